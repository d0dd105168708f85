package com.selnelix.selnelix2018.ringtoneswordcup2018.utils;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: the id reported on a tap, its title and its icon.
 */
public class ActionItem {
    /**
     * Package-private; QuickAction reads these fields when it builds the item's view.
     */
    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
