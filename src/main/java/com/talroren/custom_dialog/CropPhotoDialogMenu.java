package com.talroren.custom_dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talroren.Interfaces.OnCropImageCancelledListener;
import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.ScreenUtils;

/**
 * Full-screen cropper. It shows the caller's bitmap with a frame of the caller's aspect ratio,
 * first the largest such frame, centred; a finger moves the frame and a pinch resizes it. The crop
 * button hands the framed part of the bitmap to the complete listener; the cancel button and the
 * back key close the cropper and report a cancel.
 */
public class CropPhotoDialogMenu extends DialogMenu implements View.OnClickListener {

	private Bitmap bitmap;
	private int aspectX = 1;
	private int aspectY = 1;
	/** The frame, in bitmap pixels. */
	final RectF frame = new RectF();
	/** Set once the crop ended with a result or a cancel, so that closing reports nothing more. */
	private boolean finished = false;

	private OnCropImageCompleteListener onCropImageCompleteListener;
	private OnCropImageCancelledListener onCropImageCancelledListener;

	TextView titleText;
	TextView cropButton;
	TextView cancelButton;
	private CropView cropView;

	public CropPhotoDialogMenu(Activity activity) {
		menuWindow = new PopupWindow(activity);
		// Focusable, so the back key closes the window, which counts as a cancel.
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				isShow = false;
				if (!finished)
					cancel();
			}
		});

		int padding = (int) (0.02f * ScreenUtils.screenWidth);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.BLACK);
		titleText = newText(activity, padding);
		layout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cropView = new CropView(activity);
		layout.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout buttons = new LinearLayout(activity);
		cancelButton = newText(activity, padding);
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		cropButton = newText(activity, padding);
		cropButton.setOnClickListener(this);
		buttons.addView(cropButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView = layout;
	}

	private static TextView newText(Context context, int padding) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTypeface(ScreenUtils.regularTypeface);
		text.setPadding(padding, padding, padding, padding);
		return text;
	}

	/**
	 * Width to height of the frame, such as 1200 by 450 for a cover. May come before or after
	 * setBitmap; either resets the frame.
	 */
	public void setAspectRatio(int aspectX, int aspectY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		resetFrame();
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		resetFrame();
	}

	/**
	 * The screen's title, the crop button's label and the cancel button's label.
	 */
	public void setButtonTitle(String title, String cropTitle, String cancelTitle) {
		titleText.setText(title);
		cropButton.setText(cropTitle);
		cancelButton.setText(cancelTitle);
	}

	public void setOnCropImageCompleteListener(OnCropImageCompleteListener onCropImageCompleteListener) {
		this.onCropImageCompleteListener = onCropImageCompleteListener;
	}

	public void setOnCropImageCancelledListener(OnCropImageCancelledListener onCropImageCancelledListener) {
		this.onCropImageCancelledListener = onCropImageCancelledListener;
	}

	/**
	 * Covers the window of the given view.
	 */
	@Override
	public void show(View root) {
		if (menuWindow.isShowing())
			return;
		finished = false;
		menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		menuWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		menuWindow.setContentView(rootView);
		menuWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
		isShow = true;
	}

	@Override
	public void onClick(View view) {
		if (view == cropButton)
			crop();
		else if (view == cancelButton)
			cancel();
	}

	/**
	 * Hands the framed part of the bitmap to the complete listener, which normally dismisses the
	 * cropper; it is dismissed afterwards in any case.
	 */
	void crop() {
		if (bitmap == null)
			return;
		finished = true;
		int left = Math.max(0, Math.round(frame.left));
		int top = Math.max(0, Math.round(frame.top));
		int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
		int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
		Bitmap result = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
		if (onCropImageCompleteListener != null)
			onCropImageCompleteListener.onCropImageComplete(result);
		dismiss();
	}

	private void cancel() {
		finished = true;
		dismiss();
		if (onCropImageCancelledListener != null)
			onCropImageCancelledListener.onCropImageCancelled();
	}

	/**
	 * The largest frame of the aspect ratio that fits the bitmap, centred on it.
	 */
	private void resetFrame() {
		if (bitmap == null || aspectX <= 0 || aspectY <= 0)
			return;
		float width = bitmap.getWidth();
		float height = width * aspectY / aspectX;
		if (height > bitmap.getHeight()) {
			height = bitmap.getHeight();
			width = height * aspectX / aspectY;
		}
		frame.set(0, 0, width, height);
		frame.offset((bitmap.getWidth() - width) / 2f, (bitmap.getHeight() - height) / 2f);
		cropView.invalidate();
	}

	/**
	 * Moves the frame by dx, dy and scales it by scale around its centre, keeping it inside the
	 * bitmap, no larger than the largest frame and no smaller than a tenth of it.
	 */
	void moveFrame(float dx, float dy, float scale) {
		if (bitmap == null)
			return;
		float maxWidth = Math.min(bitmap.getWidth(), (float) bitmap.getHeight() * aspectX / aspectY);
		float width = Math.max(maxWidth / 10f, Math.min(maxWidth, frame.width() * scale));
		float height = width * aspectY / aspectX;
		float centerX = frame.centerX() + dx;
		float centerY = frame.centerY() + dy;
		float left = Math.max(0, Math.min(bitmap.getWidth() - width, centerX - width / 2f));
		float top = Math.max(0, Math.min(bitmap.getHeight() - height, centerY - height / 2f));
		frame.set(left, top, left + width, top + height);
		cropView.invalidate();
	}

	/**
	 * Draws the bitmap fitted to the view, darkens it outside the frame and outlines the frame.
	 */
	private class CropView extends View {

		private final Paint dimPaint = new Paint();
		private final Paint linePaint = new Paint();
		private final ScaleGestureDetector scaleDetector;
		private float lastX, lastY;

		CropView(Context context) {
			super(context);
			dimPaint.setColor(0x99000000);
			linePaint.setColor(Color.WHITE);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(Math.max(2f, ScreenUtils.density * 2f));
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					moveFrame(0, 0, detector.getScaleFactor());
					return true;
				}
			});
		}

		private float scale() {
			return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null || getWidth() == 0 || getHeight() == 0)
				return;
			float scale = scale();
			canvas.save();
			canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawRect(0, 0, bitmap.getWidth(), frame.top, dimPaint);
			canvas.drawRect(0, frame.bottom, bitmap.getWidth(), bitmap.getHeight(), dimPaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
			canvas.drawRect(frame.right, frame.top, bitmap.getWidth(), frame.bottom, dimPaint);
			canvas.restore();
			float left = (getWidth() - bitmap.getWidth() * scale) / 2f + frame.left * scale;
			float top = (getHeight() - bitmap.getHeight() * scale) / 2f + frame.top * scale;
			canvas.drawRect(left, top, left + frame.width() * scale, top + frame.height() * scale, linePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (bitmap == null)
				return false;
			scaleDetector.onTouchEvent(event);
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress())
				moveFrame((event.getX() - lastX) / scale(), (event.getY() - lastY) / scale(), 1f);
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
	}
}
