/*
 * Base class for the screen action bars. prepareMenu clears the title and keeps the ActionBar for
 * later use by subclasses. It then has the subclass configure the bar and fill the menu, and
 * returns the fill result. buildTitleSpan gives titles the app's medium typeface.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import belrotec.com.extra.CustomTypefaceSpan;
import belrotec.com.utils.ScreenUtils;

public abstract class IActionBar {

    protected ActionBar actionBar;

    protected abstract void configureActionBar(ActionBar actionBar);
    protected abstract boolean populateMenu(Activity activity, ActionBar actionBar, Menu menu);
    public abstract boolean onMenuItemSelected(MenuItem item);

    public boolean prepareMenu(Activity activity, ActionBar actionBar, Menu menu) {
        actionBar.setTitle("");
        this.actionBar = actionBar;
        // Runs after the title is cleared, so any title set here is the one that shows.
        configureActionBar(actionBar);
        return populateMenu(activity, actionBar, menu);
    }

    public static SpannableString buildTitleSpan(String title){
        // Null becomes empty so the span can be applied; an empty title gets a span from 0 to 0.
        if (title == null){
            title = "";
        }

        SpannableString s = new SpannableString(title);
        s.setSpan(new CustomTypefaceSpan("", ScreenUtils.yekanMediumTypeface), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

}
