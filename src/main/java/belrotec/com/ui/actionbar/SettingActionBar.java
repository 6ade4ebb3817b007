/*
 * Sets up the settings screen's action bar: the home icon shows with an empty title and no up
 * arrow. The menu's edit item gets a two-state icon scaled from the bar's current height.
 * Selecting the edit item is matched but does nothing, and every selection returns false.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import belrotec.com.R;

public class SettingActionBar extends IActionBar {
	@Override
	protected void configureActionBar(ActionBar actionbar) {
		actionbar.setDisplayShowCustomEnabled(false);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setIcon(R.drawable.menu_call);
        actionbar.setTitle("");
        actionbar.setDisplayHomeAsUpEnabled(false);
	}	

	@Override
	protected boolean populateMenu(Activity active, ActionBar actionbar, Menu menu) {
		active.getMenuInflater().inflate(R.menu.actionbar_setting, menu);
		
		MenuItem edit = menu.findItem(R.id.actionbar_menu_settings_btn_edit);
		Bitmap bitmapOff = BitmapFactory.decodeResource(active.getResources(), R.drawable.btn_edit);
		Bitmap bitmapOn = BitmapFactory.decodeResource(active.getResources(), R.drawable.btn_edit_focus);
		// Scale the icon to the action bar height, keeping a 27:100 width to height ratio
		int height = (int) ( (actionbar.getHeight() * bitmapOff.getDensity()) / 240);
		// Worked example: a 96 px bar and a bitmap density of 480 give height 96*480/240 = 192 and
		// width 192*27/100 = 51, truncated by integer division. A bar that has not been measured
		// yet gives 0, which createScaledBitmap rejects.
		int width = height*27/100;
		Bitmap scaledBitmapOff = Bitmap.createScaledBitmap(bitmapOff, width, height, true);
		Bitmap scaledBitmapOn = Bitmap.createScaledBitmap(bitmapOn, width, height, true);
		
		BitmapDrawable bitmapDrawableOff = new BitmapDrawable(scaledBitmapOff);
		BitmapDrawable bitmapDrawableOn = new BitmapDrawable(scaledBitmapOn);

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, bitmapDrawableOff);
		stateListDrawable.addState(new int[] {android.R.attr.state_focused}, bitmapDrawableOff);
		// The empty state set matches every state, so it must be added last; if it were added
		// earlier, it would hide the pressed and focused images.
		stateListDrawable.addState(new int[] {}, bitmapDrawableOn);
		edit.setIcon(stateListDrawable);
		
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionbar_menu_settings_btn_edit:
				break;
		}
		return false;
	}
	
}
