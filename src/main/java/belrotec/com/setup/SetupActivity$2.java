/*
 * Callback that records the user's confirmation in SessionChecking and then opens a fixed web page
 * through an ACTION_VIEW intent started from the activity. It ignores its arguments and returns
 * null.
 */
package belrotec.com.setup;

import android.content.Intent;
import android.net.Uri;

import com.talroren.extras.ICallback;

import belrotec.com.utils.SessionChecking;

class SetupActivity$2 implements ICallback {

	final SetupActivity activity;

	SetupActivity$2( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public Object doIt( Object... args ) {
		SessionChecking.setConfirmedByUser( true );
		Intent intent = new Intent( "android.intent.action.VIEW" , Uri.parse( "https://app.example/pricing" ) );
		activity.startActivity( intent );
		return null;
	}

}
