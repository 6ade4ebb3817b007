/*
 * Shows a radial menu of six mood choices in a transparent dialog anchored at the top left, and
 * reports the chosen mood to a listener as a MOODTYPE. The constructor builds the dialog, binds
 * its views and sets up the menu. show opens the dialog and, after a short delay, picks a
 * translation from the screen bounds and the touch point, centres the menu on that point and
 * animates the items out. Touching the dialog or clicking the container collapses the items, and
 * once all of them are hidden the dialog is dismissed. setTouchPoint supplies the position that
 * show uses, so it must be called before show.
 */
package belrotec.com;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import com.talroren.extras.ICallback;
import android.view.ext.translate.ITranslation;
import android.view.ext.translate.Translation180R;
import android.view.ext.translate.Translation90BL;
import android.view.ext.translate.Translation90BR;
import android.view.ext.translate.TranslationFactory;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.utils.ScreenUtils;

public class MessageMoodPopup {

	/**
	 * Each mood has a numeric id, which doubles as its menu item id, and a short code. UNKNOW is
	 * the fallback whenever an id or code matches nothing.
	 */
	public enum MOODTYPE {
		UNKNOW(-1, "unknow"), LIKE(1, "like"), DISLIKE(2, "dislike"), LOVE(3, "love"), BROKEN_HEART(4, "bheart"), SAD(5, "sad"), HAPPY(6, "happy");
		int id;

		public int getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		String code;

		private MOODTYPE(int id, String code) {
			this.id = id;
			this.code = code;
		}

		/**
		 * Linear scan over the constants. For example, fromId(3) returns LOVE, while fromId(7)
		 * returns UNKNOW.
		 */
		public static MOODTYPE fromId(int id) {
			for (MOODTYPE value : MOODTYPE.values()) {
				if (value.getId() == id) {
					return value;
				}
			}
			return MOODTYPE.UNKNOW;
		}

		/**
		 * For example, fromCode("bheart") returns BROKEN_HEART. A null code returns UNKNOW,
		 * because equals is called on each constant's code rather than on the argument.
		 */
		public static MOODTYPE fromCode(String code) {
			for (MOODTYPE value : MOODTYPE.values()) {
				if (value.getCode().equals(code)) {
					return value;
				}
			}
			return MOODTYPE.UNKNOW;
		}
	}

	Dialog dialog = null;

	View containerView;

	SatelliteMenu menu;

	ICallback moodListener;

	boolean layoutPending = true;

	Handler handler = new Handler();

	/**
	 * Stays at (0, 0) until setTouchPoint is called; show centres the menu on this point.
	 */
	Point touchPoint = new Point(0, 0);

	/**
	 * Menu radius in dp; setupMenu converts it to pixels.
	 */
	private static int satelliteDistanceDp = 120;
	/**
	 * Static and shared by all popups. The first construction sets it to the full screen, and
	 * setBounds can change it.
	 */
	static Rect bounds = null;

	public void setMoodListener(ICallback moodListener) {
		this.moodListener = moodListener;
	}


	public void setTouchPoint(int x, int y) {
		touchPoint.set(x, y);
	}

