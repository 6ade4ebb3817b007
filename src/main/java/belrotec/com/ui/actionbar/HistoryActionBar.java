/*
 * Sets up the history list bar: the logo with no title, and a history item and a search item whose
 * icons switch between pressed and default bitmaps. Both icons are scaled to the bar's live
 * height. Only the history item is routed to a callback; any other item, including search and
 * home, returns false.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.talroren.extras.ICallback;

import belrotec.com.R;

public class HistoryActionBar extends IActionBar {


    ICallback historyCallback;

    public void setHistoryCallback(ICallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_actionbar_logo);
        actionBar.setTitle("");
        // Home stays a plain logo without the up indicator.
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected boolean populateMenu(Activity activity, ActionBar actionBar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.history_actionbar, menu);

        // The menu must contain both this item and the search item, because their icons are set
        // without null checks.
        MenuItem historyItem = menu.findItem(R.id.menu_item_history);
        //Action
        // Load the two bitmaps
        Bitmap bitmap_1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action_pressed);
        Bitmap bitmap_2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action);

        // Scale them to fit the screen.
        int actionBarIconSize = actionBar.getHeight() * 9/10;
        // Need to take the screen density into account when setting width and height for the scaled bitmap
        actionBarIconSize =  actionBarIconSize * bitmap_1.getDensity() / DisplayMetrics.DENSITY_HIGH;

        Bitmap bitmap_1_scaled = Bitmap.createScaledBitmap(bitmap_1, actionBarIconSize, actionBarIconSize, true);
        Bitmap bitmap_2_scaled = Bitmap.createScaledBitmap(bitmap_2, actionBarIconSize, actionBarIconSize, true);

        BitmapDrawable bd1 = new BitmapDrawable(bitmap_1_scaled);
        BitmapDrawable bd2 = new BitmapDrawable(bitmap_2_scaled);

        // Create a StateListDrawable and put it all together
        StateListDrawable sld = new StateListDrawable();

        // The first matching entry wins, so the empty fallback state set comes last.
        sld.addState(new int[] { android.R.attr.state_pressed }, bd1);
        sld.addState(new int[] { android.R.attr.state_focused }, bd1);
        sld.addState(new int[] { }, bd2);

        historyItem.setIcon(sld);

        //Search
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // Load the two bitmaps
        Bitmap bitmap_1_search = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search_pressed);
        Bitmap bitmap_2_search = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search);

        // Scale them to fit the screen.
        actionBarIconSize = actionBar.getHeight();
        // Need to take the screen density into account when setting width and height for the scaled bitmap
        actionBarIconSize =  actionBarIconSize * bitmap_1_search.getDensity() / DisplayMetrics.DENSITY_HIGH;
        int scaledWidth = actionBarIconSize * 27 / 100;

        Bitmap bitmap_1_search_scaled = Bitmap.createScaledBitmap(bitmap_1_search, scaledWidth, actionBarIconSize, true);
        Bitmap bitmap_2_search_scaled = Bitmap.createScaledBitmap(bitmap_2_search, scaledWidth, actionBarIconSize, true);

        BitmapDrawable bd1_search = new BitmapDrawable(bitmap_1_search_scaled);
        BitmapDrawable bd2_search = new BitmapDrawable(bitmap_2_search_scaled);

        // Create a StateListDrawable and put it all together
        StateListDrawable sld_search = new StateListDrawable();

        sld_search.addState(new int[] { android.R.attr.state_pressed }, bd1_search);
        sld_search.addState(new int[] { android.R.attr.state_focused }, bd1_search);
        sld_search.addState(new int[] { }, bd2_search);

        searchItem.setIcon(sld_search);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_history:
                // The press counts as handled whether or not a callback is set.
                if (historyCallback != null)
                    historyCallback.doIt();
                return true;
            default:
                return false;
        }
    }

}
