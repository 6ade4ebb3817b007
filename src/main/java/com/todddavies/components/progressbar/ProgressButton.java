/*
 * Button that paints a ProgressWheel, built from the button's own context and attributes, onto its
 * canvas, and starts the wheel spinning when it draws.
 */
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class ProgressButton extends Button {
	ProgressWheel progressWheel;

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		progressWheel = new ProgressWheel(context, attrs);
	}

	/**
	 * super.onDraw is never called, so only the wheel's drawing appears, and spin() runs only
	 * while the wheel is not already spinning.
	 */
	protected void onDraw(Canvas canvas) {

		if (!progressWheel.isSpinning())
			progressWheel.spin();

		Log.e("DRAW-0", "draw" + canvas.toString());

		progressWheel.draw(canvas);
	}
}
