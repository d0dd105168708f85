/*
 * Names the two native ad formats the layout contexts handle.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

public enum EAdType {
    ADVANCED_INSTALLAPP,
    ADVANCED_CONTENT,
}
