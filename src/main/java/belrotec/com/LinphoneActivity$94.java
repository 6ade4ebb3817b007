/*
 * Highlights the dot matching the child coverFlipper shows when a listened animation starts; end
 * and repeat events are ignored.
 */
package belrotec.com;

import android.view.animation.Animation;

class LinphoneActivity$94 implements Animation.AnimationListener
{
	final LinphoneActivity activity;
	
	LinphoneActivity$94(LinphoneActivity activity)
	{
		this.activity = activity;
	}
	
	public void onAnimationStart(Animation animation)
	{
		this.activity.selectDot(this.activity.coverFlipper.getDisplayedChild());
	}
	
	public void onAnimationEnd(Animation animation)
	{
	}
	
	public void onAnimationRepeat(Animation animation)
	{
	}
}
