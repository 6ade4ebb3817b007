/*
 * A ViewFlipper whose detach-from-window handling is replaced by an empty method, so nothing the
 * superclass does on detach runs.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper {

	public CustomViewFlipper(Context context) {
		super(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Intentionally does not call super
	}
}
