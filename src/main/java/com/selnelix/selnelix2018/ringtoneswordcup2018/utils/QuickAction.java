/*
 * Collects ActionItems and, on each show, builds a fresh row or column of text views from them
 * inside a focusable PopupWindow placed below the anchor. A tap on an item reaches the listener
 * with the item's index and action id and then closes the popup. The window's dismiss listener
 * resets isOn however the popup was closed.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items shown by an anchor view. A tap on an item reports its position and
 * action id to the listener, then dismisses the popup.
 */
public class QuickAction {
    /**
     * pos is the item's index in the order it was added; actionId is the id it was built with.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    /** 1 while the popup is shown, else 0. */
    public int isOn = 0;

    private final Context context;
    private final int orientation;
    private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener listener;
    /**
     * Null until the first show, and replaced by each later show.
     */
    private PopupWindow window;
    /** 5 is the default animation. */
    private int animStyle = 5;

    /** orientation 0 shows the items side by side, 1 one under the other. */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * Items added after show appear only at the next show, because show reads the list when it
     * builds the views.
     */
    public void addActionItem(ActionItem action) {
        actionItems.add(action);
    }

    public ActionItem getActionItem(int pos) {
        return actionItems.get(pos);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void show(View anchor) {
        LinearLayout track = new LinearLayout(context);
        track.setOrientation(orientation);
        track.setBackgroundColor(Color.DKGRAY);
        for (int i = 0; i < actionItems.size(); i++) {
            // Copies of the loop values, so each click handler reports its own item.
            final int pos = i;
            final ActionItem item = actionItems.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.title);
            itemView.setTextColor(Color.WHITE);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(16, 8, 16, 8);
            // The icon sits above the title.
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap still closes the popup.
                    if (listener != null) {
                        listener.onItemClick(QuickAction.this, pos, item.actionId);
                    }
                    dismiss();
                }
            });
            track.addView(itemView);
        }
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        window.setOutsideTouchable(true);
        // Style 5 maps to -1, which PopupWindow takes as its default animation; any other value is
        // passed on as an animation style resource.
        window.setAnimationStyle(animStyle == 5 ? -1 : animStyle);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOn = 0;
            }
        });
        window.showAsDropDown(anchor);
        // Set after showing; the dismiss listener sets it back to 0.
        isOn = 1;
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (window != null) {
            window.dismiss();
        }
    }
}