	public MessageMoodPopup() {
		dialog = new Dialog(LinphoneActivity.getInstance()) {
			@Override
			public boolean onTouchEvent(final MotionEvent event) {
				// Any touch that reaches the dialog itself, rather than one of its views,
				// collapses the menu.
				collapseMenu();
				return super.onTouchEvent(event);
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup_message_mood);
		// Binding has to come after setContentView so the views exist, and before setupMenu, which
		// uses containerView and menu.
		ButterKnife.inject(this, dialog);
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Outside touches do not close the dialog; it is dismissed by the callback that runs once
		// all menu items are hidden.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = com.talroren.whiteboard_view_library.R.style.ClosePopupAlphaAnimation;

		if (bounds == null) {
			setBounds(0, 0, (int) ScreenUtils.screenWidth, (int) ScreenUtils.screenHeight);
		}

		setupMenu(dialog);
	}

	public void show() {
		// Resets the menu state each time, before the dialog appears.
		menu.resetStates();
		dialog.show();

		// Runs 300 ms after the dialog is shown. It reads the menu's width and height, which stay
		// zero until the menu has been laid out.
		Runnable r = new Runnable() {
			public void run() {
				layoutPending = false;
				int itemSize = (int) (SatelliteMenuItem.DEFAULT_SIZE);
				// Half the menu width minus half an item. For example, a 200 px menu with 60 px
				// items gives a margin of 70.
				int margin = menu.getWidth() / 2 - itemSize / 2;
				ITranslation t = TranslationFactory.getInstance().getTranslation(bounds, touchPoint.x, touchPoint.y, margin);
				int spacingDegree = t.getTotalSpacingDegree();
				// These three translations need the items in reversed order and all others need
				// the normal order. Checking isReversed first gives the right order whatever the
				// previous show left behind.
				if (t instanceof Translation180R || t instanceof Translation90BR || t instanceof Translation90BL) {
					if (!menu.isReversed())
						menu.reverseMenuItems();
				}
				else {
					if (menu.isReversed()) {
						menu.reverseMenuItems();
					}
				}
				menu.setTotalSpacingDegree(spacingDegree);
				menu.setTranstaltion(t);
				FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) menu.getLayoutParams();
				// Centres the menu on the touch point within the top-left anchored dialog. For
				// example, a touch at (500, 800) with a 200x200 menu gives margins of 400 and 700.
				mainLayoutParams.leftMargin = (int) touchPoint.x - menu.getWidth() / 2;
				mainLayoutParams.topMargin = (int) touchPoint.y - menu.getHeight() / 2;
				menu.setLayoutParams(mainLayoutParams);
				menu.forceAnimateAllMenuItem(true);
			}
		};

		handler.postDelayed(r, 300);
	}

	/**
	 * Hides the items. When the last one is hidden, the callback set in setupMenu dismisses the
	 * dialog.
	 */
	final void collapseMenu() {
		menu.forceAnimateAllMenuItem(false);
	}

	@SuppressWarnings({"unchecked", "deprecation"})
	public void setupMenu(Dialog dialog) {
		containerView.setOnClickListener
				(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						collapseMenu();
					}
				});

		int satelliteDistance = 0;
		// Converts dp to pixels with the app's display metrics; 120 dp at density 2.0 gives 240
		// px.
		satelliteDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, satelliteDistanceDp, App.getAppResources().getDisplayMetrics());

		menu.setSatelliteDistance((int) satelliteDistance);
		menu.setExpandDuration(500);
		// Choosing an item also closes the items, which in turn leads to the all-hidden callback
		// dismissing the dialog.
		menu.setCloseItemsOnClick(true);
		menu.setOnAllMenuItemHiddenCallback(new ICallback() {
			@Override
			public Object doIt(Object[] objects) {
				MessageMoodPopup.this.dialog.dismiss();
				menu.hideMainButton();
				return null;
			}
		});

		// The items are added in this order; show may reverse it with reverseMenuItems.
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(MOODTYPE.BROKEN_HEART.getId(), R.drawable.mood_broken_heart));
		items.add(new SatelliteMenuItem(MOODTYPE.LOVE.getId(), R.drawable.mood_love));
		items.add(new SatelliteMenuItem(MOODTYPE.DISLIKE.getId(), R.drawable.mood_dislike));
		items.add(new SatelliteMenuItem(MOODTYPE.LIKE.getId(), R.drawable.mood_like));
		items.add(new SatelliteMenuItem(MOODTYPE.SAD.getId(), R.drawable.mood_sad));
		items.add(new SatelliteMenuItem(MOODTYPE.HAPPY.getId(), R.drawable.mood_happy));
		menu.addItems(items);

		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			public void eventOccured(int id) {
				// The menu reports the item id, which fromId turns back into a MOODTYPE. The
				// listener gets that type as its only argument, and nothing happens when no
				// listener is set.
				MOODTYPE moodType = MOODTYPE.fromId(id);
				if (moodListener != null)
					moodListener.doIt(moodType);
			}
		});
	}

	/**
	 * Stored as a Rect of left, top, right and bottom. The constructor passes 0, 0 and the screen
	 * size, which covers the full screen.
	 */
	public static void setBounds(int left, int top, int wdith, int height) {
		bounds = new Rect(left, top, wdith, height);
	}

}
