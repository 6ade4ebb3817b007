/*
 * Shows one call party's history: a header with picture and name, a list of that party's call
 * logs, and a control panel. setupViews reads the party and logs from the fragment arguments,
 * fills the header and list through updateCallInfo, builds the ControlView, then sizes the header
 * for the screen in initHandler. refreshDetails later swaps in another party by reusing the same
 * logs list and ControlView, so setupViews must have run first. The action bar made in
 * getActionBar is kept so updateCallInfo can retitle it, and the manager hooks choose between
 * showing this fragment and updating it in place.
 */
package belrotec.com;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import butterknife.InjectView;
import belrotec.com.adapter.CallHistoryAdapter;
import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.HistoryDetailActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.BelrotecUtils;

public class HistoryDetailFragment extends FragmentWrapper  implements View.OnClickListener {

    /**
     * Bound by the injector through resource ids; valid only while the fragment's view exists.
     */
    @InjectView(R.id.contact_picture) ImageView contactPicture;
    @InjectView(R.id.contact_name) TextView contactName;
    @InjectView(R.id.status_call) TextView callDirection;
    @InjectView(R.id.time_call) TextView time;
    @InjectView(R.id.date_call) TextView date;
    @InjectView(R.id.call_fragment) ListView listLogView;
    @InjectView(R.id.call_controls) TableLayout controls;

