/*
 * Shows one contact: avatar, name, a control panel, inline editing of first and last name,
 * deletion and a long-press switch for video calling. setupViews reads the contact from the
 * "Contact" argument, fills the views through setContact and refreshContact, then sizes views from
 * the screen size, with initHandler on tablets and applyLargeLayout otherwise. The editing flag is
 * shared by onClick, the action-bar action callback and setEditMode; each toggles it and calls
 * setEditMode to swap the name label for the edit fields. deleteContact asks the server first and
 * only on status "1" removes the contact from the database and from App.contacts and
 * App.contactList.
 */
package belrotec.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.extra.OpenSansButton;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.ui.actionbar.ContactDetailActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.BelrotecUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class ContactFragment extends FragmentWrapper implements View.OnClickListener {

    /**
     * Set from the "Contact" argument in setupViews and again in getActionBar; setContact only
     * replaces it with a non-null value.
     */
    ExtendedContact contact;
    /**
     * Rebuilt on each refreshContact call; the previous one is dropped by controls.removeAllViews.
     */
    private View controlView;
    /**
     * True while the name edit fields are shown. The edit button (tablets) and the action-bar
     * action callback toggle it, and refreshContact resets it to false.
     */
    boolean editing = false;

    // Views are bound by ContactFragment$$ViewInjector
    OpenSansButton editButton;
    LinearLayout nameEditLayout;
    EditText firstNameEdit;
    EditText lastNameEdit;
    LinearLayout editControlsLayout;
    TextView callButton;
    TextView deleteButton;
    LinearLayout topSpacer;
    LinearLayout bottomSpacer;
    RelativeLayout firstLayout;
    ImageView contactPicture;

    TextView contactName;

    View enableVideoBtn;
    TableLayout controls;

    /**
     * The false argument inflates without attaching to container, leaving attachment to the
     * fragment machinery.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact, container, false);
    }

    @Override
    public void setupViews() {
        // The contact must be read before setContact, because refreshContact dereferences it for
        // the name and the control panel.
        contact = (ExtendedContact) getArguments().getSerializable("Contact");
        setContact(contact);
        callButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The sizing methods run after refreshContact, so they work on views that are already
        // filled and in view mode.
        if (ScreenUtils.isTablet()) {
            initHandler();
        }else{
            applyLargeLayout();
        }
    }

    /**
     * Tablet layout, with every size a fraction of the screen. With screenHeight 1600 and
     * screenWidth 2560, each spacer is 64 px, the name edit block is 819 by 160 px and the picture
     * is 112 px square. Text sizes are divided by density; with density 2 the first and last name
     * sizes become 15.
     */
    public void initHandler(){
        topSpacer.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.04f);
        bottomSpacer.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.04f);

        // The edit button listener is only registered here, so on other screens editing is toggled
        // only by the action-bar action callback.
        editButton.setOnClickListener(this);

        nameEditLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.32f);
        nameEditLayout.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.1f);
        nameEditLayout.setPadding(10, 10, 10, 10);

        firstNameEdit.setTextSize(30 / ScreenUtils.density);
        firstNameEdit.setPadding(10, 10, 10, 10);
        firstNameEdit.setSingleLine();
        firstNameEdit.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.32f);
        firstNameEdit.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.045f);
        firstNameEdit.setGravity(Gravity.CENTER_VERTICAL);

        lastNameEdit.setTextSize(30 / ScreenUtils.density);
        lastNameEdit.setPadding(10, 10, 10, 10);
        lastNameEdit.setSingleLine();
        lastNameEdit.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.32f);
        lastNameEdit.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.045f);
        lastNameEdit.setGravity(Gravity.CENTER_VERTICAL);

        firstLayout.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.16f);

        // Copying the current params into RelativeLayout.LayoutParams lets rules be added;
        // setLayoutParams must then be called for the new rules and size to apply.
        RelativeLayout.LayoutParams pictureParam = new RelativeLayout.LayoutParams(contactPicture.getLayoutParams());
        pictureParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.033f);
        pictureParam.addRule(RelativeLayout.CENTER_VERTICAL);
        pictureParam.width = pictureParam.height = (int) (ScreenUtils.screenHeight * 0.07f);
        contactPicture.setLayoutParams(pictureParam);

        contactName.setTextSize(40 / ScreenUtils.density);
        contactName.setTypeface(ScreenUtils.typeface);
        RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(contactName.getLayoutParams());
        nameParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF is resolved through contactPicture's id, so the picture needs an id in the
        // layout.
        nameParam.addRule(RelativeLayout.RIGHT_OF, contactPicture.getId());
        nameParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.009f);
        contactName.setLayoutParams(nameParam);

        editControlsLayout.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.11f);

        callButton.setTextSize(35 / ScreenUtils.density);
        deleteButton.setTextSize(35 / ScreenUtils.density);

        // The hidden switch exists only when Constants.videoEnabled is false.
        if(!Constants.videoEnabled) {
            // Long press toggles the video call feature
            enableVideoBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The first popup asks for confirmation. NO just hides it. YES flips the
                    // "enable_video" preference and opens a second popup that reports the new
                    // state.
                    final AlertDialogPopup popup = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.HORIZONTAL, R.layout.dialog_popup_common);
                    popup.setTitle("Message");

                    if (CustomSharedPreferences.getBoolean("enable_video", false)) {
                        popup.setMessage("Video call feature is enabled. Do you want to disable?");
                    } else {
                        popup.setMessage("Video call feature is disabled. Do you want to enable?");
                    }

                    popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            popup.hideDialog();
                            return null;
                        }
                    });

                    popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            // Writes the inverse of the stored value, which defaults to false;
                            // with no stored value it saves true.
                            CustomSharedPreferences.saveBoolean("enable_video", !CustomSharedPreferences.getBoolean("enable_video", false));
                            popup.hideDialog();
                            final AlertDialogPopup popup1 = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.VERTICAL, R.layout.dialog_popup_common);
                            popup1.setTitle("Message");
                            // Reading the preference after the save gives the message for the new
                            // state.
                            if (CustomSharedPreferences.getBoolean("enable_video", false)) {
                                popup1.setMessage("Video call feature is enabled!");
                            } else {
                                popup1.setMessage("Video call feature is disabled!");
                            }
                            popup1.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new ICallback() {
                                @Override
                                public Object doIt(Object... objects) {
                                    popup1.hideDialog();
                                    return null;
                                }
                            });
                            popup1.showDialog();
                            return null;
                        }
                    });
                    popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.NO, AlertDialogPopup.BUTTON_TYPE.YES);
                    popup.showDialog();
                    // Returning false means the long press is not reported as consumed.
                    return false;
                }
            });
        }

    }

    /**
     * Layout for screens that are not tablets. The picture is centred horizontally below the top
     * edge and the name is placed below it. With screenWidth 1080 and screenHeight 1920, the
     * picture is 270 px square with a 134 px top margin, and each edit field is 1080 by 144 px.
     */
    public void applyLargeLayout(){
        nameEditLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);
        nameEditLayout.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.15f);
        nameEditLayout.setPadding(0, 5, 0, 5);

        firstNameEdit.setTextSize(60 / ScreenUtils.density);
        firstNameEdit.setSingleLine();
        firstNameEdit.getLayoutParams().width = (int) (ScreenUtils.screenWidth);
        firstNameEdit.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.075f);
        firstNameEdit.setGravity(Gravity.CENTER_VERTICAL);

        lastNameEdit.setTextSize(60 / ScreenUtils.density);
        lastNameEdit.setSingleLine();
        lastNameEdit.getLayoutParams().width = (int) (ScreenUtils.screenWidth);
        lastNameEdit.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.075f);
        lastNameEdit.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams pictureParam = new RelativeLayout.LayoutParams(contactPicture.getLayoutParams());
        pictureParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pictureParam.addRule(RelativeLayout.CENTER_VERTICAL);
        pictureParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pictureParam.topMargin = (int) (ScreenUtils.screenHeight * 0.07f);
        pictureParam.width = pictureParam.height = (int) (ScreenUtils.screenWidth * 0.25f);
        contactPicture.setLayoutParams(pictureParam);

        contactName.setTextSize(70 / ScreenUtils.density);
        contactName.setTypeface(ScreenUtils.typeface);
        RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(contactName.getLayoutParams());
        nameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // BELOW is resolved through contactPicture's id, which stacks the name under the picture.
        nameParam.addRule(RelativeLayout.BELOW, contactPicture.getId());
        nameParam.topMargin = (int) (ScreenUtils.screenHeight * 0.03f);
        contactName.setLayoutParams(nameParam);

        editControlsLayout.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.15f);

        callButton.setTextSize(60 / ScreenUtils.density);
        deleteButton.setTextSize(60 / ScreenUtils.density);

        // Same two-step toggle as in initHandler, except that the first popup takes its title from
        // R.string.warring.
        if(!Constants.videoEnabled) {
            // Long press toggles the video call feature
            enableVideoBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final AlertDialogPopup popup = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.HORIZONTAL, R.layout.dialog_popup_common);
                    popup.setTitle(belrotec.com.utils.Utils.getStringResource(R.string.warring));

                    if (CustomSharedPreferences.getBoolean("enable_video", false)) {
                        popup.setMessage("Video call feature is enabled. Do you want to disable?");
                    } else {
                        popup.setMessage("Video call feature is disabled. Do you want to enable?");
                    }

                    popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            popup.hideDialog();
                            return null;
                        }
                    });

                    popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            CustomSharedPreferences.saveBoolean("enable_video", !CustomSharedPreferences.getBoolean("enable_video", false));
                            popup.hideDialog();
                            final AlertDialogPopup popup1 = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.VERTICAL, R.layout.dialog_popup_common);
                            popup1.setTitle("Message");
                            if (CustomSharedPreferences.getBoolean("enable_video", false)) {
                                popup1.setMessage("Video call feature is enabled!");
                            } else {
                                popup1.setMessage("Video call feature is disabled!");
                            }
                            popup1.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new ICallback() {
                                @Override
                                public Object doIt(Object... objects) {
                                    popup1.hideDialog();
                                    return null;
                                }
                            });
                            popup1.showDialog();
                            return null;
                        }
                    });
                    popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.NO, AlertDialogPopup.BUTTON_TYPE.YES);
                    popup.showDialog();
                    return false;
                }
            });
        }

    }

    /**
     * A null contact is ignored, so the current contact and views stay as they are.
     */
    public void setContact(ExtendedContact contact) {
        if (contact != null) {
            this.contact = contact;
            refreshContact();
        }
    }

    /**
     * Does nothing until contactPicture is bound. It shows the default avatar at once and lets the
     * loader replace it, then always leaves edit mode, so any unsaved text in the edit fields is
     * dropped.
     */
    private void refreshContact() {
        if (contactPicture != null) {
            contactPicture.setImageBitmap(AvatarImageLoaderUtils.getDefaultAvatar());
            AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, contactPicture, AvatarImageLoaderUtils.AVATAR_TYPE.MEDIUM);
            contactName.setText(contact.getName());

            // Clearing first keeps a single ControlView even though both setupViews and onResume
            // refresh.
            controls.removeAllViews();
            controlView = new ControlView(App.getAppContext(), ControlView.FRAGMENT.CONTACT_DETAIL, contact, "");
            controls.addView(controlView);

            editing = false;
            setEditMode(editing);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the notepad is open, nothing beyond super.onResume runs.
        if (LinphoneActivity.getInstance().notepadOpened) ;
        else {
            if (LinphoneActivity.isRunning())
                LinphoneActivity.getInstance().selectTab(
                        FragmentsAvailable.CONTACT);

            // A contact with a null or empty name opens the contacts list, but the refresh below
            // still runs.
            if (contact.getName() == null
                    || contact.getName().equals(""))
                LinphoneActivity.getInstance().showContacts();
            refreshContact();
            if (!Constants.videoEnabled) {
                AppEventsLogger.activateApp(LinphoneActivity.getInstance(), "YOUR_FACEBOOK_APP_ID");
            }
        }
    }

    /**
     * Dispatches on the clicked id. Leaving edit mode saves only if at least one field is
     * non-empty: first "" and last "Smith" saves an empty first name, while both empty saves
     * nothing. The mode still toggles either way. The delete_contact id deletes through
     * LinphoneActivity at once, while the call_contact id first asks for confirmation and then
     * calls this class's deleteContact.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.edit_name_button) {
            if(editing) {
                if(!firstNameEdit.getText().toString().equals("") || !lastNameEdit.getText().toString().equals("")) {
                    contact.setFirstName(firstNameEdit.getText().toString());
                    contact.setLastName(lastNameEdit.getText().toString());
                    String newname = BelrotecUtils.formatExtendedName(contact);
                    contact.setName(newname);
                    // The formatted name is persisted before the contact list and the label are
                    // refreshed, so both show the stored name.
                    App.getBelrotecDatabaseManager().getContactDao().updateContact(contact);
                    LinphoneActivity.getInstance().refreshContactList();
                    contactName.setText(newname);

                }
                // The keyboard is hidden for both fields, whichever one had focus.
                Utils.hideSoftInput(getHostActivity(), firstNameEdit.getWindowToken());
                Utils.hideSoftInput(getHostActivity(), lastNameEdit.getWindowToken());

            }
            // Toggled whether or not anything was saved.
            editing = !editing;
            setEditMode(editing);
        } else if(id == R.id.delete_contact){
            LinphoneActivity.getInstance().deleteContact(contact);
        } else if(id == R.id.call_contact) {
            final AlertDialogPopup dialog = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.HORIZONTAL, R.layout.dialog_popup_common);
            dialog.setTitle(App.getAppContext().getString(R.string.warring));
            dialog.setMessage(App.getAppContext().getString(R.string.want_to_delete_contact));
            dialog.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new ICallback() {
                @Override
                public Object doIt(Object... object) {
                    dialog.hideDialog();
                    return null;
                }
            });
            // YES runs deleteContact(contact), which talks to the server and updates the lists
            // asynchronously.
            dialog.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                @Override
                public Object doIt(Object... object) {
                    deleteContact(contact);
                    return null;
                }
            });
            dialog.setButtonText(AlertDialogPopup.BUTTON_TYPE.CANCEL,
                    App.getAppContext().getString(com.talroren.whiteboard_view_library.R.string.cancel));
            dialog.setButtonText(AlertDialogPopup.BUTTON_TYPE.YES, App.getAppContext().getString(R.string.ok));
            dialog.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.CANCEL, AlertDialogPopup.BUTTON_TYPE.YES);
            dialog.showDialog();
        }
    }

    /**
     * Sends only the first number or address to the server. The callback gets values[0] as a
     * Boolean telling whether a response came back and values[1] as the MessageResponse. Only
     * status "1" deletes; every other outcome only logs.
     */
    public void deleteContact(final ExtendedContact contact) {
        List<String> contacts = new ArrayList<String>();
        contacts.add(contact.getNumerosOrAddresses().get(0));

        WebServiceUtils.searchContactsOnServer(contacts, new ICallback() {
            @Override
            public Object doIt(Object... values) {
                boolean hasResponse = (Boolean) values[0];
                if (hasResponse) {
                    MessageResponse messageResponse = (MessageResponse) values[1];
                    if (messageResponse.getStatus().equals("1")) {
                        App.getBelrotecDatabaseManager().getContactDao().deleteContact(contact);

                        // On tablets the in-memory lists and the selection change only while the
                        // contacts fragment is visible; otherwise only the database row is
                        // deleted.
                        if(ScreenUtils.isTablet()) {
                            ContactsFragment contactsFragment = LinphoneActivity.getInstance()
                                    .getContactsFragment();
                            if (contactsFragment.isVisible()) {
                                // Select the neighbouring contact before removing this one
                                int position = App.contacts.indexOf(contact);
                                if (position < App.contacts.size() - 1) {
                                    contactsFragment.selectContact(App.contacts.get(position + 1));
                                } else if (position > 0 && position == App.contacts.size() - 1) {
                                    contactsFragment.selectContact(App.contacts.get(position - 1));
                                } else
                                    contactsFragment.selectContact((ExtendedContact) null);
                                // Removed from both lists after selection, then the list view is
                                // refreshed.
                                App.contacts.remove(contact);
                                App.contactList.remove(contact);
                                LinphoneActivity.getInstance().refreshContactList();
                                // With no contact left selected, the detail area switches to the
                                // empty screen.
                                if (contactsFragment.getSelectedContact() == null) {
                                    LinphoneActivity.getInstance().showScreen(FragmentsAvailable.EMPTY, null);
                                }
                            }
                        }else{
                            ContactsFragment contactsFragment = LinphoneActivity.getInstance().getContactsFragment();
                            int position = App.contacts.indexOf(contact);
                            if (position < App.contacts.size() - 1) {
                                contactsFragment.selectContact(App.contacts.get(position + 1));
                            } else if (position > 0 && position == App.contacts.size() - 1) {
                                contactsFragment.selectContact(App.contacts.get(position - 1));
                            } else
                                contactsFragment.selectContact((ExtendedContact) null);
                            App.contacts.remove(contact);
                            App.contactList.remove(contact);
                            LinphoneActivity.getInstance().refreshContactList();

                            // On phones the contact panel is shown after the lists are updated.
                            LinphoneActivity.getInstance().showContactPanel();

                        }

                        // The log tag is the FragmentWrapper class name, given as a literal
                        // string.
                        Logger.d("belrotec.com.fragment.manager.FragmentWrapper", "DELETE BELROTEC Contact: SUCCESS");
                    } else {
                        Logger.d("belrotec.com.fragment.manager.FragmentWrapper", "DELETE BELROTEC Contact: FAIL");
                    }
                } else {
                    Logger.d("belrotec.com.fragment.manager.FragmentWrapper", "DELETE BELROTEC Contact: FAIL DUE TO SERVER");
                }
                return null;
            }
        });
    }

    /**
     * Entering edit mode fills the fields from the contact and hides the name label. Leaving hides
     * the fields but keeps their text. The edit button's label only changes on tablets, since only
     * there is it set up.
     */
    public void setEditMode(boolean editMode) {
        if(editMode) {
            if (ScreenUtils.isTablet()){
                editButton.setText(belrotec.com.utils.Utils.getStringResource(com.talroren.whiteboard_view_library.R.string.done));
            }
            nameEditLayout.setVisibility(View.VISIBLE);
            editControlsLayout.setVisibility(View.VISIBLE);
            contactName.setVisibility(View.GONE);
            firstNameEdit.setText(contact.getFirstName());
            lastNameEdit.setText(contact.getLastName());
        } else {
            if (ScreenUtils.isTablet()) {
                editButton.setText(belrotec.com.utils.Utils.getStringResource(R.string.edit));
            }
            nameEditLayout.setVisibility(View.GONE);
            editControlsLayout.setVisibility(View.GONE);
            contactName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call updates the CONTACT slot in place; later calls show this fragment.
     */
    @Override public void onManagerChanged(IFragmentMananger manager, boolean initial) {
        if(initial) {
            manager.updateFragment(FragmentsAvailable.CONTACT, this);
        }else {
            manager.showFragment(FragmentsAvailable.CONTACT, this);
        }
    }

    @Override public void onAttachToManager(IFragmentMananger manager) {
        // Pops the CONTACT group from the manager when attached.
        manager.popGroup(FragmentsAvailable.CONTACT);
    }

    /**
     * Returns the LinphoneActivity singleton rather than the activity the fragment is attached to.
     */
    public Activity getHostActivity() {
        return LinphoneActivity.getInstance();
    }

    /**
     * Re-reads the contact from the arguments, replacing the field, and titles the bar with the
     * formatted name, or "Unknown Name" when that name is empty. The action callback applies the
     * same save-and-toggle rule as the edit button in onClick.
     */
    @Override public IActionBar getActionBar() {
        contact = (ExtendedContact) getArguments().getSerializable("Contact");
        String name = BelrotecUtils.formatExtendedName(contact);
        if(!belrotec.com.utils.Utils.isNotEmpty(name)) {
            name = "Unknown Name";
        }
        ContactDetailActionBar bar = new ContactDetailActionBar(name);
        final ContactFragment host = this;
        bar.setBackCallback(new ICallback() {
            @Override public Object doIt(Object... objects) {
                // The fields are checked for null because the bar may be used before the views are
                // bound.
                if (firstNameEdit != null && lastNameEdit != null) {
                    Utils.hideSoftInput(getHostActivity(), firstNameEdit.getWindowToken());
                    Utils.hideSoftInput(getHostActivity(), lastNameEdit.getWindowToken());
                }
                // invokeHideCallback runs even when the fields are unbound.
                host.invokeHideCallback();
                return null;
            }
        });

        bar.setActionCallback(new ICallback() {
            @Override public Object doIt(Object... objects) {
                // Same rule as onClick: save only when at least one name field is non-empty, then
                // toggle edit mode anyway.
                if(editing) {
                    if (!firstNameEdit.getText().toString().equals("")
                            || !lastNameEdit.getText().toString().equals("")) {
                        contact.setFirstName(firstNameEdit.getText().toString());
                        contact.setLastName(lastNameEdit.getText().toString());
                        String newname = BelrotecUtils.formatExtendedName(contact);
                        contact.setName(newname);
                        App.getBelrotecDatabaseManager().getContactDao().updateContact(contact);
                        LinphoneActivity.getInstance().refreshContactList();
                        contactName.setText(newname);

                    }
                    Utils.hideSoftInput(getHostActivity(), firstNameEdit.getWindowToken());
                    Utils.hideSoftInput(getHostActivity(), lastNameEdit.getWindowToken());
                }
                    editing = !editing;
                    setEditMode(editing);
                return null;
            }
        });

        return bar;
    }

}
