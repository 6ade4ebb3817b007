/*
 * Sets up the bar for a history entry: a back icon, a title in the app's typeface, and a search
 * item with pressed and default icons. The title can change after the bar is shown. setTitle
 * updates the stored value and, once prepareMenu has stored the ActionBar, the visible title as
 * well. Home presses go to an optional callback.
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
import belrotec.com.utils.Utils;

public class HistoryDetailActionBar extends IActionBar {

    ICallback homeCallback;
    String title = "";

    public HistoryDetailActionBar(String title) {
        // Titles that Utils.isNotEmpty rejects are stored as an empty string.
        if(Utils.isNotEmpty(title))
            this.title = title;
        else
            this.title = "";
    }

    public void setHomeCallback(ICallback homeCallback) {
        this.homeCallback = homeCallback;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_actionbar_back);
        actionBar.setTitle(IActionBar.buildTitleSpan(title));
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected boolean populateMenu(Activity activity, android.app.ActionBar actionBar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.history_detail_actionbar, menu);

        //Search
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // Load the two bitmaps
        Bitmap bitmap_1_search = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search_pressed);
        Bitmap bitmap_2_search = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search);

        // Scale them to fit the screen.
        int actionBarIconSize = actionBar.getHeight();
        // Need to take the screen density into account when setting width and height for the scaled bitmap
        actionBarIconSize =  actionBarIconSize * bitmap_1_search.getDensity() / DisplayMetrics.DENSITY_HIGH;
        int scaledWidth = actionBarIconSize * 27 / 100;

        Bitmap bitmap_1_search_scaled = Bitmap.createScaledBitmap(bitmap_1_search, scaledWidth, actionBarIconSize, true);
        Bitmap bitmap_2_search_scaled = Bitmap.createScaledBitmap(bitmap_2_search, scaledWidth, actionBarIconSize, true);

        BitmapDrawable bd1_search = new BitmapDrawable(bitmap_1_search_scaled);
        BitmapDrawable bd2_search = new BitmapDrawable(bitmap_2_search_scaled);

        // Create a StateListDrawable and put it all together
        StateListDrawable sld_search = new StateListDrawable();

        // The empty state set must come last, because the first matching entry wins.
        sld_search.addState(new int[] { android.R.attr.state_pressed }, bd1_search);
        sld_search.addState(new int[] { android.R.attr.state_focused }, bd1_search);
        sld_search.addState(new int[] { }, bd2_search);

        searchItem.setIcon(sld_search);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The press counts as handled even without a callback.
                if (homeCallback != null)
                    homeCallback.doIt();
                return true;

            default:
                return false;
        }
    }

    public void setTitle(String title){
        this.title = title;
        // actionBar is set only by prepareMenu; until then only the field changes, and
        // configureActionBar shows it later. A null title is turned into an empty one by
        // buildTitleSpan.
        if(actionBar != null)
            actionBar.setTitle(IActionBar.buildTitleSpan(title));
    }

}
