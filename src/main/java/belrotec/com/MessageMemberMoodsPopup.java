/*
 * Dialog fragment that lists which contacts chose each mood on a message. showMoods flattens a map
 * from mood type to BubbleMood into MoodContact rows and hands them to the adapter before the
 * dialog is added. onCreateView then binds the list to that same adapter, so the rows are already
 * in place when the list first draws. A static flag records whether one of these popups is
 * visible: it is set in onStart and cleared in onDismiss.
 */
package belrotec.com;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belrotec.com.MessageMoodPopup.MOODTYPE;
import belrotec.com.adapter.MoodContactsAdapter;
import belrotec.com.adapter.MoodContactsAdapter.MoodContact;
import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.BubbleChat.BubbleMood;
import belrotec.com.utils.ScreenUtils;

public class MessageMemberMoodsPopup extends DialogFragment {

	/**
	 * Static, so isShown answers for every instance of this class, not for one popup.
	 */
	private static boolean shown = false;
	MoodContactsAdapter adapter = new MoodContactsAdapter();
	LayoutInflater inflater;

	TextView titleView;

	ListView contactsList;

	View titleContainer;

	boolean viewCreated = false;

	public static MessageMemberMoodsPopup newInstance() {
		MessageMemberMoodsPopup fragment = null;
		fragment = new MessageMemberMoodsPopup();
		return fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		shown = false;
	}

	public static boolean isShown() {
		return shown;
	}

	@Override
	public void onStart() {
		Window window = getDialog().getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// The window gets two thirds of the screen width and 60% of the height. For example, a
		// 1080x1920 screen gives 720 by 1152.
		window.setLayout((int) (2f * ScreenUtils.screenWidth / 3f), (int) (0.6 * ScreenUtils.screenHeight));

		super.onStart();
		shown = true;
	}

	public void showMoods(FragmentManager manager, Map<MOODTYPE, BubbleMood> bubbleMoodHashMap) {
		// This fixed order groups the rows: happy first, then sad, like, dislike, love and broken
		// heart. Mood types missing from the map add no rows, and UNKNOW is never listed.
		MOODTYPE[] allMoodTypes = new MOODTYPE[]{MOODTYPE.HAPPY, MOODTYPE.SAD, MOODTYPE.LIKE, MOODTYPE.DISLIKE, MOODTYPE.LOVE, MOODTYPE.BROKEN_HEART};
		List<MoodContact> contacts = new ArrayList<MoodContact>();
		UserInformation information = LinphoneActivity.getInstance().currentUser;
		for (int i = 0; i < allMoodTypes.length; i++) {
			MOODTYPE moodType = allMoodTypes[i];
			if (bubbleMoodHashMap.containsKey(moodType)) {
				BubbleMood mood = bubbleMoodHashMap.get(moodType);

				// Each user id of each mood adds one row, so a user listed under two moods shows
				// up twice.
				for (String userId : mood.getUsers()) {
					ExtendedContact contact = null;
					// For the current user, the contact is built from the activity's user
					// information instead of being looked up with App.findContact.
					if (information.getUserId().equals(userId)) {
						contact = new ExtendedContact(userId, information.getFullName(), information.getFirstName(), information.getLastName(), information.getWorkNumber());
					}
					else {
						contact = App.findContact(userId);
					}
					MoodContact o = adapter.createMoodContact(moodType, contact);
					contacts.add(o);
				}
			}
		}

		adapter.setMoods(contacts);
		this.show(manager, "");
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		// Adds the fragment through its own transaction instead of the base show. The empty tag
		// that showMoods passes is used as is.
		ft.add(this, tag);
		// can't use dismiss or show after onsaveInstanceState
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.popup_member_moods, container);
		ButterKnife.inject(this, view);
		// Runs before the dialog's content is set, which happens after onCreateView returns;
		// requestFeature is only allowed before that point.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		contactsList.setAdapter(adapter);
		viewCreated = true;

		// The title height is 9% of the screen height on phones and 4.5% on tablets. For example,
		// a 1920 px screen gives 172 px on a phone and 86 px on a tablet.
		int titleHeight = (int) (ScreenUtils.screenHeight * 0.090f);
		if (ScreenUtils.isTablet())
			titleHeight = (int) (ScreenUtils.screenHeight * 0.045f);

		if (ScreenUtils.isTablet()) {
			titleView.setTextSize(36 / ScreenUtils.density);
		}
		else {
			titleView.setTextSize(36 / ScreenUtils.density);
		}
		// The height is set before the view is returned, so the first layout pass already uses it.
		titleContainer.getLayoutParams().height = titleHeight;

		return view;

	}
}
