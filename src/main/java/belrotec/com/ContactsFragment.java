package belrotec.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrotec.com.adapter.ContactsFragmentAdapter;
import belrotec.com.app.App;
import belrotec.com.dialog.MainDialog;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.ContactActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.ScreenUtils;

/**
 * The contact list: App.contacts (the friends that use the app, then the others), filtered by the
 * action bar's search text, with a last row that opens "More friends" (MainDialog: find people
 * nearby or by name). A tap opens the contact; on tablets the selected one shows beside the list.
 */
public class ContactsFragment extends FragmentWrapper implements AdapterView.OnItemClickListener {

    /** Id of the last row, the one that opens "More friends". */
    static final String SEARCH_CONTACTS = "search_contacts";

    ListView contactsList;
    ContactsFragmentAdapter adapter;
    ExtendedContact currentContact;
    int selectedPosition = -1;
    String query = "";
    private Map<Integer, View> selectedViews = new HashMap<Integer, View>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactsList = (ListView) inflater.inflate(R.layout.fragment_contacts, container, false);
        return contactsList;
    }

    @Override
    public void setupViews() {
        adapter = new ContactsFragmentAdapter(App.getAppContext(), this, new ArrayList<ExtendedContact>());
        // On tablets the selected row's contact fills the detail pane when it is not shown yet.
        adapter.setCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                ExtendedContact contact = (ExtendedContact) args[2];
                if (ScreenUtils.isTablet() && contact != null && !LinphoneActivity.getInstance().getContactFragment().isVisible()) {
                    LinphoneActivity.getInstance().showContact(contact);
                }
                return null;
            }
        });
        contactsList.setAdapter(adapter);
        contactsList.setOnItemClickListener(this);
        refreshContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LinphoneActivity.isInstantiated()) {
            LinphoneActivity.getInstance().selectTab(FragmentsAvailable.CONTACTS);
        }
        refreshContacts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtendedContact contact = (ExtendedContact) adapter.getItem(position);
        // Row 0 on phones is the cover, which has no contact.
        if (contact == null) {
            return;
        }
        if (SEARCH_CONTACTS.equals(contact.getId())) {
            openMoreFriends();
        } else {
            selectContact(contact);
            LinphoneActivity.getInstance().showContact(contact);
        }
    }

    void openMoreFriends() {
        MainDialog.createInstance().showDialog(getActivity().getSupportFragmentManager());
    }

    public void refresh() {
        refreshContacts();
    }

    /** Shows App.contacts as they are now, filtered by the search text, with the "More friends" row last. */
    public void refreshContacts() {
        if (adapter == null || !isAdded()) {
            return;
        }
        List<ExtendedContact> shown = new ArrayList<ExtendedContact>();
        for (ExtendedContact contact : App.getContacts()) {
            if (contact.getName() != null && contact.getName().toLowerCase().contains(query.toLowerCase())) {
                shown.add(contact);
            }
        }
        shown.add(new ExtendedContact(SEARCH_CONTACTS, getString(R.string.find_more_friends)));
        adapter.updateContacts(shown);
    }

    /** A null contact clears the selection. */
    public void selectContact(ExtendedContact contact) {
        currentContact = contact;
        refreshContacts();
    }

    public ExtendedContact getSelectedContact() {
        return adapter != null ? adapter.getSelectedContact() : currentContact;
    }

    public ExtendedContact getCurrentContact() {
        return currentContact;
    }

    public FragmentsAvailable getSelectedTab() {
        return FragmentsAvailable.CONTACTS;
    }

    public int getSelectionIndex() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public boolean hasTrailingItem() {
        return true;
    }

    /** Only tablets select a row when none is chosen, to fill their detail pane. */
    public boolean shouldSelectDefault() {
        return ScreenUtils.isTablet();
    }

    public Map<Integer, View> getSelectedViews() {
        return selectedViews;
    }

    @Override
    public void onManagerChanged(IFragmentMananger manager, boolean existed) {
        if (existed) {
            manager.updateFragment(FragmentsAvailable.CONTACTS, this);
        } else {
            manager.showFragment(FragmentsAvailable.CONTACTS, this);
        }
        LinphoneActivity.getInstance().startCoverFlipping();
    }

    @Override
    public void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.CONTACTS);
    }

    @Override
    public IActionBar getActionBar() {
        ContactActionBar bar = new ContactActionBar();
        bar.setQueryChangeCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                query = (String) args[0];
                refreshContacts();
                return null;
            }
        });
        bar.setSecondaryCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                openMoreFriends();
                return null;
            }
        });
        return bar;
    }
}
