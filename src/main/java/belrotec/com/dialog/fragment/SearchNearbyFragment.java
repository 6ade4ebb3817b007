/*
 * Lists contacts found near the device's last known location inside the main dialog. When its
 * views are set up, it asks the web service for contacts within a radius of 500 around that
 * location. Each returned entry becomes an ExtendedContact whose first address is its SIP number.
 * The current user is then dropped, and the rest appear in a list, or a label shows that none were
 * found. Back and the dialog's left button both reset navigation.
 */
package belrotec.com.dialog.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;

import java.lang.reflect.Type;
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
import belrotec.com.network_services.GsonUtils;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.network_services.models.response.SearchContact;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

public class SearchNearbyFragment extends BaseFragment
{
    @InjectView(R.id.lvSearchResult) ListView searchResults;
    @InjectView(R.id.noContact) TextView noContact;

    private SearchContactFragmentAdapter adapter;

    @Override
    public FragmentType getFragmentType()
    {
        return FragmentType.SEARCH_NEAR_BY;
    }

    @Override
    public boolean isBackHandled()
    {
        // Returning true marks the back press as consumed after navigation is reset.
        fragmentManager.resetNavigation();
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_searchnearby, null);
        return view;
    }

    @Override
    protected void setupViews()
    {
        // No search runs when the device has no last known location.
        Location location = Utils.getLastKnownLocation(App.getAppContext());
        if (location != null)
        {
            searchNearby(location.getLongitude(), location.getLatitude(), 500);
        }
    }

    @Override
    public void showDialog()
    {
        // Set the dialog content
        MainDialog.getInstance().setTitle("Search Nearby");
        MainDialog.getInstance().clearOptions();

        MainDialog.getInstance().addLeftButton(new ICallback()
        {
            @Override
            public Object doIt(Object... params)
            {
                fragmentManager.resetNavigation();
                return null;
            }
        });
    }

    public void searchNearby(double longitude, double latitude, int radius)
    {
        // Coordinates and radius are sent as decimal strings. The callback receives a success flag
        // in params[0] and a MessageResponse in params[1].
        WebServiceUtils.searchContactNearby(Double.toString(longitude), Double.toString(latitude), Integer.toString(radius), new ICallback()
        {
            @Override
            public Object doIt(Object... params)
            {
                boolean success = (boolean) params[0];
                List<ExtendedContact> listContact = new ArrayList<>();
                MessageResponse response = (MessageResponse) params[1];

                // Only a successful call with status "1" is parsed; any other outcome leaves the
                // list empty, which showResults shows as no contacts.
                if (success)
                {
                    if (response.getStatus().equals("1"))
                    {
                        // The anonymous TypeToken subclass keeps the generic type
                        // Collection<SearchContact> available to Gson at runtime.
                        Type T = new TypeToken<Collection<SearchContact>>()
                        {
                        }.getType();
                        final List<SearchContact> list = (List<SearchContact>) GsonUtils.fromJsonToList(response.getData(), T);

                        if (list != null && list.size() > 0)
                        {
                            for (int i = 0; i < list.size(); i++)
                            {
                                SearchContact searchContact = list.get(i);
                                String fullName = BelrotecUtils.formatSearchName(searchContact);
                                ExtendedContact extendedContact = new ExtendedContact(searchContact.getFacebookID(), fullName, searchContact.getFirstname(), searchContact.getLastname(), searchContact.getAvatarPath(), true, false);
                                // The SIP number becomes the first address, which showResults
                                // compares with the current user's.
                                extendedContact.getNumerosOrAddresses().add(Long.toString(searchContact.getSipNumber()));
                                listContact.add(extendedContact);
                            }
                        }
                    }
                }
                showResults(listContact);
                return null;
            }
        });
    }

    public void showResults(List<ExtendedContact> listContact)
    {
        List<ExtendedContact> list = new ArrayList<>();
        if (listContact.size() > 0)
        {
            for (int i = 0; i < listContact.size(); i++)
            {
                // Drops entries whose first address equals the current user's SIP number: with the
                // user at 1001 and results 1001 and 1002, only 1002 remains.
                if (listContact.get(i).getNumerosOrAddresses().get(0).compareTo(LinphoneActivity.currentUser.getSipNumber()) != 0)
                {
                    list.add(listContact.get(i));
                }
            }
        }

        if (list.size() == 0)
        {
            noContact.setVisibility(View.VISIBLE);
        } else
        {
            noContact.setVisibility(View.GONE);
        }

        // The adapter is created on the first result set, and later searches replace its contacts.
        if (adapter != null)
        {
            adapter.replaceContacts(list);
        } else
        {
            adapter = new SearchContactFragmentAdapter(App.getAppContext(), this, list);
            searchResults.setAdapter(adapter);
        }
    }
}
