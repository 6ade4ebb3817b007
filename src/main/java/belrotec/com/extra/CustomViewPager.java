/*
 * A ViewPager whose swiping can be turned off. When paging is disabled, both touch handlers return
 * false without passing the event to ViewPager, so drags neither turn pages nor get intercepted
 * from children. Paging starts enabled.
 */
package belrotec.com.extra;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagingEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.pagingEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}


	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

}
