/*
 * The constructor builds a white popup holding a horizontal row of two text buttons. This menu
 * never sets windowWidth or windowHeight, so they stay 0 and DialogMenu.show sizes the window to
 * the measured row. Outside touches are turned on and intercepted. A click closes the menu first
 * and then calls the listener for the chosen button.
 */
package com.talroren.custom_dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talroren.Interfaces.OnOpenCameraListener;
import com.talroren.Interfaces.OnOpenGalleryListener;
import com.talroren.utils.ScreenUtils;

import belrotec.com.R;

/**
 * The notepad's photo menu: a photo from the camera or one from the gallery. A choice closes the
 * menu and goes to its listener; a touch outside goes to the outside-touch listener.
 */
public class PhotoDialogMenu extends DialogMenu implements View.OnClickListener {

	TextView cameraButton;
	TextView galleryButton;
	private OnOpenCameraListener onOpenCameraListener;
	private OnOpenGalleryListener onOpenGalleryListener;

	public PhotoDialogMenu(Activity activity) {
		menuWindow = new PopupWindow(activity);
		// The window must be outside-touchable, as set below, for ACTION_OUTSIDE to arrive here.
		// The event is consumed only when an outside-touch listener exists. With no listener it
		// returns false, and the window's own handling applies.
		menuWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE && onDialogTouchOutsideListener != null) {
					onDialogTouchOutsideListener.onDialogTouchOutside();
					return true;
				}
				return false;
			}
		});
		menuWindow.setOutsideTouchable(true);
		menuWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Three percent of the screen width, for example 1080 × 0.03 = 32.4, giving 32 px.
		int padding = (int) (0.03f * ScreenUtils.screenWidth);
		LinearLayout layout = new LinearLayout(activity);
		cameraButton = newButton(activity, R.string.photo, padding);
		layout.addView(cameraButton);
		galleryButton = newButton(activity, R.string.gallery, padding);
		layout.addView(galleryButton);
		rootView = layout;
	}

	/**
	 * text is a string resource id, so setText resolves it. The method is not static because it
	 * registers this menu as the click listener.
	 */
	private TextView newButton(Context context, int text, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(Color.BLACK);
		button.setTypeface(ScreenUtils.regularTypeface);
		button.setPadding(padding, padding, padding, padding);
		button.setOnClickListener(this);
		return button;
	}

	public void setOnOpenCameraListener(OnOpenCameraListener onOpenCameraListener) {
		this.onOpenCameraListener = onOpenCameraListener;
	}

	public void setOnOpenGalleryListener(OnOpenGalleryListener onOpenGalleryListener) {
		this.onOpenGalleryListener = onOpenGalleryListener;
	}

	@Override
	public void onClick(View view) {
		// Dismissing first means the camera or gallery listener runs with the menu already closed.
		dismiss();
		// Only the two buttons send clicks here, so any view other than the camera button takes
		// the gallery branch.
		if (view == cameraButton) {
			if (onOpenCameraListener != null)
				onOpenCameraListener.onOpenCamera();
		} else if (onOpenGalleryListener != null) {
			onOpenGalleryListener.onOpenGallery();
		}
	}
}
