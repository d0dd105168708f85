// Stand-in for the wheel widget library's WheelView (not served by any registry here): a plain
// column that shows the items around the current one; a tapped item becomes the current one.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Lays out the adapter's items as child views in a vertical column, centred on the current item
 * and rebuilt whenever a setting or the current item changes; a tap makes that item current and
 * notifies the listeners. The library's wheel instead scrolls by dragging and flinging; this stub
 * has no scrolling.
 */
public class WheelView extends LinearLayout {
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    private AbstractWheelTextAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        buildItems();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        buildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /** Shows visibleItems items centred on the current one, wrapping when cyclic. */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            final int item = index;
            View view = viewAdapter.getItem(item, null, this);
            view.setBackgroundColor(offset == 0 ? Color.LTGRAY : Color.TRANSPARENT);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(item);
                }
            });
            addView(view);
        }
    }
}
