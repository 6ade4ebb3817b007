/*
 * Builds a dialog whose one fragment offers three avatar sources plus a close action. The camera
 * callback asks the sign-up or main activity to take a photo, and the gallery callback starts a
 * picker, each under a request code fixed by newInstance. The Facebook callback fetches the
 * profile and pushes its picture into the user info. Every newInstance replaces the static dialog,
 * and onDetach clears the field only while it still points at the detaching dialog.
 */
package belrotec.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import facebook.Facebook;
import facebook.entities.Profile;

import belrotec.com.dialog.fragment.AvatarChangingFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.setup.SetupActivity;

/**
 * Dialog that hosts one AvatarChangingFragment: take a photo, pick one from the gallery, or use the
 * Facebook picture. The photo and the pick come back to the activity's onActivityResult under the
 * request codes given to newInstance; signUp says that the activity is the sign-up
 * (SetupActivity) rather than LinphoneActivity.
 */
public class AvatarChangingPopup extends DialogFragmentWrapper {
	private static AvatarChangingPopup instance = null;
	AvatarChangingFragment avatarFragment = new AvatarChangingFragment();
	/**
	 * These three are set by newInstance after the constructor has run; the callbacks read them
	 * only at click time, so they see the assigned values.
	 */
	int galleryRequest;
	int cameraRequest;
	boolean signUp;

	public static AvatarChangingPopup newInstance(int galleryRequest, int cameraRequest, boolean signUp) {
		instance = new AvatarChangingPopup();
		instance.galleryRequest = galleryRequest;
		instance.cameraRequest = cameraRequest;
		instance.signUp = signUp;
		return instance;
	}

	/**
	 * Same as newInstance: every call makes a new dialog and replaces the static one.
	 */
	public static AvatarChangingPopup create(int galleryRequest, int cameraRequest, boolean signUp) {
		return newInstance(galleryRequest, cameraRequest, signUp);
	}

	public static boolean isShowing() {
		return instance != null && instance.isDialogShown();
	}

	public AvatarChangingPopup() {
		super("Avatar");
		avatarFragment.setTakePhotoCallback(new ICallback() {
			@Override
			public Object doIt(Object... args) {
				// The dialog closes before the camera request; the photo result comes back under
				// cameraRequest.
				dismiss();
				if (signUp) {
					SetupActivity.getInstance().requestPhoto(cameraRequest);
				} else {
					LinphoneActivity.getInstance().openCamera(cameraRequest);
				}
				return null;
			}
		});
		avatarFragment.setOpenGalleryCallback(new ICallback() {
			@Override
			public Object doIt(Object... args) {
				// The picker is started from this dialog's own activity, so the result arrives in
				// that activity's onActivityResult under galleryRequest. dismiss comes after the
				// launch, while getActivity is still available.
				getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequest);
				dismiss();
				return null;
			}
		});
		avatarFragment.setFacebookCallback(new ICallback() {
			@Override
			public Object doIt(Object... args) {
				dismiss();
				// The Facebook picture is already on a server: its address becomes the avatar.
				LinphoneActivity.getInstance().getFacebook().getProfile(new Facebook.OnProfileRequestListener() {
					public void onComplete(Profile profile) {
						// In sign-up mode a received profile changes nothing, and a profile
						// without a picture is ignored. The failure, exception and progress
						// callbacks below do nothing.
						if (!signUp && profile.getPicture() != null) {
							LinphoneActivity.getInstance().updateUserInfo("", "", profile.getPicture(), "", true);
						}
					}

					public void onFail(String reason) {
					}

					public void onException(Throwable throwable) {
					}

					public void onThinking() {
					}
				});
				return null;
			}
		});
		avatarFragment.setCloseCallback2(new ICallback() {
			@Override
			public Object doIt(Object... args) {
				dismiss();
				return null;
			}
		});
		cancelable = true;
		width = avatarFragment.getDialogWidth();
		height = avatarFragment.getDialogHeight();
	}

	public void show(FragmentManager manager) {
		showDialog(manager, "");
	}

	@Override
	public void onDetach() {
		// An older dialog detaching after newInstance made a newer one must not clear the field
		// that now points at the newer dialog.
		if (instance == this) {
			instance = null;
		}
		super.onDetach();
	}

	@Override
	protected void initContent(LayoutInflater inflater) {
		// Unlike AccountSecurePopup the header is hidden as well, so only the fragment's content
		// shows.
		headerLayout.setVisibility(View.GONE);
		optionsLeftLayout.setVisibility(View.GONE);
		optionsRightLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(avatarFragment);
		return fragments;
	}
}
