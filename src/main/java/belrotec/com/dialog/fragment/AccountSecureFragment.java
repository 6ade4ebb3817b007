/*
 * Account-security screen with email, password and confirm fields, a terms checkbox and a sign-up
 * image button, shown and grouped through the fragment manager under ACCOUNT_SECURE. setupViews
 * wires the button to a callback supplied by the caller, fills the email from the current user,
 * then sizes every view from a screen-relative width and height through applyLayout. Callers set
 * the callbacks and read the field values through the getters; the input is not validated here.
 */
package belrotec.com.dialog.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class AccountSecureFragment extends FragmentWrapper {

	LinearLayout mainCropperLayout;

	TextView title;

	EditText edtEmail;

	EditText edtPassword;

	EditText edtPasswordCf;

	CheckBox chkTermOfUse;

	ImageView btnSignup;

	TextView termsOfUse;

	/**
	 * Invoked on a sign-up click with callbackArg as its argument; when it is null the click does
	 * nothing.
	 */
	ICallback clickCallback;
	ICallback callbackArg = null;

	public void setCallbackArg(ICallback callbackArg){
		this.callbackArg = callbackArg;
	}

	public void setClickCallback(ICallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	public CheckBox getChkTermOfUse() {
		return chkTermOfUse;
	}

	public EditText getEdtEmail() {
		return edtEmail;
	}

	public EditText getEdtPassword() {
		return edtPassword;
	}

	public EditText getEdtPasswordCf() {
		return edtPasswordCf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_secure, container, false);
	}

	/**
	 * With a previous menu animation the existing entry is updated in place; otherwise the
	 * fragment is shown anew.
	 */
	@Override
	protected void onManagerChanged(IFragmentMananger manager, boolean previousMenuAnim) {
		if (previousMenuAnim) {
			manager.updateFragment(FragmentsAvailable.ACCOUNT_SECURE, this);
		} else {
			manager.showFragment(FragmentsAvailable.ACCOUNT_SECURE, this);
		}
	}

	@Override
	protected void onAttachToManager(IFragmentMananger manager) {
		manager.popGroup(FragmentsAvailable.ACCOUNT_SECURE);
	}

	@Override
	public IActionBar getActionBar() {
		return null;
	}

	@Override
	protected void setupViews() {

		btnSignup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickCallback != null) {
					clickCallback.doIt(callbackArg);
				}

			}
		});

		// The email comes from the activity singleton's current user, and in both branches the
		// field is left disabled, so the address cannot be typed here.
		LinphoneActivity mainmActivity = LinphoneActivity.getInstance();
		String secu_email = mainmActivity.currentUser.getEmail();
		if (Utils.isNotEmpty(secu_email)) {
			edtEmail.setText(secu_email);
			edtEmail.setEnabled(false);
		} else {
			edtEmail.setText("");
			edtEmail.setEnabled(false);
		}
		applyLayout(getLayoutWidth(), getLayoutHeight());
	}

	/**
	 * Large screens use half the screen width and others the full width, so a 1080-wide screen
	 * gives 540 or 1080.
	 */
	public int getLayoutWidth() {
		return (ScreenUtils.isLargeScreen()) ? (int) (ScreenUtils.screenWidth * 0.5) : (int) (ScreenUtils.screenWidth * 1);
	}

	/**
	 * Large screens use 40% of the height and others all of it, so a height of 1920 gives 768 or
	 * 1920.
	 */
	public int getLayoutHeight() {

		return (ScreenUtils.isLargeScreen()) ? (int) (ScreenUtils.screenHeight * 0.4) : (int) (ScreenUtils.screenHeight * 1);
	}

	public void applyLayout(int layoutWidth, int layoutHeight) {

		// Row height is a ninth of the layout height, replaced below by a twelfth on smaller
		// screens, e.g. 768/9 = 85 or 1920/12 = 160; edit fields take 90% of the width, which is
		// 972 for 1080.
		int sizeLayout = layoutHeight * 1 / 9;
		int sizeEdtext = (int) (0.9 * layoutWidth);
		// Dividing by density makes the scaled-pixel text size render close to the raw number in
		// pixels at the default font scale.
		float textSize = (float) 27 / ScreenUtils.density;
		title.setTypeface(ScreenUtils.titleTypeface);
		title.setTextSize((float) 40 / ScreenUtils.density);
		title.getLayoutParams().height = sizeLayout;

		// This runs after the large-screen values are applied and overrides the row height, the
		// text sizes and the title height for smaller screens.
		if (!ScreenUtils.isLargeScreen()) {
			sizeLayout = layoutHeight * 1 / 12;
			textSize = (float) 45 / ScreenUtils.density;
			title.setTextSize((float) 50 / ScreenUtils.density);
			title.getLayoutParams().height = sizeLayout;
		}

		edtEmail.setTypeface(ScreenUtils.contentTypeface);
		edtEmail.setTextSize(textSize);
		edtEmail.setSingleLine(true);
		edtEmail.setEnabled(false);
		// New params are copied from the current ones, so fields not set here keep their layout
		// values; each edit field gets a 3% top margin, which is 57 for a height of 1920.
		LinearLayout.LayoutParams rlpFeedback = new LinearLayout.LayoutParams(edtEmail.getLayoutParams());
		rlpFeedback.height = sizeLayout;
		rlpFeedback.width = sizeEdtext;
		rlpFeedback.gravity = Gravity.CENTER_HORIZONTAL;
		rlpFeedback.topMargin = (int) (layoutHeight * 0.03f);
		edtEmail.setLayoutParams(rlpFeedback);

		edtPassword.setTypeface(ScreenUtils.contentTypeface);
		edtPassword.setTextSize(textSize);
		LinearLayout.LayoutParams rlpFeedback2 = new LinearLayout.LayoutParams(edtPassword.getLayoutParams());
		rlpFeedback2.height = sizeLayout;
		rlpFeedback2.width = sizeEdtext;
		rlpFeedback2.gravity = Gravity.CENTER_HORIZONTAL;
		rlpFeedback2.topMargin = (int) (layoutHeight * 0.03f);
		edtPassword.setLayoutParams(rlpFeedback2);

		edtPasswordCf.setTypeface(ScreenUtils.contentTypeface);
		edtPasswordCf.setTextSize(textSize);
		LinearLayout.LayoutParams rlpFeedback3 = new LinearLayout.LayoutParams(edtPasswordCf.getLayoutParams());
		rlpFeedback3.height = sizeLayout;
		rlpFeedback3.width = sizeEdtext;
		rlpFeedback3.gravity = Gravity.CENTER_HORIZONTAL;
		rlpFeedback3.topMargin = (int) (layoutHeight * 0.03f);
		edtPasswordCf.setLayoutParams(rlpFeedback3);
		// The checkbox sits below the confirm field at the left edge as a square 1.2 rows wide, so
		// a row of 160 gives 192.
		RelativeLayout.LayoutParams checkBoxLayoutParams = new RelativeLayout.LayoutParams(chkTermOfUse.getLayoutParams());
		checkBoxLayoutParams.addRule(RelativeLayout.BELOW, edtPasswordCf.getId());
		checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		checkBoxLayoutParams.width = checkBoxLayoutParams.height = (int) (sizeLayout * 1.2);
		checkBoxLayoutParams.leftMargin = (int) (0.03f * layoutWidth);
		checkBoxLayoutParams.topMargin = (int) (0.02f * layoutHeight);
		chkTermOfUse.setLayoutParams(checkBoxLayoutParams);

		termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
		RelativeLayout.LayoutParams chkLayoutParams = new RelativeLayout.LayoutParams(termsOfUse.getLayoutParams());
		termsOfUse.setTypeface(ScreenUtils.contentTypeface);
		termsOfUse.setTextSize(textSize);
		String tosPP = "I accept Acme's <a href='https://acme.example/termofuse.html' target='_blank'> Terms of Use </a> and <a href='https://acme.example/privacy' target='_blank'> Privacy Policy </a>";
		// The HTML anchors become clickable spans, and the movement method set above lets taps on
		// them open their targets.
		termsOfUse.setText(Html.fromHtml(tosPP));
		chkLayoutParams.addRule(RelativeLayout.BELOW, edtPasswordCf.getId());
		chkLayoutParams.addRule(RelativeLayout.RIGHT_OF, chkTermOfUse.getId());
		// The label fills the width left after the margin and one row, so 1080 - 32.4 - 160
		// truncates to 887; its top margin of 160/2.4 truncates to 66.
		chkLayoutParams.width = (int) (layoutWidth - layoutWidth * 0.03f - sizeLayout);
		chkLayoutParams.height = sizeLayout;
		chkLayoutParams.topMargin = (int) (sizeLayout / 2.4);
		termsOfUse.setLayoutParams(chkLayoutParams);

		RelativeLayout.LayoutParams signUpLayoutParams = new RelativeLayout.LayoutParams(btnSignup.getLayoutParams());

		signUpLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		signUpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		signUpLayoutParams.width = sizeEdtext;
		// The button height keeps a 475:74 width-to-height ratio, so a width of 972 gives
		// 972*74/475, which truncates to 151.
		signUpLayoutParams.height = sizeEdtext * 74 / 475;
		signUpLayoutParams.bottomMargin = (int) (0.08f * layoutHeight);
		btnSignup.setLayoutParams(signUpLayoutParams);
	}

}