    /**
     * The current party's address, optional display name and picture URI, replaced together by
     * refreshDetails.
     */
    private String sipUri, displayName, pictureUri;
    /**
     * Backing list for the call-history adapter; created once in setupViews and refilled in place
     * by refreshDetails, never reassigned.
     */
    private List<CallLog> logs;
    /**
     * Created once in setupViews; later parties are pushed into it through update instead of
     * building a new one.
     */
    private ControlView controlView;
    /**
     * Null until getActionBar runs; updateCallInfo retitles it only when set.
     */
    HistoryDetailActionBar actionBar;



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return  inflater.inflate(R.layout.history_detail, container, false);

    }

    @Override
    protected void setupViews() {
        // CallStatus must be Missed, Incoming or Outgoing for a label to appear in the list.
        sipUri = getArguments().getString("SipUri");
        displayName = getArguments().getString("DisplayName");
        pictureUri = getArguments().getString("PictureUri");
        String status = getArguments().getString("CallStatus");
        String timeCall = getArguments().getString("CallTime");
        String dateCall = getArguments().getString("CallDate");
        List histories = (List) getArguments().getSerializable("LogList");

        // The elements are copied into a fresh list so refreshDetails can clear and refill logs
        // without touching the argument list.
        logs = new ArrayList<CallLog>();
        for (CallLog c : (List<CallLog>)histories) {
            logs.add(c);
        }

        if(ScreenUtils.isLargeScreen()){
            contactName.setTypeface(ScreenUtils.primaryTypeface);
        }
        else{
            contactName.setTypeface(ScreenUtils.secondaryTypeface);
        }

        // When no name was passed and the resource flag allows it, a SIP address falls back to its
        // username; other numbers stay nameless and updateCallInfo then shows the raw sipUri.
        if (displayName == null && getLinphoneActivity().getResources().getBoolean(R.bool.use_username_if_no_contact_found)) {
            if (LinphoneUtils.isSipAddress(sipUri))
                displayName = LinphoneUtils.getUsernameFromAddress(sipUri);
        }
        callDirection.setTypeface(ScreenUtils.primaryTypeface);
        time.setTypeface(ScreenUtils.primaryTypeface);
        date.setTypeface(ScreenUtils.primaryTypeface);

        // Runs after the name fallback so the header and action bar show the derived name.
        updateCallInfo(status, timeCall, dateCall);

        // Such numbers get a ControlView with no contact and the raw address; others get a
        // contact, found by address or built from the passed name, picture and extracted username,
        // with an empty address string.
        if(sipUri.contains("*999*"))
        {
            // numbers containing *999* are shown without a contact
            controlView = new ControlView(App.getAppContext(), ControlView.FRAGMENT.HISTORY_DETAIL, null ,sipUri);

        }
        else {
            ExtendedContact extendedContact =  App.findContact(sipUri);
            if(extendedContact == null){
                extendedContact = new ExtendedContact("" , displayName , Uri.parse(pictureUri) , null);
                extendedContact.getNumerosOrAddresses().add(BelrotecUtils.extractUsername(sipUri));
            }
            controlView = new ControlView(App.getAppContext(), ControlView.FRAGMENT.HISTORY_DETAIL, extendedContact, "");

        }

        // Clearing first keeps a single control panel in the table.
        controls.removeAllViews();
        controls.addView(controlView);

        initHandler();
    }

    /**
     * Resizes header parts as fractions of the current screen size; it reads getView(), so it must
     * run after the layout has been created.
     */
    public void initHandler() {
        // DIVIDER
        View divider = getView().findViewById(R.id.divider);

        if(ScreenUtils.isLargeScreen())
        {
            LinearLayout linearLayoutTop = (LinearLayout) getView().findViewById(R.id.headerBlue);
            // Example: with a screenHeight of 1920, the header is (int) 76.8 = 76 px tall and the
            // bottom block (int) 345.6 = 345 px.
            linearLayoutTop.getLayoutParams().height = (int) (0.04f * ScreenUtils.screenHeight);


            LinearLayout linearLayoutBottom = (LinearLayout) getView().findViewById(R.id.LinearLayout1);
            linearLayoutBottom.getLayoutParams().height = (int) (0.18f * ScreenUtils.screenHeight);


            LinearLayout.LayoutParams paramsDiv =
                    (LinearLayout.LayoutParams) divider.getLayoutParams();
            paramsDiv.height = (int) (0.005f * ScreenUtils.screenHeight);
            paramsDiv.width = LinearLayout.LayoutParams.MATCH_PARENT;
            divider.setLayoutParams(paramsDiv);


            // setTextSize(float) takes scaled pixels, so at a density of 2.0 this asks for 20sp.
            contactName.setTextSize(40f / ScreenUtils.density);

            contactName.setEllipsize(TextUtils.TruncateAt.END);
            // Built from the static type ViewGroup.LayoutParams, the copy keeps only width and
            // height, so every rule and margin the name needs is set again here.
            RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams
                    (contactName.getLayoutParams());
            paramsText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsText.addRule(RelativeLayout.RIGHT_OF, contactPicture.getId());
            paramsText.topMargin = (int) (0.042f * ScreenUtils.screenHeight);
            paramsText.leftMargin = (int) (0.02f * ScreenUtils.screenHeight);
            paramsText.rightMargin = (int) (0.02f * ScreenUtils.screenHeight);



            contactName.setLayoutParams(paramsText);


            RelativeLayout.LayoutParams paramsImage =
                    new RelativeLayout.LayoutParams(contactPicture.getLayoutParams());
            paramsImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsImage.leftMargin = (int) (0.033f * ScreenUtils.screenHeight);
            paramsImage.topMargin = (int) (0.022f * ScreenUtils.screenHeight);
            paramsImage.bottomMargin = (int) (0.015f * ScreenUtils.screenHeight);

            // The picture is a square whose side is 7% of the screen height, e.g. 134 px at a
            // height of 1920.
            paramsImage.width = (int) (0.07f * ScreenUtils.screenHeight);
            paramsImage.height = (int) (0.07f * ScreenUtils.screenHeight);
            contactPicture.setLayoutParams(paramsImage);
        }

        else
        {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.LinearLayout1);
            linearLayout.getLayoutParams().height = (int) (0.42f * ScreenUtils.screenHeight);

            LinearLayout.LayoutParams paramsDiv =
                    (LinearLayout.LayoutParams) divider.getLayoutParams();
            paramsDiv.height = (int) (0.03f * ScreenUtils.screenHeight);
            paramsDiv.width = LinearLayout.LayoutParams.MATCH_PARENT;
            divider.setLayoutParams(paramsDiv);

            // Smaller screens centre a larger picture above the name; its side follows the screen
            // width, e.g. 270 px at a width of 1080.
            ImageView image = (ImageView) getView().findViewById(R.id.contact_picture);
            RelativeLayout.LayoutParams paramsImage =
                    new RelativeLayout.LayoutParams(image.getLayoutParams());
            paramsImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsImage.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsImage.topMargin = (int) (0.07f * ScreenUtils.screenHeight);
            paramsImage.width = (int) (0.25f * ScreenUtils.screenWidth);
            paramsImage.height = (int) (0.25f * ScreenUtils.screenWidth);
            image.setLayoutParams(paramsImage);

            // contact name
            TextView cName = (TextView) getView().findViewById(R.id.contact_name);

            cName.setTextSize(70f / ScreenUtils.density);
            cName.setEllipsize(TextUtils.TruncateAt.END);
            cName.setTextColor(getResources().getColor(R.color.white));

            RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams
                    (cName.getLayoutParams());
            paramsText.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsText.addRule(RelativeLayout.CENTER_VERTICAL);
            // Placing the name below the picture depends on the picture keeping its id.
            paramsText.addRule(RelativeLayout.BELOW, image.getId());

            paramsText.topMargin = (int) (0.03f * ScreenUtils.screenHeight);
            paramsText.leftMargin = (int) (0.03f * ScreenUtils.screenHeight);
            paramsText.rightMargin = (int) (0.03f * ScreenUtils.screenHeight);

            cName.setLayoutParams(paramsText);



        }
    }

    /**
     * Writes the name, avatar and action-bar title, then builds a new adapter over logs with a
     * label derived from status.
     */
    private void updateCallInfo(String status, String timeCall, String dateCall) {

        // Without a display name, the raw sipUri is shown instead.
        contactName.setText(displayName == null ? sipUri : displayName);

        if(actionBar != null){
            actionBar.setTitle(displayName);
        }

        contactPicture = (ImageView) getView().findViewById(R.id.contact_picture);
        LinphoneActivity.getInstance()
                .loadAvatar(sipUri, contactPicture, true);

        // Any status other than the three known strings leaves the label empty.
        String callState = "";
        if (status.equals("Missed")) {
            callState = getLinphoneActivity().getString(R.string.call_info_missed_call);
        } else if (status.equals("Incoming")) {
            callState = getLinphoneActivity().getString(R.string.call_info_incoming_call);
        } else if (status.equals("Outgoing")) {
            callState = getLinphoneActivity().getString(R.string.call_info_outgoing_call);
        }

        CallHistoryAdapter callHistoryAdapter = new CallHistoryAdapter(App.getAppContext(), this , logs , callState);
        listLogView.setAdapter(callHistoryAdapter);

        date.setText("");
        callDirection.setText("");
        time.setText("");

    }
    /**
     * Replaces the shown party without recreating views; logs and controlView must already exist
     * from setupViews, and the name fallback and contact choice mirror setupViews.
     */
    public void refreshDetails(String sipUri, String displayName, String pictureUri,
                               String status, String timeCall, String dateCall, List<CallLog> log) {

        if (displayName == null && getResources().getBoolean(R.bool.use_username_if_no_contact_found)) {
            if (LinphoneUtils.isSipAddress(sipUri))
                displayName = LinphoneUtils.getUsernameFromAddress(sipUri);
        }
        this.sipUri = sipUri;
        this.displayName = displayName;
        this.pictureUri = pictureUri;

        // Refilled in place because the previous adapter holds this same list; updateCallInfo then
        // attaches a new adapter over it.
        logs.clear();
        for(int i=0; i<log.size(); i++)
        {
            logs.add(log.get(i));
        }

        if(sipUri.contains("*999*"))
        {
            // numbers containing *999* are shown without a contact
            controlView.update(null ,sipUri);

        }
        else {
            ExtendedContact extendedContact =  App.findContact(sipUri);
            if(extendedContact == null){
                extendedContact = new ExtendedContact("" , displayName , Uri.parse(pictureUri) , null);
                extendedContact.getNumerosOrAddresses().add(BelrotecUtils.extractUsername(sipUri));
            }
            controlView.update(extendedContact, "");

        }


        updateCallInfo(status, timeCall, dateCall);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history-detail tab is marked only when the activity reports it is running.
        if (LinphoneActivity.isRunning()) {
            LinphoneActivity.getInstance().selectTab(FragmentsAvailable.HISTORY_DETAIL);
        }

        // App activation is logged to Facebook's event logger unless the constant disables it.
        if (!Constants.disableFacebookEvents) {
            AppEventsLogger.activateApp(LinphoneActivity.getInstance(), "YOUR_FACEBOOK_APP_ID");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onManagerChanged(IFragmentMananger fManager, boolean containsFragment) {

        // If the manager already holds this fragment it is updated in place; otherwise it is
        // shown.
        if (containsFragment)
            fManager.updateFragment(FragmentsAvailable.HISTORY_DETAIL, this);
        else
            fManager.showFragment(FragmentsAvailable.HISTORY_DETAIL, this);
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fManager) {
        // On attach, the manager pops the HISTORY_DETAIL group.
        fManager.popGroup(FragmentsAvailable.HISTORY_DETAIL);
    }


    /**
     * Returns the shared activity instance; setupViews and updateCallInfo read resources and
     * strings through it.
     */
    public Activity getLinphoneActivity() {
        return LinphoneActivity.getInstance();
    }

    @Override
    public IActionBar getActionBar() {
        // Each call builds a new action bar and keeps it in the field, so later updateCallInfo
        // calls retitle the one most recently returned.
        actionBar = new HistoryDetailActionBar(displayName);


        // Pressing home runs the hide callback from the wrapper; doIt ignores its arguments and
        // returns null.
        actionBar.setHomeCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                invokeHideCallback();

                return null;
            }
        });

        return actionBar;
    }
}
