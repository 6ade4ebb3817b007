/*
 * Lets the user pick more contacts to add to a group chat. The existing members appear as tokens
 * in a token field, and the contacts from App.getContactList() appear as checkable rows. Row
 * checkbox changes go through the adapter's checkCallback to selectContact or deselectContact,
 * which update selectedContacts and post the matching token change, while deleting a token
 * unchecks its row by display name. Text typed in the token field filters the rows by name. The
 * action bar's menu action hands the selection to the callback from setCallback, and its home
 * action hides the keyboard and the fragment.
 */
package belrotec.com.dialog.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.extra.ContactsCompletionView;
import belrotec.com.extra.tokenautocomplete.TokenCompleteTextView;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.ChatSettingGroupAddMembersActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

@SuppressLint("ValidFragment")
public class MessageGroupAddMoreMembersFragment extends FragmentWrapper {


    /**
     * Shared by the check callback, the token listener and getSelectedContacts, which hands out
     * this same list rather than a copy.
     */
    private List<ExtendedContact> selectedContacts = null;
    /**
     * Replaced wholesale by setContacts and emptied in place by clearSelection; isAlreadyAdded
     * compares row names against it to lock rows.
     */
    private List<ExtendedContact> allContacts = null;//the contacts that are already members and cannot be added again

    /**
     * Set at the end of setupViews; until then setContacts only stores its list and adds no
     * tokens.
     */
    boolean viewsReady = false;

    /**
     * The handler is static, so each new instance replaces the handler that every live
     * instance uses.
     */
    ContactListAdapter adapter = null;


    ContactsCompletionView contactsView;

    /**
     * Handler() binds to the looper of the thread running the constructor, so posted token updates
     * run there.
     */
    static private Handler handler;

    LayoutInflater inflater;

