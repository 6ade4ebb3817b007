/*
 * A tablet dialog that shows chat settings as pages of the pager provided by
 * DialogFragmentWrapper. The constructor builds every page fragment and wires their callbacks to
 * switch pages or dismiss the dialog, and createFragments hands them to the base class in a fixed
 * order. initContent builds the header's back, add-members and save buttons, and each show method
 * hides them all before revealing the ones its page needs and setting the title. A static instance
 * is shared through getInstance until onDetach clears it.
 */
package belrotec.com;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import belrotec.com.common.Logger;
import belrotec.com.dialog.fragment.MessageBgChangingActionsFragment;
import belrotec.com.dialog.fragment.MessageBgChangingFragment;
import belrotec.com.dialog.fragment.MessageGroupAddMoreMembersFragment;
import belrotec.com.dialog.fragment.MessageGroupNameChangingFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class ChatSettingsDialogPopupForTablet extends DialogFragmentWrapper {
    /**
     * These indices must match the positions in createFragments; the real pages sit at even
     * positions because a placeholder fills each odd one.
     */
    public int pageMain = 0;
    public int pageGroupName = 2;
    public int pageAddMembers = 4;
    public int pageBackground = 6;
    public int pageBackgroundActions = 8;

    ImageView backButton;
    Button addMembersButton;
    Button saveButton;

    ChatSettingsFragmentForPhone phoneSettingsFragment;
    MessageGroupAddMoreMembersFragment addMembersFragment;
    MessageGroupNameChangingFragment groupNameFragment;
    MessageBgChangingFragment bgChangingFragment;
    MessageBgChangingActionsFragment bgActionsFragment;
    EmptyFragment placeholderFragment1;
    EmptyFragment placeholderFragment2;
    EmptyFragment placeholderFragment3;
    EmptyFragment placeholderFragment4;

    private ICallback callback;
    /**
     * This instance is read by isPopupShowing and getInstance and cleared in onDetach, so at most
     * one dialog is reused at a time.
     */
    private static ChatSettingsDialogPopupForTablet instance = null;

    /**
     * Set on entering the name page and taken back by the save button's compareAndSet, so the name
     * is handed on at most once per visit.
     */
    AtomicBoolean nameEdited = new AtomicBoolean(false);

    public ChatSettingsDialogPopupForTablet() {
        super(Utils.getStringResource(R.string.chatSettings));

        // The logged time covers only building the name fragment and the settings fragment with
        // its callbacks, which ends at the second timestamp.
        long start = System.currentTimeMillis();
        // Dialog size comes from the screen; for example, a 1920x1200 screen gives width 1280 and
        // height 720.
        width = (int) ((1f / 1.5f) * ScreenUtils.screenWidth);
        height = (int) (0.6 * ScreenUtils.screenHeight);

        groupNameFragment = new MessageGroupNameChangingFragment();
        phoneSettingsFragment = new ChatSettingsFragmentForPhone();
        phoneSettingsFragment.setMessageBackgroundCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showBackgroundActionsPage();
                return null;
            }
        });
        phoneSettingsFragment.setNameChangeCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // The chat fragment's current room name is set after the page switch, replacing
                // the name passed to showWithContacts.
                ChatFragment chatFragment = LinphoneActivity.getInstance().getChatFragment();
                showNameEditPage();
                groupNameFragment.setGroupName(chatFragment.getRoomName());
                return null;
            }
        });
        phoneSettingsFragment.setAddMemberCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showMembersPage();
                return null;
            }
        });
        phoneSettingsFragment.setContactActionCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                dismiss();
                return null;
            }
        });

        long end = System.currentTimeMillis();

        Logger.d("belrotec.com.ChatSettingsDialogPopupForTablet", "Chat Settings: " + (end - start));

        // Starts with an empty list; showWithContacts later fills in the real contacts.
        addMembersFragment = new MessageGroupAddMoreMembersFragment(new ArrayList<ExtendedContact>());

        bgChangingFragment = new MessageBgChangingFragment();
        bgChangingFragment.setHideCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                dismiss();
                return null;
            }
        });

        bgActionsFragment = new MessageBgChangingActionsFragment();
        bgActionsFragment.setDismissCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                dismiss();
                return null;
            }
        });
        bgActionsFragment.setShowBackgroundsCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showBackgroundPage();
                return null;
            }
        });

        // Placeholders sit between the real pages, without a header.
        placeholderFragment1 = new EmptyFragment();
        placeholderFragment1.setShowHeader(false);
        placeholderFragment2 = new EmptyFragment();
        placeholderFragment2.setShowHeader(false);
        placeholderFragment3 = new EmptyFragment();
        placeholderFragment3.setShowHeader(false);
        placeholderFragment4 = new EmptyFragment();
        placeholderFragment4.setShowHeader(false);

    }

    public static boolean isPopupShowing() {
        return instance != null ? instance.isDialogShown() : false;
    }

    /**
     * With reset true a new dialog always replaces the stored one; the previous instance is not
     * dismissed here.
     */
    public static ChatSettingsDialogPopupForTablet getInstance(boolean reset) {
        if (instance == null || reset) {
            instance = new ChatSettingsDialogPopupForTablet();
        }
        return instance;
    }

    /**
     * The fragments are filled before showDialog so the pages have their data once shown; editing
     * is turned on after showing, and onDismiss turns it off again.
     */
    public void showWithContacts(FragmentManager fragmentManager, boolean isMultiChat, List<ExtendedContact> contacts, String roomName, Bitmap avatar) {
        phoneSettingsFragment.updateGroup(isMultiChat, contacts, avatar);
        groupNameFragment.setGroupName(roomName);
        addMembersFragment.setContacts(contacts);
        showDialog(fragmentManager, "");
        phoneSettingsFragment.setCanEdit(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(LayoutInflater inflater) {
        // Inflated without a parent and then attached to the header's left area by addView.
        View leftView = inflater.inflate(R.layout.button_back_only, null);
        backButton = ButterKnife.findById(leftView, R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainPage();
            }
        });
        optionsLeftLayout.addView(leftView);

        View rightView = inflater.inflate(R.layout.text_button_save, null);
        // One inflated layout holds both the add-members and the save button; the current page
        // decides which of them is visible.
        addMembersButton = ButterKnife.findById(rightView, R.id.nameField);
        addMembersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contacts picked on the members page go to createGroupChat, then the dialog
                // closes.
                List<ExtendedContact> selectedAddressList = addMembersFragment.getSelectedContacts();
                LinphoneActivity.getInstance().createGroupChat(selectedAddressList);
                dismiss();
            }
        });

        saveButton = ButterKnife.findById(rightView, R.id.saveNameField);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the main page first runs hideControls, which also closes the
                // keyboard; the name fragment still holds the typed text afterwards.
                showMainPage();

                // Only true if the name page was opened since the last save, and the flag is reset
                // in the same atomic step.
                if (nameEdited.compareAndSet(true, false)) {
                    String subject = groupNameFragment.getGroupName();
                    ChatFragment chatFragment = LinphoneActivity.getInstance().getChatFragment();
                    // The edited group name is passed to the chat fragment's markAsRead.
                    chatFragment.markAsRead(subject);
                }
            }
        });
        optionsRightLayout.addView(rightView);

        // setTextSize takes scaled pixels, so at density 2 the size is 17.5 sp.
        addMembersButton.setTextSize(35f / ScreenUtils.density);
        saveButton.setTextSize(35f / ScreenUtils.density);

        // The dialog has no footer; all actions live in the header.
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    protected List<Fragment> createFragments() {
        // List order sets the page numbers, so changing it means changing the page fields too.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(phoneSettingsFragment);        // 0  {pageMain}
        fragments.add(placeholderFragment1);         // 1
        fragments.add(groupNameFragment);            // 2  {pageGroupName}
        fragments.add(placeholderFragment2);         // 3
        fragments.add(addMembersFragment);           // 4  {pageAddMembers}
        fragments.add(placeholderFragment3);         // 5
        fragments.add(bgChangingFragment);           // 6  {pageBackground}
        fragments.add(placeholderFragment4);         // 7
        fragments.add(bgActionsFragment);            // 8  {pageBackgroundActions}
        return fragments;
    }

    /**
     * Resets the header to no buttons so each page shows only its own controls.
     */
    private void hideControls() {
        backButton.setVisibility(View.GONE);
        addMembersButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        // The name view can be null before that page has been created; the keyboard is hidden only
        // when it exists.
        if (groupNameFragment != null && groupNameFragment.getGroupNameView() != null) {
            com.talroren.utils.Utils.hideSoftInput(getActivity(), groupNameFragment.getGroupNameView().getWindowToken());
            Logger.d("belrotec.com.ChatSettingsDialogPopupForTablet", "HIDE SOFT KEYBOARD");
        }

    }

    /**
     * The main page shows no header buttons and restores the default title.
     */
    final void showMainPage() {
        hideControls();
        pagerView.setCurrentItem(pageMain);
        titleText.setText(Utils.getStringResource(R.string.chatSettings));
    }

    final void showNameEditPage() {
        hideControls();
        pagerView.setCurrentItem(pageGroupName);
        backButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        // Marks that a name edit is in progress so the save button will hand on the new name.
        nameEdited.set(true);
        titleText.setText(Utils.getStringResource(R.string.chatSettingsEditTitleWithoutSubject));
    }

    final void showMembersPage() {
        hideControls();
        pagerView.setCurrentItem(pageAddMembers);
        backButton.setVisibility(View.VISIBLE);
        addMembersButton.setVisibility(View.VISIBLE);
        titleText.setText(Utils.getStringResource(R.string.chatSettingsAddPeople));
    }

    /**
     * Opened through the background-actions page's show-backgrounds callback; only the back button
     * is shown.
     */
    public void showBackgroundPage() {
        hideControls();
        pagerView.setCurrentItem(pageBackground);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(Utils.getStringResource(R.string.chatSettingsBackground));
    }

    final void showBackgroundActionsPage() {
        hideControls();
        pagerView.setCurrentItem(pageBackgroundActions);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(Utils.getStringResource(R.string.chatSettingsChangeBackground));
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external callback runs with no arguments before editing is disabled and the base
        // class finishes dismissing.
        if (callback != null) {
            callback.doIt();
        }

        if (phoneSettingsFragment != null) {
            phoneSettingsFragment.setCanEdit(false);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        // Clearing the static instance makes the next getInstance build a fresh dialog and makes
        // isPopupShowing return false.
        phoneSettingsFragment = null;
        instance = null;
        super.onDetach();
    }
}
