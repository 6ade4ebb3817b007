/*
 * A single shared dialog wraps one form fragment. The constructor wires the fragment's button to
 * check the fields, setChangePasswordCallback stores the handler on the fragment, and show puts
 * the dialog up. onDetach clears the static field, so the next getInstance builds a fresh dialog.
 */
package belrotec.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.dialog.fragment.AccountSecureFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.utils.AlertDialogPopupUtils;

/**
 * Dialog that hosts one AccountSecureFragment, where an account made through Facebook or Google
 * gets a password. Its button checks the form and hands (email, password, confirmation) to the
 * change-password callback; ChangePasswordResponseCallback closes the dialog. A single instance is
 * shared through getInstance until the dialog detaches.
 */
public class AccountSecurePopup extends DialogFragmentWrapper {
	/**
	 * Only getInstance sets this and only onDetach clears it; isShowing reads it without creating
	 * a dialog.
	 */
	private static AccountSecurePopup instance = null;
	AccountSecureFragment secureFragment = new AccountSecureFragment();

	/**
	 * Creates the dialog on the first call and returns that same object until onDetach resets the
	 * field.
	 */
	public static AccountSecurePopup getInstance() {
		if (instance == null) {
			instance = new AccountSecurePopup();
		}
		return instance;
	}

	public static boolean isShowing() {
		return instance != null && instance.isDialogShown();
	}

	public AccountSecurePopup() {
		super("Secure your account");
		secureFragment.setClickCallback(new ICallback() {
			@Override
			public Object doIt(Object... args) {
				// The three fields are read when the button is pressed, so they hold whatever the
				// form shows at that moment.
				String email = secureFragment.getEdtEmail().getText().toString();
				String password = secureFragment.getEdtPassword().getText().toString();
				String confirmation = secureFragment.getEdtPasswordCf().getText().toString();
				// The checks run in order, so a password mismatch is reported before an unchecked
				// terms box. An empty password fails here even when the confirmation is also
				// empty, and "abc" against "abd" shows the mismatch error.
				if (password.isEmpty() || !password.equals(confirmation)) {
					AlertDialogPopupUtils.showErrorDialog(getActivity(), "The two passwords are not the same.", false);
				} else if (!secureFragment.getChkTermOfUse().isChecked()) {
					AlertDialogPopupUtils.showErrorDialog(getActivity(), "Please accept the Terms of Use.", false);
				} else if (args[0] != null) {
					((ICallback) args[0]).doIt(email, password, confirmation);
				}
				return null;
			}
		});
		cancelable = true;
		// The dialog's size comes from the fragment's layout measures, read once at construction.
		width = secureFragment.getLayoutWidth();
		height = secureFragment.getLayoutHeight();
	}

	public void setChangePasswordCallback(ICallback callback) {
		// The click handler forwards the credentials only when it receives a non-null ICallback as
		// its first argument.
		secureFragment.setCallbackArg(callback);
	}

	public void show(FragmentManager manager) {
		showDialog(manager, "");
	}

	@Override
	public void onDetach() {
		// Cleared before the superclass runs, so isShowing reports false and getInstance builds a
		// new dialog afterwards.
		instance = null;
		super.onDetach();
	}

	@Override
	protected void initContent(LayoutInflater inflater) {
		// Only the header with its title and the fragment stay visible.
		optionsLeftLayout.setVisibility(View.GONE);
		optionsRightLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(secureFragment);
		return fragments;
	}
}
