/*
 * Home screen of MainDialog. It shows two image buttons that push the nearby search and name
 * search screens through the host activity's fragment manager. During setup it also sends the
 * device's last known location to the server, then sizes the buttons. The started flag, set in
 * onStart, keeps createContentView from requesting the options menu again when the view is
 * rebuilt. Static nested listener and callback classes each hold a reference to this fragment.
 */
package belrotec.com.dialog.basic;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.dialog.MainDialog;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.dialog.fragment.SearchNearbyFragment;
import belrotec.com.dialog.fragment.SearchByNameFragment;
import com.talroren.extras.ICallback;
import belrotec.com.network_services.models.response.MessageResponse;

public class BackStackHandlerFragment extends BaseFragment {
    @Override
    public FragmentType getFragmentType() {
        // BasicDialogFragment uses this type's name, "Home", as the transaction tag and back-stack
        // name.
        return FragmentType.HOME;
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onStart() {
        started = true;
        super.onStart();
    }

    ImageView btnSearchNearby;
    ImageView btnSearchByName;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The options menu is requested only before the first onStart.
        if (!started) {
            setHasOptionsMenu(true);
        }
        return inflater.inflate(R.layout.back_stack_handler_fragment, null);
    }

    @Override
    protected void setupViews() {
        btnSearchNearby.setOnClickListener(new SearchNearbyClickListener(this));

        btnSearchByName.setOnClickListener(new SearchByNameClickListener(this));

        Location location = Utils.getLastKnownLocation(App.getAppContext());
        // The user's last known location goes to the server, where others nearby find them.
        if (location != null) {
            // With no last known location, no update is sent.
            searchNearby(location.getLongitude(), location.getLatitude());
        }
        // Calls this class's own private scheduleProgress, which resizes the buttons.
        // BaseFragment's private method of the same name still runs separately from
        // onActivityCreated.
        scheduleProgress();
    }

    public void searchNearby(double longitude, double latitude) {
        // Coordinates are sent as decimal strings, longitude first.
        WebServiceUtils.updateUserLocation(Double.toString(longitude), Double.toString(latitude), new LocationUpdateCallback(this));
    }

    @Override
    public void showDialog() {
        // These calls write into MainDialog's header views, so they need its view to exist.
        MainDialog.getInstance().setTitle("More friends");
        MainDialog.getInstance().clearOptions();
        MainDialog.getInstance().addLeftButton(new DismissDialogCallback(this));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void scheduleProgress() {
        // Buttons take 30% of the screen width on tablets and 50% otherwise, with height kept at
        // 130/520 of the width. For example, a 1080 px wide phone gives 540 × 135.
        if (ScreenUtils.isTablet()) {
            btnSearchByName.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.3f);
            btnSearchByName.getLayoutParams().height = (int) (btnSearchByName.getLayoutParams().width * 130f/520f);
            btnSearchNearby.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.3f);
            btnSearchNearby.getLayoutParams().height = (int) (btnSearchNearby.getLayoutParams().width * 130f/520f);
        } else {
            btnSearchByName.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.5f);
            btnSearchByName.getLayoutParams().height = (int) (btnSearchByName.getLayoutParams().width * 130f/520f);
            btnSearchNearby.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.5f);
            btnSearchNearby.getLayoutParams().height = (int) (btnSearchNearby.getLayoutParams().width * 130f/520f);
        }
    }

    static class SearchNearbyClickListener implements View.OnClickListener
    {

        final BackStackHandlerFragment fragment;

        SearchNearbyClickListener(BackStackHandlerFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onClick(View v)
        {
            // The second argument asks the host to add this change to the back stack.
            fragment.fragmentManager.replaceFragment(new SearchNearbyFragment(), true);
        }
    }

    static class SearchByNameClickListener implements View.OnClickListener
    {

        final BackStackHandlerFragment fragment;

        SearchByNameClickListener(BackStackHandlerFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onClick(View v)
        {
            fragment.fragmentManager.replaceFragment(new SearchByNameFragment(), true);
        }
    }

    static class LocationUpdateCallback implements ICallback
    {

        final BackStackHandlerFragment fragment;

        LocationUpdateCallback(BackStackHandlerFragment fragment)
        {
            this.fragment = fragment;
        }

        public Object doIt(Object objects[])
        {
            Boolean status = (Boolean)objects[0];
            MessageResponse response = (MessageResponse)objects[1];
            return null;
        }
    }

    static class DismissDialogCallback implements ICallback
    {

        final BackStackHandlerFragment fragment;

        DismissDialogCallback(BackStackHandlerFragment fragment)
        {
            this.fragment = fragment;
        }

        public Object doIt(Object objects[])
        {
            // Dismisses only while the shown flag is set, so repeated taps after dismissal do
            // nothing.
            if (MainDialog.getInstance() != null && MainDialog.getInstance().isShown())
            {
                MainDialog.getInstance().dismissDialog();
            }
            return null;
        }
    }
}
