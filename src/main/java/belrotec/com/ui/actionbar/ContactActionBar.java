/*
 * Drives the contact list's action bar, built around a search field: it restyles a SearchView,
 * passes its text changes and submits to callbacks, and builds pressed and default icons for the
 * search, call and secondary items. The query is held in a static field, so typed text outlives
 * any one instance and is put back into the SearchView each time populateMenu runs. Callers
 * register callbacks through the setters, and any callback left null is skipped. populateMenu
 * returns true only when every styling step succeeds, including a reflective call on the search
 * text field.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.lang.reflect.InvocationTargetException;

import belrotec.com.R;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class ContactActionBar extends IActionBar {
    ICallback queryChangeCallback;
    ICallback submitCallback;
    ICallback callCallback;
    ICallback secondaryCallback;

    SearchView searchView;
    /**
     * Static, so it is shared by every ContactActionBar and outlives each of them;
     * onQueryTextChange and setSearchText write it, and populateMenu reads it back.
     */
    static String searchText = "";
    /**
     * Kept as a field so updateCallItemVisibility can run again later; it is assigned only once
     * populateMenu gets past the reflective hint setup.
     */
    private MenuItem callItem;
    private MenuItem secondaryItem;

    public void setQueryChangeCallback(ICallback queryChangeCallback) {
        this.queryChangeCallback = queryChangeCallback;
    }

    public void setSubmitCallback(ICallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    public void setCallCallback(ICallback callCallback) {
        this.callCallback = callCallback;
    }

    public void setSecondaryCallback(ICallback secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    @Override
    protected void configureActionBar(android.app.ActionBar actionBar) {
        // Plain logo with an empty title; the search widget comes from the menu, not from a custom
        // view.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_actionbar_logo);
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected boolean populateMenu(final Activity activity, final android.app.ActionBar actionBar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.contact_actionbar, menu);

        // The search item's action view must be a SearchView, or this cast fails.
        MenuItem test = menu.findItem(R.id.menu_contact_search);
        searchView = (SearchView) test.getActionView();

        // The SearchView's magnifier button id is not public, so it is looked up by name;
        // getIdentifier gives 0 when no such id exists.
        int searchImgId = activity.getResources().getIdentifier(
                "android:id/search_button", null, null);
        // The view found under that id must be an ImageView for the assignment to succeed.
        ImageView searchButton = (ImageView) ButterKnife.findById(searchView, searchImgId);

        //Listeners
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the home logo while the search field is open; the close listener below
                // shows it again.
                actionBar.setDisplayShowHomeEnabled(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (submitCallback != null)
                    submitCallback.doIt();
                // Returning false lets the SearchView carry out its own default submit handling
                // after the callback runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke is saved in the static field so the query can be restored when
                // the menu is rebuilt.
                searchText = newText;
                if (queryChangeCallback != null)
                {
                    queryChangeCallback.doIt(newText);
                }
                return false;
            }
        });
        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // No key is consumed, so the SearchView keeps its normal key handling.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowHomeEnabled(true);
                // Returning false keeps the SearchView's default close behavior.
                return false;
            }
        });

        // Restores the saved query without submitting it; a non-empty query also expands the view
        // so the text is visible instead of folded behind the icon.
        searchView.setQuery(searchText, false);
        if(!searchText.equals(""))
            searchView.setIconified( false );

        //Image
        searchButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams searchLayoutParams = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
        // The button becomes a square 14% of screen width: a 1080 px screen gives (int)151.2 = 151
        // px per side. The cast requires the button's parent to be a LinearLayout.
        searchLayoutParams.width = (int) (0.14 * ScreenUtils.screenWidth);
        searchLayoutParams.height = (int) (0.14 * ScreenUtils.screenWidth);
        searchButton.setLayoutParams(searchLayoutParams);
        searchButton.setImageResource(R.drawable.ic_search_button);

        //Edit Text
        int searchId = activity.getResources().getIdentifier("android:id/search_src_text", null, null);
        // This local EditText shadows the static searchText field for the rest of the method, so
        // later uses of the name here mean the view, not the saved query.
        EditText searchText = (EditText) ButterKnife.findById(searchView, searchId);
        searchText.setTypeface(ScreenUtils.yekanTypeface);
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.LTGRAY);
        int id = activity.getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = (ImageView) ButterKnife.findById(searchView, id);

        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams closeLayoutParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        // Only the width changes, to 10% of screen width (108 px on a 1080 px screen); the height
        // stays as laid out.
        closeLayoutParams.width = (int) (0.1 * ScreenUtils.screenWidth);
        closeButton.setLayoutParams(closeLayoutParams);
        closeButton.setImageResource(R.drawable.ic_search_close);


        int SearchSrcTextId = activity.getResources().getIdentifier("android:id/search_src_text", null, null);

        try {
            View editTextView = ButterKnife.findById(searchView, SearchSrcTextId);

            // SearchAutoComplete is a hidden inner class, so getTextSize and setHint are reached
            // by reflection; a failed lookup or call lands in the catch blocks below.
            Class<?> c = Class.forName("android.widget.SearchView$SearchAutoComplete");
            // Three spaces reserve room for the hint icon; the image span covers only index 1 to
            // 2, leaving one space on each side of it.
            SpannableStringBuilder ssb = new SpannableStringBuilder("   "); // for the icon

            // The hint text follows the icon slot and is read from the string resources through
            // Utils.
            ssb.append(Utils.getStringResource(R.string.search_contacts_hint));

            Drawable d = activity.getResources().getDrawable(R.drawable.ic_search_hint);
            // The icon is square and as tall as the text size in pixels: a size of 42.0f gives
            // 42x42 bounds, so it lines up with the hint text.
            int textSize = (int) ((Float) c.getMethod("getTextSize").invoke(editTextView) * 1);
            d.setBounds(0, 0, textSize, textSize);
            ssb.setSpan(new ImageSpan(d), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            c.getMethod("setHint", CharSequence.class).invoke(editTextView, ssb);

            // This id differs from the search item used above; its icon is styled only when the
            // inflated menu contains it.
            MenuItem searchItem = menu.findItem(R.id.menu_item_search);
            if (searchItem != null) {
                // Load the two bitmaps
                Bitmap bitmap_1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search_pressed);
                Bitmap bitmap_2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_search);

                // Scale them to fit the screen.
                // Need to take the screen density into account when setting width and height for the scaled bitmap
                int actionBarIconSize = (int) (ScreenUtils.actionBarHeight * bitmap_1.getDensity() / 240.0F);
                // Width is 27% of the height in integer math: 224*27/100 = 60.
                int scaledWidth = actionBarIconSize * 27 / 100;

                // Both state images get the same size, so switching states does not change the
                // item's size.
                Bitmap bitmap_1_scaled = Bitmap.createScaledBitmap(bitmap_1, scaledWidth, actionBarIconSize, true);
                Bitmap bitmap_2_scaled = Bitmap.createScaledBitmap(bitmap_2, scaledWidth, actionBarIconSize, true);

                BitmapDrawable bd1 = new BitmapDrawable(bitmap_1_scaled);
                BitmapDrawable bd2 = new BitmapDrawable(bitmap_2_scaled);

                // Create a StateListDrawable and put it all together
                StateListDrawable sld = new StateListDrawable();

                // StateListDrawable uses the first entry whose states match, so pressed and
                // focused come first and the empty state set, which matches anything, must be last
                // as the default.
                sld.addState(new int[] { android.R.attr.state_pressed }, bd1);
                sld.addState(new int[] { android.R.attr.state_focused }, bd1);
                sld.addState(new int[] { }, bd2);

                searchItem.setIcon(sld);
            }

            // call button
            callItem = menu.findItem(R.id.menu_item_call);

            // Visibility is settled before the icon is built; this call dereferences callItem, so
            // the menu must contain the call item.
            updateCallItemVisibility();
            if (callItem != null) {
                // Load the two bitmaps
                Bitmap bitmap_1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_call_pressed);
                Bitmap bitmap_2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_call);

                // Scale them to fit the screen.
                // Need to take the screen density into account when setting width and height for the scaled bitmap
                int actionBarIconSize = (int) (ScreenUtils.actionBarHeight * bitmap_1.getDensity() / 240.0F);
                // The call icon is slightly wider than tall: 224*67/61 = 246 with integer
                // division.
                int scaledWidth = actionBarIconSize * 67 / 61;

                Bitmap bitmap_1_scaled = Bitmap.createScaledBitmap(bitmap_1, scaledWidth, actionBarIconSize, true);
                Bitmap bitmap_2_scaled = Bitmap.createScaledBitmap(bitmap_2, scaledWidth, actionBarIconSize, true);

                BitmapDrawable bd1 = new BitmapDrawable(bitmap_1_scaled);
                BitmapDrawable bd2 = new BitmapDrawable(bitmap_2_scaled);

                // Create a StateListDrawable and put it all together
                StateListDrawable sld = new StateListDrawable();

                sld.addState(new int[] { android.R.attr.state_pressed }, bd1);
                sld.addState(new int[] { android.R.attr.state_focused }, bd1);
                sld.addState(new int[] { }, bd2);

                callItem.setIcon(sld);
            }

            // Same scaling and state order as the call icon, built from the secondary images.
            secondaryItem = menu.findItem(R.id.menu_item_secondary);
            if (secondaryItem != null) {
                // Load the two bitmaps
                Bitmap bitmap_1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_secondary_pressed);
                Bitmap bitmap_2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_secondary);

                // Scale them to fit the screen.
                // Need to take the screen density into account when setting width and height for the scaled bitmap
                int actionBarIconSize = (int) (ScreenUtils.actionBarHeight * bitmap_1.getDensity() / 240.0F);
                int scaledWidth = actionBarIconSize * 67 / 61;

                Bitmap bitmap_1_scaled = Bitmap.createScaledBitmap(bitmap_1, scaledWidth, actionBarIconSize, true);
                Bitmap bitmap_2_scaled = Bitmap.createScaledBitmap(bitmap_2, scaledWidth, actionBarIconSize, true);

                BitmapDrawable bd1 = new BitmapDrawable(bitmap_1_scaled);
                BitmapDrawable bd2 = new BitmapDrawable(bitmap_2_scaled);

                // Create a StateListDrawable and put it all together
                StateListDrawable sld = new StateListDrawable();

                sld.addState(new int[] { android.R.attr.state_pressed }, bd1);
                sld.addState(new int[] { android.R.attr.state_focused }, bd1);
                sld.addState(new int[] { }, bd2);

                secondaryItem.setIcon(sld);
            }
            // Reached only after every step above ran; an exception skips the remaining items and
            // falls through to return false.
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only ever hides the call item and never shows it: it is hidden when group calls are not
     * allowed for the account, or when video or chat is enabled. Otherwise it is left as the menu
     * defined it. Calls must come after populateMenu has set callItem.
     */
    public void updateCallItemVisibility() {
        if(!AccountRoles.isFunctionAllowed(AccountRoles.FunctionType.CALL_GROUP))
            callItem.setVisible(false);
        if(Constants.videoEnabled || Constants.chatEnabled)
            callItem.setVisible(false);

    }

    /**
     * Writes the shared static query, which takes effect the next time any ContactActionBar builds
     * its menu; a SearchView already on screen keeps its text.
     */
    public void setSearchText(String searchText) {
        ContactActionBar.searchText = searchText;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is reported as handled without doing anything.
            case android.R.id.home:
                return true;
            case R.id.menu_item_call:
                if (callCallback != null)
                    callCallback.doIt();
                return true;
            case R.id.menu_item_secondary:
                if (secondaryCallback != null)
                    secondaryCallback.doIt();
                return true;
            default:
                return false;
        }
    }
}
