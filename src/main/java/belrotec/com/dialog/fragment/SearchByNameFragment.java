/*
 * Lets the user type a first and a last name, asks the search service for matching accounts and
 * lists them through SearchContactFragmentAdapter. The search button trims both fields and calls
 * search. Search answers on the page itself when both names are blank; otherwise it waits for
 * WebServiceUtils to call back. The callback turns each hit into an ExtendedContact, leaves out
 * the signed-in user by SIP number, and hands the list to the adapter. The adapter is made in
 * setupViews, so it must exist before any result arrives. Back and the dialog's left button both
 * reset navigation.
 */
package belrotec.com.dialog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.adapter.SearchContactFragmentAdapter;
import belrotec.com.app.App;
import belrotec.com.dialog.MainDialog;
import belrotec.com.dialog.basic.BaseFragment;
import belrotec.com.dialog.basic.FragmentType;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.response.SearchContact;
import belrotec.com.utils.BelrotecUtils;

/**
 * "More friends" page that finds people by first and last name on the search service (either name
 * may be left empty, not both). Like SearchNearbyFragment, the results can be added from the list.
 */
public class SearchByNameFragment extends BaseFragment {
    EditText firstName;
    EditText lastName;
    ListView searchResults;
    TextView noContact;

    private SearchContactFragmentAdapter adapter;

    @Override
    public FragmentType getFragmentType() {
        return FragmentType.SEARCH_BY_NAME;
    }

    @Override
    public boolean isBackHandled() {
        // Returns true after the reset so the caller treats back as consumed.
        fragmentManager.resetNavigation();
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchbyname, null);
        firstName = ButterKnife.findById(view, R.id.firstName);
        lastName = ButterKnife.findById(view, R.id.lastName);
        searchResults = ButterKnife.findById(view, R.id.lvSearchResult);
        noContact = ButterKnife.findById(view, R.id.noContact);
        ButterKnife.findById(view, R.id.btnSearchByName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty in search.
                search(firstName.getText().toString().trim(), lastName.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    protected void setupViews() {
        // Starts empty; each answered search replaces its whole contents.
        adapter = new SearchContactFragmentAdapter(App.getAppContext(), this, new ArrayList<ExtendedContact>());
        searchResults.setAdapter(adapter);
    }

    @Override
    public void showDialog() {
        MainDialog.getInstance().setTitle("Search By Name");
        MainDialog.getInstance().clearOptions();
        MainDialog.getInstance().addLeftButton(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                fragmentManager.resetNavigation();
                return null;
            }
        });
    }

    /** Without any name nothing is asked and the page says to type one. */
    public void search(String first, String last) {
        // For example, first "Ann" with an empty last name still searches; only both empty stops
        // here, and the earlier result list is left as it was.
        if (first.isEmpty() && last.isEmpty()) {
            noContact.setText(R.string.type_a_name);
            noContact.setVisibility(View.VISIBLE);
            return;
        }
        WebServiceUtils.searchContactByFullName(first, last, new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // (true, results) or (false, null) for no result and for a failure alike
                List<ExtendedContact> list = new ArrayList<ExtendedContact>();
                if ((Boolean) params[0]) {
                    // Unchecked cast: when the first parameter is true, the second must be a
                    // collection of SearchContact.
                    for (SearchContact found : (Collection<SearchContact>) params[1]) {
                        // The numeric SIP number becomes text so it can be compared with the
                        // current user's, e.g. 1234 becomes "1234"; if they are equal, the user
                        // found themself and is skipped.
                        String sipNumber = Long.toString(found.getSipNumber());
                        if (!sipNumber.equals(LinphoneActivity.currentUser.getSipNumber())) {
                            ExtendedContact contact = new ExtendedContact(found.getFacebookID(), BelrotecUtils.formatSearchName(found),
                                    found.getFirstname(), found.getLastname(), found.getAvatarPath(), true, false);
                            // The SIP number is stored among the contact's numbers or addresses.
                            contact.getNumerosOrAddresses().add(sipNumber);
                            list.add(contact);
                        }
                    }
                }
                // The reply can arrive after the fragment has left its activity; then no view is
                // touched and the results are dropped.
                if (isAdded()) {
                    noContact.setText(R.string.empty_searchcontacts);
                    // The empty text shows for no hit, for a failure, and when the only hit was
                    // the user themself, since each of these leaves the list empty.
                    noContact.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.replaceContacts(list);
                }
                return null;
            }
        });
    }
}
