/*
 * Forwards every touch on the view to the activity's gestureDetector and returns its result,
 * telling the view whether the event was consumed.
 */
package belrotec.com;

import android.view.MotionEvent;
import android.view.View;

class LinphoneActivity$95 implements View.OnTouchListener
{
	final LinphoneActivity activity;
	
	LinphoneActivity$95(LinphoneActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean onTouch(View view, MotionEvent event)
	{
		return this.activity.gestureDetector.onTouchEvent(event);
	}
}
