/*
 * A Preference whose constructor and view binding both defer unchanged to the base class.
 */
package belrotec.com.ui;

import android.content.Context;
import android.preference.Preference;
import android.view.View;

public class LedPreference extends Preference {

	public LedPreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}
}
