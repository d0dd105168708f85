/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selnelix.selnelix2018.ringtoneswordcup2018.permission.C2D_MESSAGE";
    }
}
