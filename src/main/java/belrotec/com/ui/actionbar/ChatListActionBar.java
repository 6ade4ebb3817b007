/*
 * Builds the chat-list action bar around a SearchView. Each query text change is forwarded to
 * queryCallback, and the home icon is hidden while the search is expanded and shown again on
 * close. populateMenu restyles the SearchView's internal button, text field and close button by
 * looking them up through platform id names. It also gives the new-chat, auto-group and settings
 * items state-list icons sized from the bar height, then sets a padded hint through reflection.
 * New-chat and auto-group selections go to two optional callbacks.
 */
package belrotec.com.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import belrotec.com.R;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class ChatListActionBar extends IActionBar{
	/**
	 * Receives every query text change, including the empty text left after clearing.
	 */
	ICallback queryCallback;
	ICallback firstMenuCallback;
	ICallback secondMenuCallback;
	
	public void setQueryCallback(ICallback queryCallback) {
		this.queryCallback = queryCallback;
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
		// Logo only, with an empty title and no up affordance, since this list screen has no back
		// target here.
		actionBar.setIcon(R.drawable.vypad_logox48);
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(false);
	}

	@Override
	protected boolean populateMenu(Activity activity, final ActionBar actionBar,
			Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.chat_list_actionbar, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_chat)
				.getActionView();

		// Platform child views are found by resolving names like "android:id/search_button" with
		// getIdentifier. This depends on the SearchView containing views with those ids.
		ImageView searchButton = (ImageView) ButterKnife.findById(searchView, activity
				.getResources().getIdentifier("android:id/search_button", null,
						null));

		// Expanding the search hides the home icon to give the field room. The close listener
		// below restores it.
		searchView.setOnSearchClickListener(new OnClickListener() {
			public void onClick(View v) {
				actionBar.setDisplayShowHomeEnabled(false);
			}

		});
		searchView.setOnQueryTextListener(new OnQueryTextListener() {

			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			// Returning false from both text callbacks leaves the SearchView's own handling in
			// place.
			public boolean onQueryTextChange(String newText) {
				if(queryCallback!=null)
					queryCallback.doIt(newText);
				return false;
			}
		});

		searchView.setOnKeyListener(new OnKeyListener() {

			// Returns false, so key events are never consumed here.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		searchView.setOnCloseListener(new OnCloseListener() {

			public boolean onClose() {
				actionBar.setDisplayShowHomeEnabled(true);
				return false;
			}
		});

		// Resets the query to empty each time the menu is built.
		searchView.setQuery("", true);
		searchButton.setScaleType(ScaleType.FIT_CENTER);
		// The cast assumes the search button's parent is a LinearLayout. Its width becomes 14% of
		// the screen width, so a 1080 px screen gives (int) 151.2 = 151 px.
		LinearLayout.LayoutParams l = (android.widget.LinearLayout.LayoutParams) searchButton
				.getLayoutParams();
		l.width = (int) (0.14 * ScreenUtils.screenWidth);
		searchButton.setLayoutParams(l);
		searchButton.setImageResource(R.drawable.search_btn);

		EditText textView = (EditText) ButterKnife.findById(searchView, activity
				.getResources().getIdentifier("android:id/search_src_text", null,
						null));
		textView.setTextColor(Color.WHITE);
		textView.setHintTextColor(Color.LTGRAY);

		ImageView closeButton = (ImageView) ButterKnife.findById(searchView, activity
				.getResources().getIdentifier("android:id/search_close_btn", null,
						null));
		closeButton.setScaleType(ScaleType.FIT_CENTER);
		l = (android.widget.LinearLayout.LayoutParams) closeButton
				.getLayoutParams();
		// The close button is made square at 10% of the screen width, so 1080 px gives 108 by 108.
		l.width = l.height = (int) (0.1 * ScreenUtils.screenWidth);
		closeButton.setLayoutParams(l);
		closeButton.setImageResource(R.drawable.cancel_btn);

		MenuItem menuItemToHide = menu.findItem(R.id.menu_new_chat);
		Bitmap bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.new_group_buttonx32);
		Bitmap bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.new_group_button_flippedx32);

		// The new-chat icon uses 90% of the bar height. A 96 px bar at density 480 gives 96*9/10 =
		// 86, then 86*480/240 = 172 px square.
		int imageHeight = (actionBar.getHeight() * 9 / 10)
				* bitmapOn.getDensity() / 240;
		int imageWidth = (actionBar.getHeight() * 9 / 10) * bitmapOn.getDensity()
				/ 240;

		bitmapOn = Bitmap.createScaledBitmap(bitmapOn, imageWidth, imageHeight,
				true);
		bitmapOff = Bitmap.createScaledBitmap(bitmapOff, imageWidth, imageHeight,
				true);

		BitmapDrawable bitmapDrawableOn = new BitmapDrawable(bitmapOn);
		BitmapDrawable bitmapDrawableOff = new BitmapDrawable(bitmapOff);
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, bitmapDrawableOn);
		sld.addState(new int[] { android.R.attr.state_focused }, bitmapDrawableOn);
		sld.addState(new int[] {}, // Default state
				bitmapDrawableOff);

		menuItemToHide.setIcon(sld);

		MenuItem menuItemToHideAuto = menu.findItem(R.id.menu_auto_group);
		bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.automatic_group_buttonx32);
		bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.automatic_group_button_flippedx32);

		// The auto-group icon uses the smaller 70% factor, so 96 px at density 480 gives 67*2 =
		// 134 px.
		imageHeight = (actionBar.getHeight() * 7 / 10) * bitmapOn.getDensity()
				/ 240;
		imageWidth = (actionBar.getHeight() * 7 / 10) * bitmapOn.getDensity()
				/ 240;

		bitmapOn = Bitmap.createScaledBitmap(bitmapOn, imageWidth, imageHeight,
				true);
		bitmapOff = Bitmap.createScaledBitmap(bitmapOff, imageWidth, imageHeight,
				true);

		bitmapDrawableOn = new BitmapDrawable(bitmapOn);
		bitmapDrawableOff = new BitmapDrawable(bitmapOff);
		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, bitmapDrawableOn);
		sld.addState(new int[] { android.R.attr.state_focused }, bitmapDrawableOn);
		sld.addState(new int[] {}, // Default state
				bitmapDrawableOff);

		menuItemToHideAuto.setIcon(sld);

		MenuItem menuItemToHideAuto1 = menu.findItem(R.id.menu_settings);
		bitmapOn = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.settingsx32);
		bitmapOff = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.settings_glowx32);
		// The settings icon takes the full bar height with a narrow width of 27% of it. For
		// example, 96*480/240 = 192 gives a width of 27*192/100 = 51. Multiplying before dividing
		// keeps the fraction from truncating to 0.
		imageHeight = (actionBar.getHeight() * bitmapOn.getDensity())
				/ 240;
		imageWidth = 27*imageHeight/100;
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

		try {
			View tv = ButterKnife.findById(searchView,
					activity.getResources().getIdentifier(
							"android:id/search_src_text", null, null));

			// Reflection calls setHint on the internal text field's class by name. Three leading
			// spaces pad the hint text.
			Class<?> searchTextView = Class
					.forName("android.widget.SearchView$SearchAutoComplete");
			SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
			stopHint.append(Utils.getStringResource(R.string.search_hint));

			// Set the new hint text
			Method setHintMethod = searchTextView.getMethod("setHint", CharSequence.class);
			setHintMethod.invoke(tv, stopHint);
			// Returns true only when the hint was set. Each reflective failure is printed and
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

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// The settings and search items have no case, so they reach default and return false.
		boolean result = true;
		switch(item.getItemId()){
		case R.id.menu_new_chat:
			if(firstMenuCallback!=null)
				firstMenuCallback.doIt();
			break;
		case R.id.menu_auto_group:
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
