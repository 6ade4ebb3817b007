/*
 * Popup dismiss listener that hides the activity's overlay layout; visibility 8 is View.GONE, so
 * the overlay also stops taking layout space.
 */
package belrotec.com.setup;

import android.widget.PopupWindow;

class SetupActivity$21 implements PopupWindow.OnDismissListener {
	final SetupActivity activity;

	SetupActivity$21( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public void onDismiss() {
		this.activity.overlayLayout.setVisibility( 8 );
	}
}
