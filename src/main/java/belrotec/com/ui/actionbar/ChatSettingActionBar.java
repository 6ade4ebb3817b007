/*
 * Configures the settings screen's action bar with a back icon and the settings title, inflates
 * its menu unchanged, and forwards only the home selection to an optional callback.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.utils.Utils;

public class ChatSettingActionBar extends IActionBar{
	ICallback homeCallback;

	public void setHomeCallback(ICallback homeCallback) {
		this.homeCallback = homeCallback;
	}
	
	@Override
	protected void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.back_btnx48);
		// The title is set as the plain string resource, not passed through buildTitleSpan like
		// the other bars.
		actionBar.setTitle(Utils.getStringResource(R.string.title_settings));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected boolean populateMenu(Activity activity, ActionBar actionBar,
			Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.chat_setting_list, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Only home yields true, even with a null callback. Every other item returns false.
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			if (homeCallback != null)
				homeCallback.doIt();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

}
