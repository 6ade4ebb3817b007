/*
 * Wraps an Android ScaleGestureDetector that uses this object as its own listener. Touch events
 * come in through handleTouchEvent, and each onScale is passed on to the registered
 * CompatibilityScaleGestureListener together with this wrapper, whose getScaleFactor reads the
 * current step. After release both fields are null, so handleTouchEvent and getScaleFactor must
 * not be called again.
 */
package belrotec.com.compatibility;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class CompatibilityScaleGestureDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener  {
	

	private CompatibilityScaleGestureListener scaleListener;
	private ScaleGestureDetector scaleDetector;
	
	public CompatibilityScaleGestureDetector(Context context, CompatibilityScaleGestureListener listener) {
		scaleListener = listener;
		scaleDetector = new ScaleGestureDetector(context, this);
	}
	
	public boolean handleTouchEvent(MotionEvent event) {
		return scaleDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (scaleListener == null) {
			return false;
		}
		return scaleListener.handleScale(this);
	}
	
	public float getScaleFactor() {
		return scaleDetector.getScaleFactor();
	}

	public void release() {
		scaleListener = null;
		scaleDetector = null;
	}

}
