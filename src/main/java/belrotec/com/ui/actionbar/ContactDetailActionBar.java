/*
 * Sets up the contact detail bar: a back icon with the given title, plus an action item and a
 * search item. Both icons are built from pressed and default bitmaps sized to the live action bar
 * height. Presses on home and on the action item go to optional callbacks. The search item is not
 * handled here and falls to the default case.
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

public class ContactDetailActionBar extends IActionBar {

    ICallback backCallback;
    ICallback actionCallback;
    String title = "";

    /**
     * The title is kept for configureActionBar; a null title becomes empty later in
     * buildTitleSpan.
     */
    public ContactDetailActionBar(String title) {
        this.title = title;
    }

    public void setBackCallback(ICallback backCallback) {
        this.backCallback = backCallback;
    }

    public void setActionCallback(ICallback actionCallback) {
        this.actionCallback = actionCallback;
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
        activity.getMenuInflater().inflate(R.menu.contact_detail_actionbar, menu);

        // The menu must contain this item, because its icon is set without a null check.
        MenuItem actionItem = menu.findItem(R.id.menu_item_action);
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

        // The first matching entry wins, so pressed and focused come first and the empty fallback
        // state set comes last.
        sld.addState(new int[] { android.R.attr.state_pressed }, bd1);
        sld.addState(new int[] { android.R.attr.state_focused }, bd1);
        sld.addState(new int[] { }, bd2);

        actionItem.setIcon(sld);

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

        // The menu must also contain the search item, since its icon is set without a null check.
        searchItem.setIcon(sld_search);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back press counts as handled even when no callback is set.
                if (backCallback != null)
                    backCallback.doIt();
                return true;

            case R.id.menu_item_action:
                if (actionCallback != null)
                    actionCallback.doIt();
                return true;

            default:
                return false;
        }
    }


}
