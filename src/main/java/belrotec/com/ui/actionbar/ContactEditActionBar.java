/*
 * Replaces the action bar's title area with a custom layout holding cancel and done image buttons,
 * whose clicks call optional cancel and done callbacks. configureActionBar turns custom display on
 * and the logo off. populateMenu then inflates the layout, binds the two buttons through
 * ButterKnife, attaches listeners and installs the layout. No menu selection is handled.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import belrotec.com.R;

public class ContactEditActionBar extends IActionBar {
    ImageView doneButton;
    ImageView cancelButton;

    ICallback doneCallback;
    ICallback cancelCallback;

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setTitle("");
    }

    @Override
    protected boolean populateMenu(Activity activity, ActionBar actionBar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.contact_edit_actionbar, menu);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(belrotec.com.R.layout.actionbar_contact_edit, null);
        // Must run before the listeners are set, since this is what fills doneButton and
        // cancelButton from the inflated layout.
        ButterKnife.inject(this, layout);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null)
                    cancelCallback.doIt();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(doneCallback != null)
                    doneCallback.doIt();
            }
        });
        // The custom view shows only because configureActionBar enabled custom display.
        actionBar.setCustomView(layout);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Every item falls to the default case and is reported as not handled.
        switch (item.getItemId()) {

            default:
                return false;
        }
    }

}
