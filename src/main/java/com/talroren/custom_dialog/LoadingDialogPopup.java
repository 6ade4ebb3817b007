package com.talroren.custom_dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talroren.utils.ScreenUtils;

/**
 * A small modal box with a spinner and a message, shown while work runs. HideDialog may be called
 * from any thread and before the box has appeared.
 */
public class LoadingDialogPopup extends DialogFragment {

	private String message = "";
	private boolean hidden = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void setMessage(String message) {
		this.message = message;
	}

	public void ShowDialog(FragmentManager fragmentManager) {
		hidden = false;
		setCancelable(false);
		show(fragmentManager, "LoadingDialogPopup");
	}

	/**
	 * Shows the box now and hides it by itself after delayMillis, for messages nobody hides.
	 */
	public void showDialogDelay(FragmentManager fragmentManager, long delayMillis) {
		ShowDialog(fragmentManager);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				HideDialog();
			}
		}, delayMillis);
	}

	public void HideDialog() {
		hidden = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A box whose show transaction has not run yet is removed in onStart instead.
				if (isAdded())
					dismissAllowingStateLoss();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int padding = (int) (0.02f * ScreenUtils.screenWidth);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(new ProgressBar(getActivity()));
		TextView text = new TextView(getActivity());
		text.setText(message);
		text.setTextColor(Color.BLACK);
		text.setTypeface(ScreenUtils.regularTypeface);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (hidden)
			dismissAllowingStateLoss();
	}
}