    /**
     * Receives the selected contact list when the action bar menu action fires; while null, that
     * action does nothing.
     */
    ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * oldContacts is copied into a new list. The check callback expects data[0] to be the
     * ExtendedContact and data[1] a Boolean, matching how getView calls doIt(contact, isChecked).
     */
    public MessageGroupAddMoreMembersFragment(List<ExtendedContact> oldContacts) {
        handler = new Handler();
        selectedContacts = new ArrayList<>();
        allContacts = new ArrayList<>();
        allContacts.addAll(oldContacts);
        adapter = new ContactListAdapter(new ArrayList<ExtendedContact>());
        adapter.setCheckCallback(new ICallback() {
            @Override
            public Object doIt(Object... data) {
                ExtendedContact contact = (ExtendedContact) data[0];
                boolean checked = (Boolean) data[1];
                if (checked) {
                    selectContact(contact);
                } else {
                    deselectContact(contact);
                }
                return null;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.message_group_add_more_members_fragment, container, false);
    }

    /**
     * Clears the selection and tokens and empties the previous allContacts list in place, then
     * adopts the given list as the current members. Tokens are added only once viewsReady is set.
     */
    public void setContacts(List<ExtendedContact> contacts) {
        clearSelection();
        allContacts = contacts;
        if (viewsReady) {
            contactsView.addObjects(allContacts.toArray());
        }
    }

    /**
     * Does nothing while contactsView is unbound. Tapping a token deletes it, and the deletion is
     * routed back to the rows through the token listener.
     */
    private void setupTokenView() {
        if (contactsView != null) {
            contactsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // When the query is one character long and one character is being replaced,
                    // the filter is reset here because afterTextChanged skips empty text. For
                    // example, deleting the only "a" shows every row again.
                    String str = contactsView.getOriginalText();
                    if (count == 1 && str.length() == 1) {
                        Log.e("Contact", "clear");
                        adapter.setFilter("");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = contactsView.getOriginalText();
                    Log.e("Contact", str);
                    if (str != null && !str.equals("")) {
                        Log.e("Contact", "refresh");
                        adapter.setFilter(str);
                    }
                }
            };
            contactsView.addTextChangedListener(textWatcher);
            contactsView.setTokenListener(new TokenCompleteTextView.TokenListener() {
                @Override
                public void onTokenRemoved(Object object) {
                    // Tokens are matched back to rows by toString(), the same key getView uses for
                    // checkBoxes. If that row was checked, unchecking it fires its change
                    // listener, which also calls deselectContact.
                    String person = object.toString();
                    Log.e("Contact", person);
                    removeSelectedByName(person);
                    adapter.setItemChecked(person, false);
                }

                @Override
                public void onTokenAdded(Object token) {

                }
            });
        }
    }

    /**
     * Duplicates are detected by reference, not equals. The list changes at once, but clearing the
     * typed text, resetting the filter and adding the token are posted, so they run after the
     * current check-change callback returns.
     */
    public void selectContact(final ExtendedContact contact) {
        for (ExtendedContact ec : selectedContacts) {
            if (ec == contact) return;
        }
        selectedContacts.add(contact);
        handler.post(new Runnable() {
            @Override
            public void run() {
                contactsView.clearCompletionText();
                adapter.setFilter("");
                contactsView.addObject(contact);
            }
        });
    }

    /**
     * Compares by toString() so it can be driven by a deleted token's display text.
     */
    public void removeSelectedByName(String displayName) {

        for (int i = 0; i < selectedContacts.size(); i++) {
            if (selectedContacts.get(i).toString().equals(displayName)) {
                selectedContacts.remove(i);

            }
        }
    }

    /**
     * Removal here uses equals, unlike the reference check in selectContact, and the token removal
     * is posted either way.
     */
    public void deselectContact(final ExtendedContact contact) {
        if (selectedContacts.size() != 0) {
            selectedContacts.remove(contact);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                contactsView.removeObject(contact);
            }
        });
    }


    public List<ExtendedContact> getSelectedContacts() {
        return selectedContacts;
    }


    /**
     * Emptying allContacts means no row counts as already added until setContacts supplies a new
     * list.
     */
    public void clearSelection() {
        selectedContacts.clear();
        if (contactsView != null)
            contactsView.clear();
        allContacts.clear();
    }


    /**
     * Both branches use the CHAT_SETTING_GROUP_ADD_MEMBER key: an attached manager updates the
     * entry, otherwise the fragment is shown under it.
     */
    @Override
    protected void onManagerChanged(IFragmentMananger mananger, boolean isAttached) {
        if (isAttached) {
            mananger.updateFragment(FragmentsAvailable.CHAT_SETTING_GROUP_ADD_MEMBER, this);
        } else {
            mananger.showFragment(FragmentsAvailable.CHAT_SETTING_GROUP_ADD_MEMBER, this);
        }
    }

    @Override
    public void onAttachToManager(IFragmentMananger mananger) {
        mananger.popGroup(FragmentsAvailable.CHAT_SETTING_GROUP_ADD_MEMBER);
    }

    @Override
    public IActionBar getActionBar() {
        ChatSettingGroupAddMembersActionBar actionBar = new ChatSettingGroupAddMembersActionBar();
        // Passes the live selectedContacts list, not a snapshot.
        actionBar.setMenuCallback(new ICallback() {
            @Override
            public Object doIt(Object... obj) {
                if (callback != null) {
                    callback.doIt(getSelectedContacts());
                }
                return null;
            }
        });

        final MessageGroupAddMoreMembersFragment self = this;
        actionBar.setHomeCallback(new ICallback() {
            @Override
            public Object doIt(Object... obj) {
                // contactsView must be bound here; the keyboard is hidden for its window before
                // the hide callback runs.
                Utils.hideSoftInput(LinphoneActivity.getInstance().getApplicationContext(), contactsView.getWindowToken());
                self.invokeHideCallback();
                return null;
            }
        });
        return actionBar;
    }

    @Override
    protected void setupViews() {
        contactsView.setTypeface(ScreenUtils.defaultTypeface);
        setupTokenView();
        final InputMethodManager inputMethodManager = (InputMethodManager) LinphoneActivity.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        contactsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    inputMethodManager.hideSoftInputFromWindow(contactsView.getWindowToken(), 0);
                }
            }
        });
        final ListView listView = (ListView) getView().findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling the box fires its change listener, which selects or deselects the
                // contact. Rows of existing members have no such listener.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                checkBox.toggle();
            }
        });
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // Resets the rows to the full, unfiltered set built from the app's contact list.
        adapter.setSourceContacts(App.getContactList());
        getView().findViewById(R.id.mContacts).setVisibility(View.VISIBLE);
        // Must be true before setContacts so that the existing members become tokens.
        viewsReady = true;
        // A copy is passed because setContacts calls clearSelection, which empties allContacts in
        // place. Passing allContacts itself would empty the very list about to be adopted.
        List<ExtendedContact> contactList = new ArrayList<ExtendedContact>();
        contactList.addAll(allContacts);
        setContacts(contactList);
    }

    /**
     * Shows the filtered contacts, one newly inflated row per getView call, and remembers each
     * row's checkbox by display name.
     */
    public class ContactListAdapter extends BaseAdapter {

        //the source contacts
        private List<ExtendedContact> sourceContacts;

        //displayed contact list
        private List<ExtendedContact> displayedContacts = new ArrayList<>();

        ICallback checkCallback;


        /**
         * Maps contact.toString() to the checkbox of the last row built for that name. A repeated
         * name keeps only the later box, and a name with no built row makes setItemChecked do
         * nothing.
         */
        Map<String, CheckBox> checkBoxes = new HashMap<>();


        /**
         * Rows come only from setSourceContacts. Until it runs, getCount is 0 and sourceContacts
         * is null.
         */
        public ContactListAdapter(List<ExtendedContact> contactList) {

        }

        public void setItemChecked(String name, boolean checked) {
            CheckBox c = checkBoxes.get(name);
            if (c != null)
                c.setChecked(checked);
        }

        public void setCheckCallback(ICallback callback) {
            checkCallback = callback;
        }

        /**
         * An empty string shows every source contact in source order.
         */
        public void setFilter(String filterString) {
            displayedContacts = filterContacts(filterString);
            notifyDataSetChanged();
        }

        private List<ExtendedContact> copySourceContacts() {
            List<ExtendedContact> contacts = new ArrayList<>();
            CollectionUtils.addAll(contacts, sourceContacts);
            return contacts;
        }

        /**
         * For example, a contact whose first number is 8 characters long is dropped, while one
         * with a 10-character first number or no numbers is kept, as long as neither flag equals
         * 1. Any active filter is discarded.
         */
        public void setSourceContacts(List<ExtendedContact> contacts) {
            sourceContacts = new ArrayList<>();
            //skip blocked or deleted contacts and contacts whose first number has 8 characters or fewer
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIsBlocked() != 1 && contacts.get(i).getIsDeleted() != 1 &&
                        (contacts.get(i).getNumerosOrAddresses().size() <= 0 || contacts.get(i).getNumerosOrAddresses().get(0).length() > 8)) {
                    sourceContacts.add(contacts.get(i));
                }
            }

            displayedContacts = copySourceContacts();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return displayedContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Matches by name with equals, so a contact that shares a name with an existing member is
         * locked. Every entry in allContacts needs a non-null name.
         */
        private boolean isAlreadyAdded(ExtendedContact contact) {
            boolean added = false;
            for (ExtendedContact ec : allContacts) {
                if (ec.getName().equals(contact.getName())) {
                    added = true;
                    break;
                }
            }

            return added;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new row and registers a fresh
            // checkbox in checkBoxes.
            final ExtendedContact contact = (ExtendedContact) getItem(position);


            LayoutInflater mInflater = LinphoneActivity.getInstance().getLayoutInflater();


            View view = mInflater.inflate(R.layout.contactlist_cell,
                    parent, false);
            boolean disable = false;

            disable = isAlreadyAdded(contact);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            checkBoxes.put(contact.toString(), checkBox);
            // The checked state is set before any listener is attached, so drawing a row never
            // calls checkCallback. indexOf finds selected contacts with equals.
            if (disable || selectedContacts.indexOf(contact) != -1)
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);


            if (disable) {
                // Existing-member rows get no change listener, so even a toggle made in code is
                // not reported.
                checkBox.setClickable(false);
            } else {
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (checkCallback != null) {
                            checkCallback.doIt(contact, isChecked);

                        }

                    }
                });
            }

            TextView tvContactName = (TextView) view.findViewById(R.id.contact_name);
            tvContactName.setTypeface(ScreenUtils.defaultTypeface);
            tvContactName.setText(contact.getName());
            ImageView imgContactAvatar = (ImageView) view.findViewById(R.id.contact_avatar);

            AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, imgContactAvatar, AvatarImageLoaderUtils.AVATAR_TYPE.SMALL);
            if (disable) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        return true;
                    }
                });
            }
            RelativeLayout rlCellContent = (RelativeLayout) view.findViewById(R.id.rlItemContent);
            // Sizes follow screen height. For a height of 2000 px the row is 110 px and the avatar
            // 76 px square with a 31 px margin; setTextSize takes sp, here 27 / density.
            if (ScreenUtils.isTablet()) {
                rlCellContent.getLayoutParams().height = (int) (0.055f * ScreenUtils.screenHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgContactAvatar.getLayoutParams());
                layoutParams.height = (int) (0.038f * ScreenUtils.screenHeight);
                layoutParams.width = (int) (0.038f * ScreenUtils.screenHeight);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) (0.0156f * ScreenUtils.screenHeight);
                imgContactAvatar.setLayoutParams(layoutParams);
                tvContactName.setTextSize(27.0f / ScreenUtils.density);

            } else {
                // For a height of 1920 px the row is 172 px (from 172.8), the avatar 138 px, the
                // margin 48 px and the checkbox 69 px square.
                float cellHeight = 0.09f * ScreenUtils.screenHeight;
                rlCellContent.getLayoutParams().height = (int) cellHeight;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgContactAvatar.getLayoutParams());
                layoutParams.height = (int) (0.8f * cellHeight);
                layoutParams.width = (int) (0.8f * cellHeight);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) (0.025f * ScreenUtils.screenHeight);
                imgContactAvatar.setLayoutParams(layoutParams);
                tvContactName.setTextSize(50.0f / ScreenUtils.density);

                checkBox.getLayoutParams().width = (int) (0.4f * cellHeight);
                checkBox.getLayoutParams().height = (int) (0.4f * cellHeight);
            }

            return view;
        }

        /**
         * Filters a copy, so sourceContacts is untouched. For example, "AN" keeps "Dana" and
         * "andre" and sorts them as andre, Dana; an empty query returns the copy unsorted.
         */
        private List<ExtendedContact> filterContacts(String filterText) {
            filterText = filterText.toLowerCase();
            List<ExtendedContact> ls = copySourceContacts();
            if (!filterText.equals("")) {
                final String fText = filterText;
                CollectionUtils.filter(ls, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return matchesFilter((ExtendedContact) object);
                    }

                    public boolean matchesFilter(ExtendedContact contact) {
                        return contact.getName().toLowerCase().contains(fText);
                    }
                });
                //sort the matches alphabetically by name
                Collections.sort(ls, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareByName((ExtendedContact) lhs, (ExtendedContact) rhs);
                    }

                    public int compareByName(ExtendedContact lhs,
                                             ExtendedContact rhs) {
                        return lhs.getName().toLowerCase()
                                .compareTo(rhs.getName().toLowerCase());
                    }

                });
            }
            return ls;
        }


    }


}
