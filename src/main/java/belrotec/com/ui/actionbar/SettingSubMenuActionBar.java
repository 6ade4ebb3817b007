/*
 * Action bar for a settings sub-screen that shows the given title as a span, enables the up arrow
 * and reports home presses to an optional callback. The edit menu item is either hidden or given
 * the same height-scaled two-state icon as the main settings bar. Which one happens depends on
 * hideIcon at the moment the menu is populated.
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

import com.talroren.extras.ICallback;

import belrotec.com.R;

public class SettingSubMenuActionBar extends IActionBar {
	/**
	 * Optional and may stay null; home presses are still reported as handled in that case.
	 */
	ICallback callback;
	private boolean hideIcon = false;
	String title = "";
	public SettingSubMenuActionBar(String title) {
		this.title = title;
	}	
	
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}	
	
	@Override
	protected void configureActionBar(ActionBar actionbar) {
		actionbar.setDisplayShowCustomEnabled(false);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setIcon(R.drawable.menu);
        actionbar.setTitle(IActionBar.buildTitleSpan(title));
        actionbar.setDisplayHomeAsUpEnabled(true);
	}	

	@Override
	protected boolean populateMenu(Activity active, ActionBar actionbar, Menu menu) {
		active.getMenuInflater().inflate(R.menu.actionbar_setting, menu);
		MenuItem edit = menu.findItem(R.id.actionbar_menu_settings_btn_edit);
		// hideIcon is read only here, so setHideIcon must run before the menu is populated to take
		// effect. When the item is hidden, no bitmaps are decoded or scaled.
		if(hideIcon) {
			edit.setVisible(false);
		} else {
			Bitmap bitmapOff = BitmapFactory.decodeResource(active.getResources(), R.drawable.btn_edit);
			Bitmap bitmapOn = BitmapFactory.decodeResource(active.getResources(), R.drawable.btn_edit_focus);
			// Scale the icon to the action bar height, keeping a 27:100 width to height ratio
			int height = (int) ( (actionbar.getHeight() * bitmapOff.getDensity()) / 240);
			int width = height*27/100;
			Bitmap scaledBitmapOff = Bitmap.createScaledBitmap(bitmapOff, width, height, true);
			Bitmap scaledBitmapOn = Bitmap.createScaledBitmap(bitmapOn, width, height, true);
			
			BitmapDrawable bitmapDrawableOff = new BitmapDrawable(scaledBitmapOff);
			BitmapDrawable bitmapDrawableOn = new BitmapDrawable(scaledBitmapOn);

			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, bitmapDrawableOff);
			stateListDrawable.addState(new int[] {android.R.attr.state_focused}, bitmapDrawableOff);
			stateListDrawable.addState(new int[] {}, bitmapDrawableOn);
			edit.setIcon(stateListDrawable);
		}
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		boolean isHandled = false;
		switch (item.getItemId()) {
		// Home returns true whether or not a callback is set; the edit item and any other id
		// return false.
		case android.R.id.home:
			if(callback != null)
				callback.doIt();
			isHandled = true;
			break;
		case R.id.actionbar_menu_settings_btn_edit:
			break;
		}
		return isHandled;
	}

	/**
	 * Changes only the flag; a menu that is already built keeps its current visibility until
	 * populateMenu runs again.
	 */
	public void setHideIcon(boolean hiddenIcon) {
		this.hideIcon = hiddenIcon;
	}
	
}
