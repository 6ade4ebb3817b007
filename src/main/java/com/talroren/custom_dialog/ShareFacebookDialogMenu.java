/*
 * The constructor builds a vertical column: an image preview, a full-width text field and a
 * full-width OK button. The window's width is fixed at 80% of the screen width, and its height is
 * left at 0, so DialogMenu.show uses the measured height. A click on the button passes the typed
 * text and the same bitmap to the accept listener. The menu stays open after that click unless the
 * listener dismisses it.
 */
package com.talroren.custom_dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talroren.Interfaces.OnAcceptShareFacebookListener;
import com.talroren.utils.ScreenUtils;

import belrotec.com.R;

/**
 * Asks for a description of the board image before it is shared on Facebook: the image, a text
 * field and a share button, which hands both to the accept listener.
 */
public class ShareFacebookDialogMenu extends DialogMenu implements View.OnClickListener {

	/**
	 * The same bitmap object goes to the preview and to the listener.
	 */
	private final Bitmap image;
	EditText descriptionText;
	TextView shareButton;
	private OnAcceptShareFacebookListener onAcceptShareFacebookListener;

	public ShareFacebookDialogMenu(Activity activity, Bitmap image) {
		this.image = image;
		menuWindow = new PopupWindow(activity);
		// Focusable, so the description can be typed and the back key closes the window
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		int padding = (int) (0.03f * ScreenUtils.screenWidth);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		ImageView preview = new ImageView(activity);
		preview.setAdjustViewBounds(true);
		// On a 1920 px tall screen the preview is capped at 768 px. adjustViewBounds lets the view
		// shrink to keep the image's ratio.
		preview.setMaxHeight((int) (0.4f * ScreenUtils.screenHeight));
		preview.setImageBitmap(image);
		layout.addView(preview);
		descriptionText = new EditText(activity);
		layout.addView(descriptionText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		shareButton = new TextView(activity);
		shareButton.setText(R.string.ok);
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setPadding(padding, padding, padding, padding);
		shareButton.setOnClickListener(this);
		layout.addView(shareButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView = layout;
		// A positive windowWidth makes show use this value rather than the measured width, for
		// example 0.8 × 1080 = 864 px.
		windowWidth = (int) (0.8f * ScreenUtils.screenWidth);
	}

	public void setOnAcceptShareFacebookListener(OnAcceptShareFacebookListener onAcceptShareFacebookListener) {
		this.onAcceptShareFacebookListener = onAcceptShareFacebookListener;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, the click does nothing. An untouched field yields an empty
		// description.
		if (onAcceptShareFacebookListener != null)
			onAcceptShareFacebookListener.onAcceptShareFacebook(descriptionText.getText().toString(), image);
	}
}
