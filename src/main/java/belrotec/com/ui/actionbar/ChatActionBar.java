/*
 * Drives the action bar of one chat screen in one of two modes chosen by titleHidden. In the
 * normal mode it shows a back icon, the chat title and a chat menu whose two items get
 * pressed/default icon pairs scaled to the bar height. In the hidden-title mode it shows the logo,
 * an empty title and the invite menu. Home, menu_search and menu_remove selections go to three
 * optional callbacks.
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

public class ChatActionBar extends IActionBar{
	ICallback homeCallback;
	ICallback firstMenuCallback;
	ICallback secondMenuCallback;
	/**
	 * When true, configureActionBar shows the logo with an empty title, and populateMenu inflates
	 * the invite menu instead of the chat menu.
	 */
	boolean titleHidden = false;
	/**
	 * When true, the remove item is made invisible. It has no effect in the hidden-title mode,
	 * which never looks that item up.
	 */
	boolean menuItemHidden = false;
	String title="";

	/**
	 * Pushes the title to the inherited actionBar at once, so that field must already be set.
	 * updateTitle is the variant that tolerates a null bar.
	 */
	public void setTitle(String title) {
		this.title = title;
		actionBar.setTitle(IActionBar.buildTitleSpan(title));
	}
	
	public ChatActionBar(String title){
		super();
		this.title = title;
	}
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
		if(titleHidden)
			actionBar.setIcon(R.drawable.vypad_logox48);
		else
			actionBar.setIcon(R.drawable.back_btnx48);
		
		if(titleHidden)
			actionBar.setTitle("");
		else
			actionBar.setTitle(IActionBar.buildTitleSpan(title));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
	}

	@Override
	protected boolean populateMenu(Activity activity, ActionBar actionBar,
			Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();

		if (titleHidden)
			inflater.inflate(R.menu.chat_actionbar_invite, menu);
		else {

			inflater.inflate(R.menu.chat_actionbar, menu);
			MenuItem menuRemove = menu.findItem(R.id.menu_remove);
			if (menuItemHidden)
				menuRemove.setVisible(false);

			MenuItem menuItemToHide = menu.findItem(R.id.menu_search);
			Bitmap bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.ic_action_new_attachmentx32);
			Bitmap bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.ic_action_new_attachment_disablex32);

			// Icon size is 70% of the bar height, scaled by the decoded bitmap's density over 240,
			// truncated at each integer step. A 96 px bar at density 480 gives 96*7/10 = 67, then
			// 67*480/240 = 134 px square. The result depends on the bar already having a measured
			// height.
			int imageHeight = (actionBar.getHeight() * 7 / 10)
					* bitmapOn.getDensity() / 240;
			int imageWidth = (actionBar.getHeight() * 7 / 10)
					* bitmapOn.getDensity() / 240;

			bitmapOn = Bitmap.createScaledBitmap(bitmapOn, imageWidth,
					imageHeight, true);
			bitmapOff = Bitmap.createScaledBitmap(bitmapOff, imageWidth,
					imageHeight, true);

			BitmapDrawable bitmapDrawableOn = new BitmapDrawable(bitmapOn);
			BitmapDrawable bitmapDrawableOff = new BitmapDrawable(bitmapOff);
			// Pressed and focused show the active bitmap. The empty state set matches any state,
			// so it is added last as the fallback, because a StateListDrawable uses the first
			// entry that matches.
			StateListDrawable sld = new StateListDrawable();
			sld.addState(new int[] { android.R.attr.state_pressed },
					bitmapDrawableOn);
			sld.addState(new int[] { android.R.attr.state_focused },
					bitmapDrawableOn);
			sld.addState(new int[] {}, // Default state
					bitmapDrawableOff);
			menuItemToHide.setIcon(sld);

			// Same sizing and state-list recipe for the remove item, reusing the locals.
			bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.user_add_btnx32);
			bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.user_add_btn_disablex32);
			imageHeight = (actionBar.getHeight() * 7 / 10)
					* bitmapOn.getDensity() / 240;
			imageWidth = (actionBar.getHeight() * 7 / 10)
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
			menuRemove.setIcon(sld);
		}
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Handled ids return true even when their callback is null. Any other id returns false.
		boolean result = true;
		switch(item.getItemId()){
		case android.R.id.home:
			if(homeCallback!=null)
				homeCallback.doIt();
			break;
		case R.id.menu_search:
			if(firstMenuCallback!=null)
				firstMenuCallback.doIt();
			break;
		case R.id.menu_remove:
			if(secondMenuCallback!=null)
				secondMenuCallback.doIt();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	public boolean isTitleHidden() {
		return titleHidden;
	}
	
	/**
	 * Unlike setTitle, this only stores the title while the bar is null, and configureActionBar
	 * applies it later.
	 */
	public void updateTitle(String title)
	{
		this.title = title;
		if(actionBar!=null)
			actionBar.setTitle(IActionBar.buildTitleSpan(title));
	}
	/**
	 * Only records the flag. It takes effect the next time configureActionBar or populateMenu
	 * runs.
	 */
	public void setTitleHidden(boolean titleHidden) {
		this.titleHidden = titleHidden;
	}
	public void setMenuItemHidden(boolean menuItemHidden) {
		this.menuItemHidden = menuItemHidden;
	}
}
