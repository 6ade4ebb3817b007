/*
 * Remembers one highlighted list row (its list key, position and view) in a lazily created
 * singleton, so that a list can move its highlight back one row. selectPreviousItem first restores
 * the old row's background through refreshHighlight and then highlights the row above. The key is
 * the ListView's id as text, but every list shares the same remembered row.
 */
package belrotec.com.utils;

import android.view.View;
import android.widget.ListView;

import com.talroren.whiteboard_view_library.R;

public class ListDrawableUtils {
	public static ListDrawableUtils getInstance() {
        return UtilHolder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call, which creates INSTANCE exactly once under
     * class-initialization rules.
     */
    static class UtilHolder {
        public static final ListDrawableUtils INSTANCE = new ListDrawableUtils();
    }

    String selectedKey = "";
    View selectedView = null;
    int selectedPosition = -1;

    public void highlightItem(String key, int position, View view) {
        this.selectedKey = key;
        this.selectedPosition = position;
        this.selectedView = view;
        if(position==0) {
            view.setBackgroundResource(2130838084);
        } else {
            view.setBackgroundResource(2130838084);
        }
    }

    public void applyBackground(int position, View view) {
        if(position==0) {
            view.setBackgroundResource(2130838078);
        } else {
            view.setBackgroundResource(R.drawable.list_selector);
        }
    }

    /**
     * Acts only when key matches the one passed to the last highlightItem call. Position 0 gets
     * its own drawable through applyBackground.
     */
    public void refreshHighlight(String key) {
        if (key.equals(selectedKey)) {
            applyBackground(selectedPosition, selectedView);
        }
    }

    /**
     * Turns an adapter position into a child index among the views on screen. With first visible
     * position 10 and one header, position 12 gives child 3; rows that are off screen return null.
     */
    public static View getChildAtPosition(ListView lv, int position) {
        int firstPosition = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount();
        int wantedChild = position - firstPosition;
        if (wantedChild < 0 || wantedChild >= lv.getChildCount()) {
            return null;
        }

        return lv.getChildAt(wantedChild);
    }

    public static void selectPreviousItem(ListView lv, int currentPosition) {
        String key = lv.getId() + "";
        ListDrawableUtils.getInstance().refreshHighlight(key);

        // Clamped at 0. At the top row the two positions are equal, so nothing new is highlighted,
        // although the old highlight has already been restored.
        int previousPosition = currentPosition - 1;
        previousPosition = previousPosition < 0 ? 0 : previousPosition;

        if (previousPosition != currentPosition) {
            View view = ListDrawableUtils.getChildAtPosition(lv, previousPosition);
            if (view != null) {
                ListDrawableUtils.getInstance().highlightItem(key, previousPosition, view);
            }
        }
    }
}
