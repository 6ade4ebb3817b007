/*
 * Shows an about screen: onCreateView inflates the layout, lets ButterKnife fill versionText and
 * issueView, writes the installed package version into the text and makes the issue view
 * clickable. onResume asks the running LinphoneActivity to select a tab, by default
 * ABOUT_INSTEAD_OF_CHAT or the FragmentsAvailable value passed under the "About" argument. A click
 * on the issue view either reports an issue or stops the service, chosen by the disable_every_log
 * boolean resource.
 */
package belrotec.com;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.linphone.mediastream.Log;

import belrotec.com.app.App;
import belrotec.com.fragment.manager.FragmentsAvailable;

import belrotec.com.R;

public class AboutFragment extends Fragment implements View.OnClickListener {
	TextView versionText;
	View issueView;
	
	private FragmentsAvailable startFragment = FragmentsAvailable.ABOUT_INSTEAD_OF_CHAT;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without that argument the default start tab stays.
		if (getArguments() != null && getArguments().getSerializable("About") != null) {
			startFragment = (FragmentsAvailable) getArguments().getSerializable("About");
		}

		View view = inflater.inflate(R.layout.about, container, false);
		// Must come before the lines below, as both fields are null until injected.
		ButterKnife.inject(this, view);

		try {
			versionText.setText(String.format(getString(R.string.about_version), getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found the version text is left unset and the view is still
			// returned.
			Log.e(e,"cannot get version name");
		}
		
		issueView.setOnClickListener(this);
		issueView.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (LinphoneActivity.isRunning()) {
			LinphoneActivity.getInstance().selectTab(startFragment);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (LinphoneActivity.isRunning()) {
			// When every log is disabled the click sends an issue report; otherwise it stops the
			// service.
			if (App.getAppResources().getBoolean(R.bool.disable_every_log)) {
				LinphoneUtils.reportIssue(getString(R.string.app_name), getString(R.string.email_issue));
			} else {
				LinphoneActivity.getInstance().stopLinphoneService();
			}
		}
	}
}
