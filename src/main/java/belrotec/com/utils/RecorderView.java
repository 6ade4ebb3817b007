/*
 * A press-and-hold recording control. A long press on the image starts a 100 ms timer that
 * advances the clock text and a circular progress arc drawn around the image. Lifting the finger,
 * or passing maxDuration, stops it. The start and finish callbacks are the caller's hooks, and the
 * finish callback receives inRange. Touch moves update inRange and the guide text, depending on
 * whether the finger is still over the image.
 */
package belrotec.com.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.whiteboard_view_library.R;

import belrotec.com.LinphoneActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RecorderView extends LinearLayout {
	TextView timerText;
	TextView guideText;
	ImageView recorderImage;

	int maxDuration = 0;

	private Timer timer;
	private float sweepAngle=0;
	private int color = android.graphics.Color.WHITE;
	/**
	 * inRange is the value passed to the finish callback. recording guards stopRecording, so only
	 * the first stop after a start takes effect.
	 */
	boolean inRange = false, recording = false;
	Handler handler = new Handler();
	/**
	 * Ticks are 100 ms, so this minimum is 10 ticks.
	 */
	static int minRecordSeconds = 1;

	ICallback onStartedCallback, onFinishedCallback;

	public RecorderView(Context context) {
		super(context);
		init(context);
	}

	public RecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnStartedRecordCallback(ICallback onStartedCallback) {
		this.onStartedCallback = onStartedCallback;
	}

	public void setOnFinishedRecordCallback(ICallback onFinishedCallback) {
		this.onFinishedCallback = onFinishedCallback;
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(2130903201, this, true);
		ButterKnife.inject(this, view);

		recorderImage.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// inRange starts false on each press. It turns true once the press lasts
				// minRecordSeconds, or when a move lands over the image.
				inRange = false;
				startRecording();
				return false;
			}
		});

		recorderImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// Every ACTION_UP calls stopRecording, which does nothing unless a recording is
				// running, and then the guide text is reset.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					stopRecording();
					String guide = LinphoneActivity.getInstance() != null ? LinphoneActivity.getInstance().getString(2131166027) : "Tap and hold to record";
					guideText.setText(guide);
					guideText.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					// Touch coordinates are relative to the image, so isInside compares them with
					// the image's own size.
					if (isInside ((int)ev.getX(), (int)ev.getY())) {
						inRange = true;
						guideText.setText(Utils.getStringResource(2131165968));
					} else {
						inRange = false;
						guideText.setText(Utils.getStringResource(2131165967));
					}
					guideText.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				return false;
			}
		});

		// LinearLayout skips onDraw by default; clearing willNotDraw lets the arc be drawn.
		setWillNotDraw(false);
		color = context.getResources().getColor(R.color.belrotec_blue_1);
	}

	public void setMaxDuration(int seconds) {
		maxDuration = seconds;
	}

	/**
	 * Called from the long click on the main thread, but the ticks run on the Timer thread, which
	 * is why the UI work is posted.
	 */
	final void startRecording() {
		recording = true;

		if (onStartedCallback != null) onStartedCallback.doIt();

		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			int ticks = 0;
			@Override
			public void run() {
				// With maxDuration 30, ticks 0 to 300 update the clock, and tick 301 calls
				// stopRecording about 30.1 s after the start.
				if (ticks <=  maxDuration * 10) {
					updateProgress(ticks);
					ticks++;
					if (ticks >= minRecordSeconds * 10) inRange = true;
				} else {
					stopRecording();
				}
			}
		}, 0, 100);

		final Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
		animation.setDuration(500); // duration - half a second
		animation.setInterpolator(new LinearInterpolator());
		// Each repeat lasts 500 ms, so the blink repeats twice per second of maxDuration: 60 times
		// for 30 s.
		animation.setRepeatCount(maxDuration * 1000 / 500);
		animation.setRepeatMode(Animation.REVERSE);

		handler.post(new Runnable() {
			@Override
			public void run() {
				guideText.setText(Utils.getStringResource(2131165968));
				recorderImage.startAnimation(animation);
			}
		});
	}

	/**
	 * Reached from the touch listener or the timer thread. updateProgress(-1) resets the clock to
	 * 00:00 and clears the arc.
	 */
	final void stopRecording() {
		if (recording) {
			recording = false;
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			updateProgress (-1);

			handler.post(new Runnable() {
				@Override
				public void run() {
					recorderImage.clearAnimation();
				}
			});

			if (onFinishedCallback != null) onFinishedCallback.doIt(inRange);
		}
	}

	/**
	 * Only changes the layout params without requesting layout, so the new size appears on the
	 * next layout pass.
	 */
	public void setNotifyRecorderSize(int width, int height) {
		if (recorderImage != null) {
			recorderImage.getLayoutParams().width = width;
			recorderImage.getLayoutParams().height = height;
		}
	}

	final boolean isInside(int x, int y) {
		int width = recorderImage.getWidth();
		int height = recorderImage.getHeight();

		// Edges count as inside: x may run from 0 to width inclusive.
		if (x < 0 || y < 0 || x > width || y > height) {
			return false;
		}
		return true;
	}

	private void updateProgress(final int data) {
		if (data != -1) {
			// Maps ticks to degrees: with maxDuration 30, tick 150 gives 150/300*360 = 180
			// degrees.
			sweepAngle = (float)data * 1f / (float)(maxDuration * 10) * 360;

			timerText.post(new Runnable() {
				@Override
				public void run() {
					// data / 10 turns ticks into whole seconds, so 157 ticks shows 00:15.
					String timeString = MediaUtils.formatSeconds(data / 10);
					timerText.setText(timeString);
				}
			});
		} else {
			sweepAngle = 0;
			timerText.post(new Runnable() {
				@Override
				public void run() {
					String timeString = MediaUtils.formatSeconds(0);
					timerText.setText(timeString);
				}
			});
		}
		// Runs on the timer thread, so the arc is redrawn through the main thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		int left = (int)recorderImage.getLeft();
		int top = (int)recorderImage.getTop();
		int width = (int) recorderImage.getWidth();
		int height = (int)recorderImage.getHeight();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);

		// The oval is 5 px larger than the image on each side, so the 10 px stroke rings the
		// image. The arc starts at -90, the top, and sweeps clockwise.
		int widthDiff = 5, heightDiff = 5;

		width += widthDiff * 2;
		height += heightDiff * 2;

		top -= heightDiff;
		left -= widthDiff;

		RectF oval = new RectF(left, top, left + width, top + height);

		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}
}
