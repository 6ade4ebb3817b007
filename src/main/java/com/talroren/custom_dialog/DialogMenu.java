package com.talroren.custom_dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.utils.ScreenUtils;

/**
 * Base of the popup menus. A subclass builds menuWindow and rootView in its constructor and may
 * set the window size; show() then places rootView next to an anchor view.
 */
public abstract class DialogMenu {

	protected PopupWindow menuWindow;
	protected LayoutInflater inflater;
	protected View rootView;

	protected int windowWidth;
	protected int windowHeight;

	protected boolean isShow = false;
	protected boolean isLeftToParrent = false;
	protected boolean isAboveOfParrent = false;

	protected OnDialogTouchOutsideListener onDialogTouchOutsideListener;

	public DialogMenu() {
	}

	/**
	 * Shows rootView above the anchor, or below it when there is no room above. The popup starts at
	 * the anchor's left edge plus getLeftMargin() when isLeftToParrent is set, else it is centred
	 * on the screen. A window width or height of 0 or less takes the content's measured size.
	 * Does nothing while the window is showing.
	 */
	public void show(View anchor) {
		if (menuWindow.isShowing())
			return;
		rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = windowWidth > 0 ? windowWidth : rootView.getMeasuredWidth();
		int height = windowHeight > 0 ? windowHeight : rootView.getMeasuredHeight();
		menuWindow.setWidth(width);
		menuWindow.setHeight(height);
		menuWindow.setContentView(rootView);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int x = ((int) ScreenUtils.screenWidth - width) / 2;
		if (isLeftToParrent)
			x = location[0] + getLeftMargin();
		int y = location[1] - height;
		if (isAboveOfParrent)
			y -= getBottomMargin();
		if (y < 0)
			y = location[1] + anchor.getHeight();
		menuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		isShow = true;
	}

	public void dismiss() {
		isShow = false;
		if (menuWindow != null && menuWindow.isShowing())
			menuWindow.dismiss();
	}

	/**
	 * Subclasses release their views' images here and then call super. The base holds none.
	 */
	public void DestroyPopupParameters() {
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setOnDialogTouchOutsideListener(OnDialogTouchOutsideListener onDialogTouchOutsideListener) {
		this.onDialogTouchOutsideListener = onDialogTouchOutsideListener;
	}

	/**
	 * Needs menuWindow, so call it after the subclass constructor has built it.
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		menuWindow.setOnDismissListener(listener);
	}

	public void setLeftToParrent(boolean isLeftToParrent) {
		this.isLeftToParrent = isLeftToParrent;
	}

	public void setAboveOfParrent(boolean isAboveOfParrent) {
		this.isAboveOfParrent = isAboveOfParrent;
	}

	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}

	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

	/**
	 * Gap between the anchor's left edge and the popup when isLeftToParrent is set.
	 */
	public int getLeftMargin() {
		return 0;
	}

	/**
	 * Extra gap between the popup and the anchor's top when isAboveOfParrent is set.
	 */
	public int getBottomMargin() {
		return 0;
	}
}
