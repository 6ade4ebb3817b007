/*
 * Configures the add-users action bar with a back icon and a spanned title read through the
 * application context. It inflates its menu without changes, and forwards home and menu_add
 * selections to two optional callbacks.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.app.App;

public class ChatSettingGroupAddMembersActionBar extends IActionBar{
	ICallback homeCallback;
	ICallback menuCallback;
	
	public void setHomeCallback(ICallback homeCallback) {
		this.homeCallback = homeCallback;
	}
	
	public void setMenuCallback(ICallback menuCallback) {
		this.menuCallback = menuCallback;
	}
	
	@Override
	protected void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.back_btnx48);
		actionBar.setTitle(IActionBar.buildTitleSpan(App.getAppContext().getString(R.string.add_users)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
	}

	@Override
	protected boolean populateMenu(Activity activity, ActionBar actionBar,
			Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.chat_setting_group_add_members, menu);
		
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Both handled ids return true even when their callback is null. Other ids return false.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			if (homeCallback != null)
				homeCallback.doIt();
			break;
		case R.id.menu_add:
			if (menuCallback != null)
				menuCallback.doIt();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

}
