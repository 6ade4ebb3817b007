package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

/**
 * Draws a ProgressWheel in place of the normal button content.
 */
public class ProgressButton extends Button {
	ProgressWheel a;

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context, attrs);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context, attrs);
	}

	/**
	 * Both constructors build the wheel from the button's own attributes, so it exists before any
	 * draw.
	 */
	private void a(Context context, AttributeSet attrs) {
		a = new ProgressWheel(context, attrs);
	}

	protected void onDraw(Canvas canvas) {

		if (!a.a())
			a.b();

		Log.e("DRAW-0", "draw" + canvas.toString());

		// super.onDraw is not called, so the button's text is not drawn; only the wheel is.
		a.draw(canvas);
	}
}
