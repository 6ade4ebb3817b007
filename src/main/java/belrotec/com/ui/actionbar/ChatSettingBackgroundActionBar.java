/*
 * Configures the action bar for changing a chat background. It sets a back icon and a spanned
 * title, and gives the gallery and colors items pressed/default icon pairs sized from the bar
 * height. Home, gallery and colors selections are forwarded to three optional callbacks.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.utils.Utils;

public class ChatSettingBackgroundActionBar extends IActionBar{
	ICallback homeCallback;
	ICallback firstMenuCallback;
	ICallback secondMenuCallback;
	
	public void setHomeCallback(ICallback homeCallback) {
		this.homeCallback = homeCallback;
	}
	public void setFirstMenuCallback(ICallback firstMenuCallback) {
		this.firstMenuCallback = firstMenuCallback;
	}
	public void setSecondMenuCallback(ICallback secondMenuCallback) {
		this.secondMenuCallback = secondMenuCallback;
	}
	@Override
	protected void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.back_btnx48);
		actionBar.setTitle(IActionBar
				.buildTitleSpan(Utils.getStringResource(R.string.change_background)));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected boolean populateMenu(Activity activity, ActionBar actionBar,
			Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.chat_setting_background_actionbar, menu);
		MenuItem menuItemToHideAuto = menu.findItem(R.id.menu_gallery);
		Bitmap bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.open_filebuttonx32);
		Bitmap bitmapOff = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.open_filebutton_flippedx32);

		// The gallery icon height is 70% of the bar height scaled by density over 240, so 96 px at
		// density 480 gives 67*480/240 = 134.
		int imageHeight = (actionBar.getHeight() * 7 / 10)
				* bitmapOn.getDensity() / 240;
		// The width keeps a fixed 104:83 proportion to the height. For example, 134*104/83 =
		// 13936/83, which truncates to 167.
		int imageWidth = imageHeight * 104 / 83;

		bitmapOn = Bitmap.createScaledBitmap(bitmapOn, imageWidth,
				imageHeight, true);
		bitmapOff = Bitmap.createScaledBitmap(bitmapOff, imageWidth,
				imageHeight, true);

		BitmapDrawable bitmapDrawableOn = new BitmapDrawable(bitmapOn);
		BitmapDrawable bitmapDrawableOff = new BitmapDrawable(bitmapOff);
		StateListDrawable sld = new StateListDrawable();
		// Pressed or focused shows the first bitmap. The empty state set matches anything, so it
		// goes last as the default.
		sld.addState(new int[] { android.R.attr.state_pressed },
				bitmapDrawableOn);
		sld.addState(new int[] { android.R.attr.state_focused },
				bitmapDrawableOn);
		sld.addState(new int[] {}, // Default state
				bitmapDrawableOff);
		menuItemToHideAuto.setIcon(sld);

		MenuItem menuItemToHideAuto1 = menu.findItem(R.id.menu_colors);
		bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.palette_buttonx32);
		bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.palette_button_flippedx32);

		// The colors icon is square at 80% of the bar height, so 96*8/10 = 76, then 76*480/240 =
		// 152 px.
		imageHeight = (actionBar.getHeight() * 8 / 10)
				* bitmapOn.getDensity() / 240;
		imageWidth = (actionBar.getHeight() * 8 / 10)
				* bitmapOn.getDensity() / 240;

		bitmapOn = Bitmap.createScaledBitmap(bitmapOn, imageWidth,
				imageHeight, true);
		bitmapOff = Bitmap.createScaledBitmap(bitmapOff, imageWidth,
				imageHeight, true);

		bitmapDrawableOn = new BitmapDrawable(bitmapOn);
		bitmapDrawableOff = new BitmapDrawable(bitmapOff);
		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				bitmapDrawableOn);
		sld.addState(new int[] { android.R.attr.state_focused },
				bitmapDrawableOn);
		sld.addState(new int[] {}, // Default state
				bitmapDrawableOff);
		menuItemToHideAuto1.setIcon(sld);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Handled ids return true even when their callback is null. Unknown ids return false.
		boolean result = true;
		switch(item.getItemId()){
		case android.R.id.home:
			if(homeCallback!=null)
				homeCallback.doIt();
			break;
		case R.id.menu_gallery:
			if(firstMenuCallback!=null)
				firstMenuCallback.doIt();
			break;
		case R.id.menu_colors:
			if(secondMenuCallback!=null)
				secondMenuCallback.doIt();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

}
