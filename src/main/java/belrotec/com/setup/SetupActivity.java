/*
 * Runs the first-launch setup screen. It shows a terms dialog until the user accepts, places a
 * logo, a title, four page buttons and a footer as fractions of the screen size, and offers
 * sign-up, sign-in, password reset, social login and guest entry through popup windows. Each popup
 * is built and sized on its first show, kept in a field and shown again on later calls. Non-phone
 * variants and both got-it popups also show overlayLayout, which their dismiss listeners hide
 * again. Credentials go through submitCredentials into configureAccount, which saves one Linphone
 * account, then into checkEchoCalibration, which either starts calibration or ends setup through
 * closeSetup.
 */
package belrotec.com.setup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.ButterKnife;

import com.android.utils.CameraUtils;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.extras.ICallback;
import belrotec.com.R;

import de.renbebex.spezi.views.ProgressButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.map.HashedMap;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneManager;
import belrotec.com.LinphonePreferences;
import belrotec.com.LinphoneSimpleListener;
import belrotec.com.app.App;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.request.EmailSignup;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

public class SetupActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate from LinphonePreferences.instance() and null before that. It is read by the
     * terms dialog callbacks, configureAccount, checkEchoCalibration and closeSetup, so none of
     * these may run before onCreate.
     */
    public LinphonePreferences preferences;
    /**
     * Holds the activity that last passed through onCreate. onDestroy does not reset it, so
     * getInstance returns whatever was stored last.
     */
    private static SetupActivity instance;
    /**
     * Each popup field starts null. Its show method creates the popup on the first call and reuses
     * it afterwards, so the size, layout and listeners chosen on the first call stay fixed.
     * closeSetup dismisses every popup that has been created.
     */
    public PopupWindow joinUsPopup;
    public PopupWindow signInPopup;
    public PopupWindow forgotPasswordPopup;
    public PopupWindow gotItPopup;
    public PopupWindow gotItProblemPopup;
    public String accountId = "";

    /**
     * Latch set only after saveNewAccount returns without throwing. While it is true,
     * configureAccount returns at once, so a second submit in this activity cannot save a second
     * account. A failed save leaves it false, so a later submit tries again.
     */
    private boolean accountConfigured = false;
    /**
     * Built while the activity object is constructed, which is on the main thread, so the
     * runnables onActivityResult posts through it run on that thread.
     */
    Handler handler = new Handler();


    /**
     * Page indicator boxes. selectPage indexes this list directly by pager position, so it must
     * hold at least as many entries as the adapter's getCount, which is four.
     */
    List<CheckBox> checkBoxes;
    ViewPager viewPager = null;
    /**
     * Static, so it is shared by every instance of the activity. initPages replaces it with a
     * fresh list of drawable ids on each onCreate.
     */
    static List<Integer> iconIds;
    /**
     * Keyed by position in iconIds, not by resource id, and filled lazily by loadIcon. Because it
     * is static and recreated by initPages, bitmaps decoded by an earlier activity are dropped on
     * each onCreate.
     */
    static Map<Integer, Bitmap> bitmapCache;
    /**
     * Decoded once, on the first createPlaceholderView call, and shared by every pager page after
     * that.
     */
    private Bitmap placeholderBitmap = null;
    CropPhotoDialogMenu cropMenu = null;
    View rootView = null;
    /**
     * Filled lazily by getCameraPackage. A null result from the lookup is not remembered, so the
     * lookup runs again on the next call.
     */
    String cameraPackage = null;
    /**
     * Static and replaced by initPages. The pager receives the new instance right after it is
     * built.
     */
    private static PagerAdapter samplePagerAdapter;

    @InjectView(R.id.setup_overlay_layout)
    RelativeLayout overlayLayout;
    @InjectView(R.id.logo_image_view)
    ImageView logoImage;
    @InjectView(R.id.setup_footer)
    LinearLayout footerLayout;
    @InjectView(R.id.title_image_view)
    ImageView titleImage;
    /**
     * showJoinUsPopup and showJoinUsPhonePopup reassign this field to the join-us popup's close
     * image. After either runs, it no longer refers to the setup layout's view.
     */
    @InjectView(R.id.close_image_view)
    ImageView closeImage;
    @InjectView(R.id.first_button)
    Button firstButton;
    @InjectView(R.id.second_button)
    Button secondButton;
    @InjectView(R.id.third_button)
    Button thirdButton;
    @InjectView(R.id.fourth_button)
    Button fourthButton;

    /**
     * Registered in onCreate and removed in both closeSetup and onDestroy. Only RegistrationOk
     * leads anywhere: it calls checkEchoCalibration with sendEcho true, which either starts
     * calibration or closes setup. Every other registration state is ignored.
     */
    LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener registrationListener = new LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener() {
        @Override
        public void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {
            if (state == LinphoneCore.RegistrationState.RegistrationOk) {
                checkEchoCalibration(true);
            }
        }
    };

    /**
     * Positions every main-screen view in pixels from ScreenUtils' screen size, replacing the
     * rules from the XML layout. The logo sits at the top, the title below it, the first two
     * buttons are stacked, the third and fourth sit side by side, and the footer comes last. Each
     * view gets new RelativeLayout params copied from its current params, so only the sizes,
     * margins and added rules change. Heights are the width times a fixed ratio.
     */
    private void layoutForTablet() {
        float windowHeight = ScreenUtils.screenHeight;
        float windowWidth = ScreenUtils.screenWidth;

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoImage.getLayoutParams());
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.topMargin = (int) (windowHeight * 0.1f);
        logoParams.width = (int) (windowWidth * 0.55f);
        // On a 1200-pixel-wide tablet the logo is 1200*0.55 = 660 wide and 660*640/600 = 704 tall.
        // Its top margin is one tenth of the screen height.
        logoParams.height = (int) (windowWidth * 0.55f * 640 / 600);
        logoImage.setLayoutParams(logoParams);
        // Loads the fifth drawable in iconIds as the title image. initPages must already have
        // filled iconIds and bitmapCache, which onCreate ensures by calling it before either
        // layout method.
        titleImage.setImageBitmap(loadIcon(4));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleImage.getLayoutParams());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, logoImage.getId());
        titleParams.width = (int) (windowWidth * 0.6f);
        titleParams.height = (int) (windowWidth * 0.6f * 106 / 759);
        titleParams.topMargin = (int) (windowHeight * 0.08f);
        titleImage.setLayoutParams(titleParams);
        // setTextSize(float) takes scaled pixels, so dividing by density makes the text about 30
        // physical pixels at any density, before the user's font scale. At density 3 this is 10
        // sp.
        firstButton.setTextSize(30.0f / ScreenUtils.density);
        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(firstButton.getLayoutParams());
        firstParams.width = (int) (windowWidth * 0.64f);
        firstParams.height = (int) (windowWidth * 0.64f * 82 / 509);
        firstParams.addRule(RelativeLayout.BELOW, titleImage.getId());
        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        firstParams.setMargins(0, (int) (windowHeight * 0.06f), 0, 0);
        firstButton.setLayoutParams(firstParams);

        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(secondButton.getLayoutParams());
        secondParams.width = (int) (windowWidth * 0.64f);
        secondParams.height = (int) (windowWidth * 0.64f * 82 / 509);
        secondParams.addRule(RelativeLayout.BELOW, firstButton.getId());
        secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        secondParams.setMargins(0, (int) (windowHeight * 0.02f), 0, 0);
        secondButton.setLayoutParams(secondParams);
        thirdButton.setTextSize(30.0f / ScreenUtils.density);
        RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(thirdButton.getLayoutParams());
        thirdParams.width = (int) (windowWidth * 0.30f);
        thirdParams.height = (int) (windowWidth * 0.30f * 73 / 237);
        thirdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thirdParams.addRule(RelativeLayout.BELOW, secondButton.getId());

        // The left margin is half the width minus 32 percent, each truncated to int. On a
        // 1000-pixel screen that is 500 - 320 = 180, so the 300-wide third button spans 180 to
        // 480. The fourth button, with the same right margin, spans 520 to 820, leaving a 40-pixel
        // gap around the centre.
        thirdParams.setMargins((int) (windowWidth * 0.5f) - (int) (windowWidth * 0.32f), (int) (windowHeight * 0.02f), 0, 0);
        thirdButton.setLayoutParams(thirdParams);
        fourthButton.setTextSize(30.0f / ScreenUtils.density);
        RelativeLayout.LayoutParams fourthParams = new RelativeLayout.LayoutParams(fourthButton.getLayoutParams());
        fourthParams.width = (int) (windowWidth * 0.30f);
        fourthParams.height = (int) (windowWidth * 0.30f * 73 / 236);
        fourthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fourthParams.addRule(RelativeLayout.BELOW, secondButton.getId());
        fourthParams.setMargins(0, (int) (windowHeight * 0.02f), (int) (windowWidth * 0.5f) - (int) (windowWidth * 0.32f), 0);
        fourthButton.setLayoutParams(fourthParams);

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(footerLayout.getLayoutParams());
        // The footer is 5.5 percent of the height tall and as wide as its content, centred 3
        // percent below the third button. It does not use the fourth button as its anchor.
        footerParams.height = (int) (windowHeight * 0.055f);
        footerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerParams.addRule(RelativeLayout.BELOW, thirdButton.getId());
        footerParams.topMargin = (int) (windowHeight * 0.03f);
        footerLayout.setLayoutParams(footerParams);
    }

    /**
     * Same arrangement as layoutForTablet, but with larger width fractions and a smaller logo
     * margin, so the controls fill more of a narrow screen. On a 1080-pixel-wide phone the first
     * two buttons are (int)(1080*0.84) = 907 wide and 907.2*82/509, about 146, tall.
     */
    private void layoutForPhone() {
        float windowHeight = ScreenUtils.screenHeight;
        float windowWidth = ScreenUtils.screenWidth;
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoImage.getLayoutParams());
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.topMargin = (int) (windowHeight * 0.05f);
        logoParams.width = (int) (windowWidth * 0.6f);
        // On a 1080-pixel-wide phone the logo is 648 wide and 648*640/600 = 691 tall, with a top
        // margin of 5 percent of the height.
        logoParams.height = (int) (windowWidth * 0.6f * 640 / 600);
        logoImage.setLayoutParams(logoParams);
        titleImage.setImageBitmap(loadIcon(4));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleImage.getLayoutParams());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, logoImage.getId());
        titleParams.width = (int) (windowWidth * 0.75f);
        titleParams.height = (int) (windowWidth * 0.75f * 106 / 759);
        titleParams.topMargin = (int) (windowHeight * 0.05f);
        titleImage.setLayoutParams(titleParams);
        firstButton.setTextSize(30.0f / ScreenUtils.density);
        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(firstButton.getLayoutParams());
        firstParams.width = (int) (windowWidth * 0.84f);
        firstParams.height = (int) (windowWidth * 0.84f * 82 / 509);
        firstParams.addRule(RelativeLayout.BELOW, titleImage.getId());
        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        firstParams.setMargins(0, (int) (windowHeight * 0.06f), 0, 0);
        firstButton.setLayoutParams(firstParams);

        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(secondButton.getLayoutParams());
        secondParams.width = (int) (windowWidth * 0.84f);
        secondParams.height = (int) (windowWidth * 0.84f * 82 / 509);
        secondParams.addRule(RelativeLayout.BELOW, firstButton.getId());
        secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        secondParams.setMargins(0, (int) (windowHeight * 0.02f), 0, 0);
        secondButton.setLayoutParams(secondParams);
        thirdButton.setTextSize(30.0f / ScreenUtils.density);


        RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(thirdButton.getLayoutParams());
        thirdParams.width = (int) (windowWidth * 0.4f);
        thirdParams.height = (int) (windowWidth * 0.4f * 73 / 237);
        thirdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thirdParams.addRule(RelativeLayout.BELOW, secondButton.getId());

        // On a 1080-pixel screen the margin is 540 - 453 = 87. The 432-wide third button ends at
        // 519 and the fourth starts at 1080 - 87 - 432 = 561, leaving a 42-pixel gap in the
        // middle.
        thirdParams.setMargins((int) (windowWidth * 0.5f) - (int) (windowWidth * 0.42f), (int) (windowHeight * 0.02f), 0, 0);
        thirdButton.setLayoutParams(thirdParams);
        fourthButton.setTextSize(30.0f / ScreenUtils.density);
        RelativeLayout.LayoutParams fourthParams = new RelativeLayout.LayoutParams(fourthButton.getLayoutParams());
        fourthParams.width = (int) (windowWidth * 0.4f);
        fourthParams.height = (int) (windowWidth * 0.4f * 73 / 236);
        fourthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fourthParams.addRule(RelativeLayout.BELOW, secondButton.getId());
        fourthParams.setMargins(0, (int) (windowHeight * 0.02f), (int) (windowWidth * 0.5f) - (int) (windowWidth * 0.42f), 0);
        fourthButton.setLayoutParams(fourthParams);

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(footerLayout.getLayoutParams());
        footerParams.height = (int) (windowHeight * 0.055f);
        footerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerParams.addRule(RelativeLayout.BELOW, thirdButton.getId());
        footerParams.topMargin = (int) (windowHeight * 0.03f);
        footerLayout.setLayoutParams(footerParams);
    }

    /**
     * The order of steps matters. The thread policy and orientation are set before super.onCreate.
     * The content view is set before injection. preferences is set before the terms dialog can
     * call back. initPages runs before the layout method, because both layout methods call
     * loadIcon, which reads the collections initPages creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API levels above 9, the thread policy is replaced by one built with permitAll, so
        // disk and network calls made later on the main thread are neither detected nor penalised.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Portrait is requested before the window is set up, and the pixel layout below is
        // computed only for that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup);
        // The @InjectView fields are read only after this call.
        ButterKnife.inject(this);
        preferences = LinphonePreferences.instance();

        instance = this;
        // Both closeSetup and onDestroy remove this listener, so registration events stop reaching
        // checkEchoCalibration once setup ends.
        LinphoneManager.addListener(registrationListener);

        rootView = getWindow().getDecorView().getRootView();

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
        findViewById(R.id.login_with_facebook_button).setOnClickListener(this);
        findViewById(R.id.guest_user_login_button).setOnClickListener(this);

        // With the video flag, the first button stays in the layout but invisible, while the
        // second is GONE and takes no space. The layout methods still anchor the second button
        // below the first and the third and fourth below the second.
        if (Constants.videoEnabled) {
            firstButton.setVisibility(View.INVISIBLE);
            secondButton.setVisibility(View.GONE);
        }

        initPages();

        // Chooses between the two fixed pixel layouts with ScreenUtils.isTablet. The join-us popup
        // uses isLargeScreen instead, so the two tests can disagree on some devices.
        if (ScreenUtils.isTablet) {
            layoutForTablet();
        } else {
            layoutForPhone();
        }

        // The dialog appears on every onCreate until the user accepts once. OK then stores
        // acceptance and hides the dialog, leaving the setup screen in place.
        if (!SessionChecking.isConfirmedByUser()) {

            final AlertDialogPopup termsConditionDialog = new AlertDialogPopup(this, AlertDialogPopup.HORIZONTAL, R.layout.alert_dialog_popup);
            termsConditionDialog.setTitle(Utils.getStringResource(R.string.terms_conditions_title));
            termsConditionDialog.setMessage(Utils.getStringResource(R.string.terms_conditions_message));
            termsConditionDialog.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {
                @Override
                public Object doIt(Object... objects) {
                    // Acceptance goes into preferences, so the check above will not show the
                    // dialog again on a later launch.
                    preferences.setIsConfirmedByUser(true);
                    termsConditionDialog.hideDialog();
                    return null;
                }
            });

            termsConditionDialog.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new ICallback() {
                @Override
                public Object doIt(Object... objects) {
                    // Close opens the home screen, calls removeActivityFromStack when the terms
                    // were never accepted, then finishes.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    if(!preferences.isConfirmedByUser()){
                        Utils.removeActivityFromStack();
                    }
                    finish();
                    return null;
                }
            });

            // The neutral button keeps its CLOSE type, so its callback above still runs; only its
            // label changes to the quit string. OK is then placed before Close.
            termsConditionDialog.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, Utils.getStringResource(R.string.quitButton));
            termsConditionDialog.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.OK, AlertDialogPopup.BUTTON_TYPE.CLOSE);
            termsConditionDialog.showDialog();
        }
    }

    /**
     * The body is empty and super is not called, so neither the framework's view state nor any
     * field of this class is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The body is empty, so the back key does not leave this screen. Setup ends through closeSetup
     * or through the terms dialog's Close button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Removes the registration listener even when closeSetup already did, so an activity destroyed
     * by the system also stops receiving registration events.
     */
    @Override
    protected void onDestroy() {
        LinphoneManager.removeListener(registrationListener);
        super.onDestroy();
    }

    /**
     * One handler serves the four page buttons, the social and guest buttons, and the page
     * checkboxes. Page buttons only set position and fall through to the common tail. Every other
     * case leaves position at -1, so the tail is skipped. For example, fourth_button sets position
     * 3, checks the fourth box and smooth-scrolls the pager to page 3.
     */
    @Override
    public void onClick(View v) {

        int position = -1;

        switch (v.getId()) {
            case R.id.first_button:
                position = 0;
                break;
            case R.id.second_button:
                position = 1;
                break;
            case R.id.third_button:
                position = 2;
                break;
            case R.id.fourth_button:
                position = 3;
                break;
            case R.id.login_with_facebook_button:
                // The network check comes before the explanation dialog, so without a connection
                // the user sees only the connection error and never reaches loginAccount.
                if (!BelrotecUtils.isNetworkAvailable()) {
                    showAlert(Utils.getStringResource(R.string.check_internet_connection));
                    return;
                }
                // This only shows the explanation with Cancel and OK. loginAccount runs from the
                // dialog's OK callback, not from here.
                showConfirmDialog("Message", "BelroTec will use the email address you registered with Facebook as your unique BelroTec ID. " +
                        "Please allow us to obtain your email address from Facebook. Without this, you won't be able to open an account" +
                        " with BelroTec, and therefore, can't use BelroTec.");
                break;
            case R.id.guest_user_login_button:
                if (!BelrotecUtils.isNetworkAvailable()) {
                    showAlert(Utils.getStringResource(R.string.check_internet_connection));
                    return;
                }
                continueAsGuest();
                break;
            // The first checkbox opens the join-us form. It dismisses any open sign-in or
            // forgot-password popup first, so only one form is showing, then picks the tablet or
            // phone variant with isLargeScreen. Dismissing a popup that is not showing does
            // nothing.
            case R.id.first_checkbox:
                if (signInPopup != null)
                    signInPopup.dismiss();
                if (forgotPasswordPopup != null) {
                    forgotPasswordPopup.dismiss();
                }
                if (ScreenUtils.isLargeScreen()) {
                    showJoinUsPopup();
                } else {
                    showJoinUsPhonePopup();
                }
                break;
            // The second checkbox opens sign-in in the same way, after closing join-us and
            // forgot-password. Here the variant is chosen with ScreenUtils.isTablet rather than
            // isLargeScreen.
            case R.id.second_checkbox:
                if (joinUsPopup != null)
                    joinUsPopup.dismiss();
                if (forgotPasswordPopup != null) {
                    forgotPasswordPopup.dismiss();
                }
                if (ScreenUtils.isTablet) {
                    showSignInPopup();
                } else {
                    showSignInPhonePopup();
                }
                break;
        }

        // Boxes are selected before the pager scrolls. If the scroll changes the page,
        // onPageSelected calls selectPage again with the same position, which leaves the same
        // single box checked.
        if (position != -1) {
            selectPage(position);
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Returns the static instance, which is null until the first onCreate and is not cleared when
     * the activity finishes.
     */
    public static SetupActivity getInstance() {
        return instance;
    }

    /**
     * Calibration starts only when the core reports it needs one and this is still the first
     * launch. Otherwise setup ends at once through closeSetup. sendEcho is handed to the fragment
     * before startCalibration. LinphoneManager.getLc() must be non-null here;
     * submitCredentialsAndCheck checks this before calling, while the registration listener path
     * relies on the core that raised the event.
     */
    void checkEchoCalibration(boolean sendEcho) {
        if (LinphoneManager.getLc().needsEchoCalibration() && preferences.isFirstLaunch()) {
            EchoCancellerCalibrationFragment fragment = new EchoCancellerCalibrationFragment();
            fragment.setSendEchoResult(sendEcho);
            fragment.startCalibration();
        } else {
            closeSetup();
        }
    }

    /**
     * Hides the soft keyboard, saves the account, and goes on only when the core exists and has a
     * default proxy config. Without those, the method stops after configuring and the setup screen
     * stays open. getCurrentFocus is null when no view has focus, which is why the keyboard is
     * hidden only when both checks pass.
     */
    private void submitCredentialsAndCheck(String username, String password, String domain, boolean sendEcho) {
        // hide keyboard
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Runs before the proxy check below, so an account saved here can be the default proxy
        // that check finds.
        configureAccount(username, password, domain);

        // Both getLc() calls must return a core. When either check fails, nothing further happens
        // and no error is shown.
        if (LinphoneManager.getLc() != null && LinphoneManager.getLc().getDefaultProxyConfig() != null) {
            checkEchoCalibration(sendEcho);
        }
    }

    /**
     * Public entry point that always asks for the echo result to be sent after calibration.
     */
    public void submitCredentials(String username, String password, String domain) {
        submitCredentialsAndCheck(username, password, domain, true);
    }

    /**
     * Builds a SIP account with AccountBuilder and saves it at most once per activity. The default
     * domain with TLS enabled gets a fixed proxy port and transport, registration expiry, AVPF,
     * quality reporting, and ICE with the default STUN server. Any other domain, or TLS switched
     * off, only gets a proxy when the chosen proxy string is non-empty. For example, the default
     * domain with use_tls true and use_tcp_transport false gives proxy domain + ":5223" over TLS.
     */
    public void configureAccount(String username, String password, String domain) {

        if (accountConfigured)
            return;

        // domain must be non-null, because equals is called on it. The comparison is exact and
        // case-sensitive against the default_domain string.
        boolean useDefaultDomain = domain.equals(getString(R.string.default_domain));
        boolean useTls = getResources().getBoolean(R.bool.use_tls);

        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername(username)
                .setDomain(domain)
                .setPassword(password);

        // Both conditions must hold. The default domain with TLS off, or any other domain with TLS
        // on, takes the else branch.
        if (useDefaultDomain && useTls) {
            boolean useTcpTransport = getResources().getBoolean(R.bool.use_tcp_transport);
            // This resource overrides the TLS choice inside the TLS branch, giving TCP on a
            // different port, so use_tls alone does not decide the transport.
            if (useTcpTransport) {
                builder.setProxy(domain + ":5228")
                        .setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);

            } else {
                builder.setProxy(domain + ":5223")
                        .setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
            }

            // These builder settings apply only to the default-domain TLS case. The expiry goes in
            // as a string, and the realm and metrics collector are fixed literals, not resources.
            builder.setExpires("604800")
                    .setOutboundProxyEnabled(true)
                    .setAvpfEnabled(true)
                    .setAvpfRRInterval(3)
                    .setQualityReportingCollector("sip:voip-metrics@sip.linphone.org")
                    .setQualityReportingEnabled(true)
                    .setQualityReportingInterval(180)
                    .setRealm("sip.linphone.org");

            // Unlike the builder values, the STUN server and ICE flag are written to preferences
            // straight away, before saveNewAccount, so they stay set even if the save then throws.
            preferences.setStunServer(getString(R.string.default_stun));
            preferences.setIceEnabled(true);
        } else {
            // Custom-domain path: the proxy comes from the default_proxy resource, and no
            // transport is set on the builder here.
            String proxy = getResources().getString(R.string.default_proxy);

            if (Constants.videoEnabled) {
                // With the video flag this host replaces the resource value, so the isEmpty check
                // below always passes in that case.
                proxy = "sip.partner.example";
            }

            // An empty proxy string leaves the builder without a proxy, outbound proxy flag or
            // AVPF interval.
            if (!TextUtils.isEmpty(proxy)) {
                builder.setProxy(proxy)
                        .setOutboundProxyEnabled(true)
                        .setAvpfRRInterval(5);
            }
        }

        // Push is switched on for either transport, before the enable_push_id block below reads
        // isPushNotificationEnabled(). The contact parameters therefore hinge only on the
        // registration id being non-null; one that comes after the sign-in is put on the account
        // by LinphonePreferences.setPushNotificationRegistrationId.
        preferences.setPushNotificationEnabled(true);
        // With push ids enabled and a registration id known, the contact gets app-id, pn-type and
        // pn-tok parameters. For appId "123" and regId "abc" the parameters are
        // "app-id=123;pn-type=google;pn-tok=abc".
        if (getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = preferences.getPushNotificationRegistrationId();
            String appId = getString(R.string.push_sender_id);
            // A null registration id skips the contact parameters, so the account is saved without
            // them.
            if (regId != null && preferences.isPushNotificationEnabled())
                builder.setContactParameters("app-id=" + appId + ";pn-type=google;pn-tok=" + regId);
        }

        // A LinphoneCoreException from the save is only printed. accountConfigured stays false,
        // and callers continue as if configuration had finished.
        try {
            builder.saveNewAccount();
            accountConfigured = true;
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public alias for closeSetup, so both names end setup the same way.
     */
    public void finishSetup() {
        closeSetup();
    }

    /**
     * The usual way setup ends. Each step here has a reason, explained on the lines that follow.
     */
    public void closeSetup() {

        // Removed first, so a late RegistrationOk can no longer call checkEchoCalibration, which
        // would call closeSetup again.
        LinphoneManager.removeListener(registrationListener);
        // Records the successful first launch through preferences before the activity finishes, so
        // the flag is stored even if the process stops right after.
        preferences.firstLaunchSuccessful();
        // The result is set before finish, so the activity that started setup receives RESULT_OK.
        setResult(RESULT_OK);
        // Each popup that was ever created is dismissed before finish, so no popup window stays
        // attached to the finishing activity's window.
        if (signInPopup != null)
            signInPopup.dismiss();

        if (joinUsPopup != null) joinUsPopup.dismiss();
        if (forgotPasswordPopup != null) forgotPasswordPopup.dismiss();
        if (gotItPopup != null) gotItPopup.dismiss();
        if (gotItProblemPopup != null) gotItProblemPopup.dismiss();
        finish();

    }


    /**
     * Unchecks every box. It relies on checkBoxes being a non-null list.
     */
    public void clearCheckBoxes() {
        for (CheckBox checkbox : checkBoxes) {
            checkbox.setChecked(false);
        }
    }

    /**
     * Unchecks every box and then checks exactly one, which makes the boxes act like radio
     * buttons. page must be a valid index into checkBoxes, or get throws
     * IndexOutOfBoundsException.
     */
    public void selectPage(int page) {
        clearCheckBoxes();
        checkBoxes.get(page).setChecked(true);
    }

    /**
     * Rebuilds the static icon list and bitmap cache, installs a new adapter, and wires pager
     * swipes and checkbox taps so the pager and the boxes stay in step. It must run before
     * loadIcon is used and needs viewPager and checkBoxes to be set.
     */
    public void initPages() {
        iconIds = new ArrayList<>();
        // Commons Collections map. loadIcon treats a null value the same as a missing key.
        bitmapCache = new HashedMap<>();

        // Eight drawables; index 4 is the title image loaded by the layout methods. A new drawable
        // added here moves that index only if it is inserted before position 4.
        int[] params = new int[]{R.drawable.pad_now, R.drawable.let_s_draw, R.drawable.post_it, R.drawable.stamp_desk, R.drawable.group_talk, R.drawable.proofing, R.drawable.pencil_star, R.drawable.edu_dev_en};
        for (int i = 0; i < params.length; i++) {
            iconIds.add(params[i]);
        }

        // Both the adapter field and the pager are replaced, so any adapter from an earlier
        // activity is no longer used.
        samplePagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(samplePagerAdapter);
        viewPager.setCurrentItem(0);
        // Only onPageSelected reacts. It fires when a swipe settles on a new page and when
        // setCurrentItem changes the page, so swiping also updates the checked box.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Checkbox taps go to onClick. Only first_checkbox and second_checkbox have cases there;
        // any other box leaves position at -1 and does nothing beyond toggling itself.
        for (CheckBox checkbox : checkBoxes) {
            checkbox.setOnClickListener(this);
        }


        // Starts the boxes on the first page to match setCurrentItem(0) above.
        selectPage(0);

    }

    /**
     * Looks up the cache by position. On a miss it decodes the drawable at iconIds.get(position),
     * passing 1 as the last argument, and stores the result, so each icon is decoded once per
     * initPages. position must be between 0 and 7, or iconIds.get throws.
     */
    final Bitmap loadIcon(int position) {
        Bitmap result = null;
        // The map is read twice on a hit. A stored null counts as a miss, so a failed decode is
        // tried again on the next call.
        if (bitmapCache.get(position) != null) {
            result = bitmapCache.get(position);

        } else {
            int iconId = iconIds.get(position);
            result = com.talroren.utils.Utils.decodeResourceSampled(App.getAppResources(), iconId, 1);

            // Stores whatever the decoder returned, including null, under the position key.
            bitmapCache.put(position, result);
        }
        return result;
    }

    /**
     * Each call returns a new ImageView that shares the one placeholder bitmap. FIT_XY stretches
     * the bitmap to the page's full size, ignoring its proportions.
     */
    private View createPlaceholderView() {
        if (placeholderBitmap == null) {
            placeholderBitmap = com.talroren.utils.Utils.decodeResourceSampled(App.getAppResources(), R.drawable.white_board_icon, 1);
        }
        ImageView view = new ImageView(SetupActivity.this);
        view.setImageBitmap(placeholderBitmap);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    /**
     * Sets the flag and starts the social login on LinphoneActivity's facebook helper with its
     * loginListener. It then closes setup at once without waiting, so the login result is handled
     * by that listener. LinphoneActivity.getInstance() must be non-null here.
     */
    public void loginAccount() {
        LinphoneActivity.getInstance().googlePlusEnabled = true;
        // getInstance is called three times, so the same LinphoneActivity instance must stay
        // registered during this call.
        LinphoneActivity.getInstance().getFacebook().login(LinphoneActivity.getInstance().loginListener);
        closeSetup();
    }

    /**
     * The guest path sets the same flag and initialises the Google API on LinphoneActivity, then
     * ends setup straight away. No account is configured here.
     */
    public void continueAsGuest() {
        LinphoneActivity.getInstance().googlePlusEnabled = true;
        LinphoneActivity.getInstance().initGoogleApi();

        closeSetup();
    }

    /**
     * Validates the form, builds an EmailSignup and sends it through WebServiceUtils. Only
     * confirmPassword is encrypted and sent; since it must equal password to get this far, the
     * result is the same as encrypting password. The plain password is kept only for the got-it
     * popup.
     */
    public void signUpWithEmail(String firstName, String lastName, final String email, final String password, String confirmPassword, final ICallback emailSignUpListener) {

        // Any empty field makes the method return without calling emailSignUpListener or showing a
        // message, so the join-us popup stays open as it is.
        if (firstName.equals("") || lastName.equals("") || email.equals("") || password.equals("") || confirmPassword.equals("")) {
            return;
        }

        // A password mismatch also ends the method without a message or a listener call.
        if (password.equals(confirmPassword)) {
            String confirmPasswordEncrypted = Utils.encryptPassword(confirmPassword);
            // A new random UUID is made for every attempt, so two submits of the same form send
            // different token ids.
            String tokenId = UUID.randomUUID().toString();
            // The locale code and manufacturer come from string resources, so they follow the
            // app's resource configuration rather than values read from the device at run time.
            final String ISO_code = Utils.getStringResource(R.string.locale);
            String manufacturer = Utils.getStringResource(R.string.manufacturer);

            EmailSignup user = new EmailSignup(email, confirmPasswordEncrypted, firstName, lastName, tokenId, ISO_code, manufacturer);

            // On success the listener dismisses the join-us popup, and then the got-it popup opens
            // with the plain password kept for the later sign-in. On failure the server's message
            // shows, or the connection problem when there is none.
            WebServiceUtils.signUpWithEmail(user, new ICallback() {
                @Override
                public Object doIt(Object... objects) {
                    emailSignUpListener.doIt(objects[0]);
                    // The callback must receive a non-null Boolean in objects[0]; a null would
                    // throw on unboxing. On failure, objects[1] must be a MessageResponse or null,
                    // or the cast throws.
                    if ((Boolean) objects[0]) {
                        showGotItPopup(email, password);
                    } else {
                        showAlert(objects[1] != null ? ((MessageResponse) objects[1]).getMessage()
                                : Utils.getStringResource(R.string.problem_connecting_network));
                    }
                    return null;
                }
            });
        }
    }

    /**
     * The first call inflates popup_join_us into a white popup two-thirds of the screen wide and
     * 68 percent tall, placed 2.5 percent of the height below the top. Later calls only show the
     * stored popup again and reattach the same settings and dismiss listener. On a 1600x2560
     * screen the popup is 1066 by 1740 with a 64-pixel offset.
     */
    public void showJoinUsPopup() {

        overlayLayout.setVisibility(View.VISIBLE);

        // joinUsPopup is shared with showJoinUsPhonePopup, so if the phone variant ran first, this
        // shows the full-screen phone popup, and its dismiss listener is set only here.
        if (joinUsPopup != null) {
            joinUsPopup.showAtLocation(viewPager, Gravity.CENTER_HORIZONTAL, 0, (int) (ScreenUtils.screenHeight * 0.025f));
            joinUsPopup.setTouchable(true);
            joinUsPopup.setFocusable(true);
            joinUsPopup.setOutsideTouchable(false);
            joinUsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        } else {
            // Built on the application context, and inflated without a parent, so the sizes set
            // below come only from these LayoutParams.
            joinUsPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_join_us, null);
            final JoinUsViewHolder holder = new JoinUsViewHolder(layout);
            joinUsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // Pixel size from screen fractions: 68 percent of the height and two-thirds of the
            // width, with the width computed in float before the cast.
            int height = (int) (ScreenUtils.screenHeight * 0.68f);
            int width = (int) (ScreenUtils.screenWidth * 2f / 3);
            joinUsPopup.setWidth(width);
            joinUsPopup.setHeight(height);
            joinUsPopup.setContentView(layout);
            joinUsPopup.showAtLocation(viewPager, Gravity.CENTER_HORIZONTAL, 0, (int) (ScreenUtils.screenHeight * 0.025f));
            joinUsPopup.setTouchable(true);
            joinUsPopup.setFocusable(true);
            joinUsPopup.setOutsideTouchable(false);
            joinUsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
            // From here on, closeImage refers to the popup's close image, not the setup layout's
            // view.
            closeImage = holder.closeImageView;

            holder.termsText.setTypeface(ScreenUtils.boldTypeface);

            holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.emailEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.passwordEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.confirmPasswordEditText.setTypeface(ScreenUtils.regularTypeface);
            // Called right after showing so that the touch and focus flags set after
            // showAtLocation apply to the popup window already on screen.
            joinUsPopup.update();

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    joinUsPopup.dismiss();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    joinUsPopup.dismiss();
                }
            });

            // All five fields are trimmed, passwords included, so leading and trailing spaces are
            // dropped before the empty check, the comparison and encryption.
            holder.createAccountButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the fields when the button is pressed, so values typed after the popup
                    // was built are used.
                    String firstName = holder.firstNameEditText.getText().toString().trim();
                    String lastName = holder.lastNameEditText.getText().toString().trim();
                    String email = holder.emailEditText.getText().toString().trim();
                    String password = holder.passwordEditText.getText().toString().trim();
                    String confirmPassword = holder.confirmPasswordEditText.getText().toString().trim();
                    // The popup is dismissed only when the callback reports success; on failure it
                    // stays open with the typed values.
                    signUpWithEmail(firstName, lastName, email, password, confirmPassword, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            if ((Boolean) objects[0]) joinUsPopup.dismiss();
                            return null;
                        }
                    });

                }
            });

            // Layout numbers for a 1600x2560 screen: fields 102 pixels tall, text width
            // (int)(1066*0.95) = 1012, input block (int)(1740*0.33) = 574 tall, and 12-pixel
            // separator margins.
            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.04f));
            int textLayoutWidth = (int) (width * 0.95);
            int enterHeight = (int) (height * 0.33);
            int separatorLineMargin1 = (int) (ScreenUtils.screenHeight * 0.005f);

            // 35 and 23 pixels divided by density, so the field and terms text keep those pixel
            // sizes when setTextSize reads them as scaled pixels.
            float textSize37 = 35.0f / ScreenUtils.density;
            float textSize27 = 23.0f / ScreenUtils.density;


            holder.titleText.setTextSize(39.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.topMargin = (int) (ScreenUtils.screenHeight * 0.028f);
            // The close button is a square 2 percent of the screen height wide, placed at the
            // popup's top left.
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.02f);
            holder.closeButton.setLayoutParams(closeButtonParams);


            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams closeImageParams = new LinearLayout.LayoutParams(closeImage.getLayoutParams());
            closeImageParams.gravity = Gravity.CENTER;
            closeImageParams.topMargin = (int) (height * 0.04f);
            // The close image is a square 40 percent of the text width; with a 1012-pixel text
            // width that is 404 pixels.
            closeImageParams.height = closeImageParams.width = (int) (textLayoutWidth * 0.4f);
            closeImage.setLayoutParams(closeImageParams);

            LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams(holder.inputLayout.getLayoutParams());
            enterParams.topMargin = (int) (height * 0.04f);
            enterParams.bottomMargin = (int) (ScreenUtils.screenHeight * 0.015f);
            enterParams.leftMargin = 0;
            enterParams.height = enterHeight;
            enterParams.width = textLayoutWidth;
            holder.inputLayout.setLayoutParams(enterParams);


            // Japanese puts the last name before the first name
            if (Utils.getStringResource(R.string.language).equals("ja")) {

                holder.firstNameEditText.setTextSize(textSize37);
                holder.firstNameEditText.setSingleLine(true);
                holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams firstNameParams = new RelativeLayout.LayoutParams(holder.firstNameEditText.getLayoutParams());
                firstNameParams.height = textLayoutHeight;
                firstNameParams.topMargin = (int) (ScreenUtils.screenHeight * 0.018f);
                // Each name field takes half the text width, so both fit on one row: 506 pixels
                // each when the text width is 1012.
                firstNameParams.width = textLayoutWidth / 2;
                // With the Japanese language string, first name is placed right of last name. The
                // else branch below does the reverse.
                firstNameParams.addRule(RelativeLayout.RIGHT_OF, holder.lastNameEditText.getId());
                holder.firstNameEditText.setLayoutParams(firstNameParams);

                holder.lastNameEditText.setTextSize(textSize37);
                holder.lastNameEditText.setSingleLine(true);
                holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams lastNameParams = new RelativeLayout.LayoutParams(holder.lastNameEditText.getLayoutParams());
                lastNameParams.height = textLayoutHeight;
                lastNameParams.topMargin = (int) (ScreenUtils.screenHeight * 0.018f);
                lastNameParams.width = textLayoutWidth / 2;
                holder.lastNameEditText.setLayoutParams(lastNameParams);
            } else {
                holder.firstNameEditText.setTextSize(textSize37);
                holder.firstNameEditText.setSingleLine(true);
                holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams firstNameParams = new RelativeLayout.LayoutParams(holder.firstNameEditText.getLayoutParams());
                firstNameParams.height = textLayoutHeight;
                firstNameParams.topMargin = (int) (ScreenUtils.screenHeight * 0.018f);
                firstNameParams.width = textLayoutWidth / 2;
                holder.firstNameEditText.setLayoutParams(firstNameParams);

                holder.lastNameEditText.setTextSize(textSize37);
                holder.lastNameEditText.setSingleLine(true);
                holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams lastNameParams = new RelativeLayout.LayoutParams(holder.lastNameEditText.getLayoutParams());
                lastNameParams.height = textLayoutHeight;
                lastNameParams.topMargin = (int) (ScreenUtils.screenHeight * 0.018f);
                lastNameParams.width = textLayoutWidth / 2;
                lastNameParams.addRule(RelativeLayout.RIGHT_OF, holder.firstNameEditText.getId());
                holder.lastNameEditText.setLayoutParams(lastNameParams);
            }

            holder.emailEditText.setTextSize(textSize37);
            holder.emailEditText.setSingleLine(true);
            holder.emailEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(holder.emailEditText.getLayoutParams());
            emailParams.height = textLayoutHeight;
            emailParams.topMargin = separatorLineMargin1;
            emailParams.width = textLayoutWidth;
            // Email is anchored below firstNameEditText. Both name fields share one row and
            // height, so the result is the same in either name order.
            emailParams.addRule(RelativeLayout.BELOW, holder.firstNameEditText.getId());
            holder.emailEditText.setLayoutParams(emailParams);
            holder.emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing clears any error marker on the field, so an error stays visible only
                    // until the user edits the text.
                    holder.emailEditText.setError(null);
                }
            });

            holder.passwordEditText.setTextSize(textSize37);
            holder.passwordEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(holder.passwordEditText.getLayoutParams());
            passwordParams.height = textLayoutHeight;
            passwordParams.topMargin = separatorLineMargin1;
            passwordParams.width = textLayoutWidth;
            passwordParams.addRule(RelativeLayout.BELOW, holder.emailEditText.getId());
            holder.passwordEditText.setLayoutParams(passwordParams);
            holder.passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.passwordEditText.setError(null);
                }
            });

            holder.confirmPasswordEditText.setTextSize(textSize37);
            holder.confirmPasswordEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams confirmPasswordParams = new RelativeLayout.LayoutParams(holder.confirmPasswordEditText.getLayoutParams());
            confirmPasswordParams.height = textLayoutHeight;
            confirmPasswordParams.topMargin = separatorLineMargin1;
            confirmPasswordParams.width = textLayoutWidth;
            confirmPasswordParams.addRule(RelativeLayout.BELOW, holder.passwordEditText.getId());
            holder.confirmPasswordEditText.setLayoutParams(confirmPasswordParams);
            holder.confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.confirmPasswordEditText.setError(null);
                }
            });

            holder.termsText.setTypeface(ScreenUtils.boldTypeface);
            // LinkMovementMethod makes links in the HTML terms text respond to taps. The typeface
            // is set twice and the regular one, set last, is what shows.
            holder.termsText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.termsText.setTypeface(ScreenUtils.regularTypeface);
            holder.termsText.setTextSize(textSize27);
            holder.termsText.setText(Html.fromHtml(Utils.getStringResource(R.string.terms_of_service)));
            holder.termsText.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams termsParams = new LinearLayout.LayoutParams(holder.termsText.getLayoutParams());
            termsParams.width = (int) (textLayoutWidth * 0.9);
            termsParams.height = LayoutParams.WRAP_CONTENT;
            termsParams.gravity = Gravity.CENTER;
            termsParams.topMargin = (int) (height * 0.02f);
            holder.termsText.setLayoutParams(termsParams);

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.createAccountButton.getLayoutParams());
            signinButtonParams.topMargin = (int) (height * 0.02f);
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            // The create button is 90 percent of the text width, with height 74/475 of that:
            // 910.8*74/475, about 141 pixels when the text width is 1012.
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);
            signinButtonParams.bottomMargin = (int) (height * 0.04f);

            holder.createAccountButton.setLayoutParams(signinButtonParams);


            // The divider lines are 0.5 percent of the screen height thick and as wide as the
            // text, each placed below the field it underlines.
            RelativeLayout.LayoutParams lineLayout1 = new RelativeLayout.LayoutParams(holder.nameLine.getLayoutParams());
            lineLayout1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout1.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout1.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout1.width = textLayoutWidth;
            lineLayout1.addRule(RelativeLayout.BELOW, holder.firstNameEditText.getId());
            holder.nameLine.setLayoutParams(lineLayout1);

            RelativeLayout.LayoutParams lineLayout2 = new RelativeLayout.LayoutParams(holder.emailLine.getLayoutParams());
            lineLayout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout2.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout2.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout2.width = textLayoutWidth;
            lineLayout2.addRule(RelativeLayout.BELOW, holder.emailEditText.getId());
            holder.emailLine.setLayoutParams(lineLayout2);

            RelativeLayout.LayoutParams lineLayout3 = new RelativeLayout.LayoutParams(holder.passwordLine.getLayoutParams());
            lineLayout3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout3.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout3.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout3.width = textLayoutWidth;
            lineLayout3.addRule(RelativeLayout.BELOW, holder.passwordEditText.getId());
            holder.passwordLine.setLayoutParams(lineLayout3);

            RelativeLayout.LayoutParams lineLayout4 = new RelativeLayout.LayoutParams(holder.confirmPasswordLine.getLayoutParams());
            lineLayout4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout4.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout4.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout4.width = textLayoutWidth;
            lineLayout4.addRule(RelativeLayout.BELOW, holder.confirmPasswordEditText.getId());
            holder.confirmPasswordLine.setLayoutParams(lineLayout4);
        }

    }

    /**
     * Full-screen phone variant: width equals the screen width, height leaves out the status bar,
     * and the popup is shown centred and shifted down by the status bar height. It neither touches
     * overlayLayout nor sets a dismiss listener. It inflates the same popup_join_us layout through
     * JoinUsViewHolderForPhone, so that layout must contain the phone_ ids.
     */
    public void showJoinUsPhonePopup() {

        // Shares joinUsPopup with showJoinUsPopup, so whichever variant runs first decides the
        // size, holder and listeners for every later show.
        if (joinUsPopup != null) {
            joinUsPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            joinUsPopup.setTouchable(true);
            joinUsPopup.setFocusable(true);
        } else {
            joinUsPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_join_us, null);
            final JoinUsViewHolderForPhone holder = new JoinUsViewHolderForPhone(layout);
            joinUsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // With a 1080x1920 screen and a 60-pixel status bar the popup is 1080 by 1860.
            int height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
            int width = (int) (ScreenUtils.screenWidth);
            joinUsPopup.setWidth(width);
            joinUsPopup.setHeight(height);
            joinUsPopup.setContentView(layout);
            joinUsPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            joinUsPopup.setTouchable(true);
            joinUsPopup.setFocusable(true);
            // As in the tablet variant, closeImage now refers to this popup's close image.
            closeImage = holder.closeImageView;

            holder.termsText.setTypeface(ScreenUtils.boldTypeface);

            holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.emailEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.passwordEditText.setTypeface(ScreenUtils.regularTypeface);
            holder.confirmPasswordEditText.setTypeface(ScreenUtils.regularTypeface);
            joinUsPopup.update();

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    joinUsPopup.dismiss();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    joinUsPopup.dismiss();
                }
            });

            holder.createAccountButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String firstName = holder.firstNameEditText.getText().toString().trim();
                    String lastName = holder.lastNameEditText.getText().toString().trim();
                    String email = holder.emailEditText.getText().toString().trim();
                    String password = holder.passwordEditText.getText().toString().trim();
                    String confirmPassword = holder.confirmPasswordEditText.getText().toString().trim();
                    signUpWithEmail(firstName, lastName, email, password, confirmPassword, new ICallback() {
                        @Override
                        public Object doIt(Object... objects) {
                            if ((Boolean) objects[0]) joinUsPopup.dismiss();
                            return null;
                        }
                    });

                }
            });


            // Taller fields than the tablet variant, 7 percent of the height: 134 pixels on a
            // 1920-pixel screen, with a text width of (int)(1080*0.95) = 1026.
            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.07f));
            int textLayoutWidth = (int) (width * 0.95);
            int separatorLineMargin1 = (int) (ScreenUtils.screenHeight * 0.005f);

            float textSize37 = 45.0f / ScreenUtils.density;
            float textSize27 = 35.0f / ScreenUtils.density;


            holder.titleText.setTextSize(50.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            // Changes the header's existing params in place, giving it the full width and a height
            // of 1026*0.9*74/475, about 143 pixels on a 1080-wide screen.
            holder.headerLayout.getLayoutParams().width = width;
            holder.headerLayout.getLayoutParams().height = (int) (textLayoutWidth * 0.9 * 74 / 475);


            RelativeLayout.LayoutParams lineLayout1 = new RelativeLayout.LayoutParams(holder.nameLine.getLayoutParams());
            lineLayout1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout1.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout1.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout1.width = textLayoutWidth;
            lineLayout1.addRule(RelativeLayout.BELOW, holder.firstNameEditText.getId());
            holder.nameLine.setLayoutParams(lineLayout1);

            RelativeLayout.LayoutParams lineLayout2 = new RelativeLayout.LayoutParams(holder.emailLine.getLayoutParams());
            lineLayout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout2.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout2.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout2.width = textLayoutWidth;
            lineLayout2.addRule(RelativeLayout.BELOW, holder.emailEditText.getId());
            holder.emailLine.setLayoutParams(lineLayout2);

            RelativeLayout.LayoutParams lineLayout3 = new RelativeLayout.LayoutParams(holder.passwordLine.getLayoutParams());
            lineLayout3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lineLayout3.addRule(RelativeLayout.CENTER_VERTICAL);
            lineLayout3.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout3.width = textLayoutWidth;
            lineLayout3.addRule(RelativeLayout.BELOW, holder.passwordEditText.getId());
            holder.passwordLine.setLayoutParams(lineLayout3);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            // The close button is a square 3 percent of the screen height, centred vertically in
            // the header.
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.03f);
            holder.closeButton.setLayoutParams(closeButtonParams);


            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams closeImageParams = new LinearLayout.LayoutParams(closeImage.getLayoutParams());
            closeImageParams.gravity = Gravity.CENTER;
            closeImageParams.topMargin = (int) (height * 0.05f);
            closeImageParams.height = closeImageParams.width = (int) (textLayoutWidth * 0.4f);
            closeImage.setLayoutParams(closeImageParams);


            LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams(holder.inputLayout.getLayoutParams());
            enterParams.topMargin = (int) (height * 0.05f);
            enterParams.bottomMargin = (int) (ScreenUtils.screenHeight * 0.015f);
            enterParams.leftMargin = 0;
            // The input block wraps its content and fills the width, unlike the tablet variant's
            // fixed height.
            enterParams.height = LayoutParams.WRAP_CONTENT;
            enterParams.width = LayoutParams.MATCH_PARENT;
            holder.inputLayout.setLayoutParams(enterParams);


            // Japanese puts the last name before the first name
            if (Utils.getStringResource(R.string.language).equals("ja")) {
                holder.firstNameEditText.setTextSize(textSize37);
                holder.firstNameEditText.setSingleLine(true);
                holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams firstNameParams = new RelativeLayout.LayoutParams(holder.firstNameEditText.getLayoutParams());
                firstNameParams.height = textLayoutHeight;
                firstNameParams.width = textLayoutWidth / 2;
                // Same name-order switch as the tablet form, without top margins on the name
                // fields.
                firstNameParams.addRule(RelativeLayout.RIGHT_OF, holder.lastNameEditText.getId());
                holder.firstNameEditText.setLayoutParams(firstNameParams);

                holder.lastNameEditText.setTextSize(textSize37);
                holder.lastNameEditText.setSingleLine(true);
                holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams lastNameParams = new RelativeLayout.LayoutParams(holder.lastNameEditText.getLayoutParams());
                lastNameParams.height = textLayoutHeight;
                lastNameParams.width = textLayoutWidth / 2;
                holder.lastNameEditText.setLayoutParams(lastNameParams);
            } else {
                holder.firstNameEditText.setTextSize(textSize37);
                holder.firstNameEditText.setSingleLine(true);
                holder.firstNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams firstNameParams = new RelativeLayout.LayoutParams(holder.firstNameEditText.getLayoutParams());
                firstNameParams.height = textLayoutHeight;
                firstNameParams.width = textLayoutWidth / 2;
                holder.firstNameEditText.setLayoutParams(firstNameParams);

                holder.lastNameEditText.setTextSize(textSize37);
                holder.lastNameEditText.setSingleLine(true);
                holder.lastNameEditText.setTypeface(ScreenUtils.regularTypeface);
                RelativeLayout.LayoutParams lastNameParams = new RelativeLayout.LayoutParams(holder.lastNameEditText.getLayoutParams());
                lastNameParams.height = textLayoutHeight;
                lastNameParams.width = textLayoutWidth / 2;
                lastNameParams.addRule(RelativeLayout.RIGHT_OF, holder.firstNameEditText.getId());
                holder.lastNameEditText.setLayoutParams(lastNameParams);
            }


            holder.emailEditText.setTextSize(textSize37);
            holder.emailEditText.setSingleLine(true);
            holder.emailEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(holder.emailEditText.getLayoutParams());
            emailParams.height = textLayoutHeight;
            emailParams.topMargin = separatorLineMargin1;
            emailParams.width = textLayoutWidth;
            emailParams.addRule(RelativeLayout.BELOW, holder.firstNameEditText.getId());
            holder.emailEditText.setLayoutParams(emailParams);
            holder.emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.emailEditText.setError(null);
                }
            });

            holder.passwordEditText.setTextSize(textSize37);
            holder.passwordEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(holder.passwordEditText.getLayoutParams());
            passwordParams.height = textLayoutHeight;
            passwordParams.topMargin = separatorLineMargin1;
            passwordParams.width = textLayoutWidth;
            passwordParams.addRule(RelativeLayout.BELOW, holder.emailEditText.getId());
            holder.passwordEditText.setLayoutParams(passwordParams);
            holder.passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.passwordEditText.setError(null);
                }
            });

            holder.confirmPasswordEditText.setTextSize(textSize37);
            holder.confirmPasswordEditText.setTypeface(ScreenUtils.regularTypeface);
            RelativeLayout.LayoutParams confirmPasswordParams = new RelativeLayout.LayoutParams(holder.confirmPasswordEditText.getLayoutParams());
            confirmPasswordParams.height = textLayoutHeight;
            confirmPasswordParams.topMargin = separatorLineMargin1;
            confirmPasswordParams.width = textLayoutWidth;
            confirmPasswordParams.addRule(RelativeLayout.BELOW, holder.passwordEditText.getId());
            holder.confirmPasswordEditText.setLayoutParams(confirmPasswordParams);
            holder.confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.confirmPasswordEditText.setError(null);
                }
            });

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.createAccountButton.getLayoutParams());
            signinButtonParams.topMargin = (int) (height * 0.05f);
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);

            holder.createAccountButton.setLayoutParams(signinButtonParams);

            holder.termsText.setTypeface(ScreenUtils.boldTypeface);
            holder.termsText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.termsText.setTypeface(ScreenUtils.regularTypeface);
            holder.termsText.setTextSize(textSize27);
            holder.termsText.setText(Html.fromHtml(Utils.getStringResource(R.string.terms_of_service)));
            holder.termsText.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams termsParams = new LinearLayout.LayoutParams(holder.termsText.getLayoutParams());
            termsParams.width = LayoutParams.WRAP_CONTENT;
            termsParams.height = LayoutParams.WRAP_CONTENT;
            termsParams.gravity = Gravity.CENTER;
            termsParams.topMargin = (int) (height * 0.02f);
            holder.termsText.setLayoutParams(termsParams);

        }
    }

    /**
     * Tablet sign-in: a transparent popup two-thirds of the width and 40 percent of the height,
     * centred with no offset. On 1600x2560 that is 1066 by 1024. signInPopup is shared with
     * showSignInPhonePopup, so the variant shown first fixes the size and holder for later shows.
     */
    public void showSignInPopup() {

        overlayLayout.setVisibility(View.VISIBLE);

        // On a reshow, the dismiss listener is attached again so the overlay shown above is hidden
        // when this popup closes.
        if (signInPopup != null) {
            signInPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            signInPopup.setTouchable(true);
            signInPopup.setFocusable(true);

            signInPopup.setOutsideTouchable(false);
            signInPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        } else {
            signInPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_sign_in, null);
            final SignInMenuViewHolder holder = new SignInMenuViewHolder(layout);
            // The popup background is transparent, so whatever appears behind the fields comes
            // only from the inflated layout.
            signInPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Height is computed as 0.4f times the screen height and width as two-thirds of the
            // screen width, both in float before truncation.
            int height = (int) (0.4f * ScreenUtils.screenHeight);
            int width = (int) (2f * ScreenUtils.screenWidth / 3);
            signInPopup.setWidth(width);
            signInPopup.setHeight(height);
            signInPopup.setContentView(layout);
            signInPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            signInPopup.setTouchable(true);
            signInPopup.setFocusable(true);
            signInPopup.setOutsideTouchable(false);
            signInPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });

            // The forgot-password string is wrapped in u tags and parsed as HTML, so it shows
            // underlined.
            holder.forgotPasswordText.setText(Html.fromHtml("<u>" + getResources().getString(R.string.forgot_your_password) + "</u>"));
            holder.forgotPasswordText.setTypeface(ScreenUtils.boldTypeface);

            holder.emailText.setTypeface(ScreenUtils.regularTypeface);
            holder.passwordText.setTypeface(ScreenUtils.regularTypeface);
            signInPopup.update();

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    signInPopup.dismiss();
                }
            });

            // The typed email and password sign in with the account server; this popup stays
            // open and closes only if setup finishes through closeSetup.
            holder.loginButton.setOnClickListener(new SetupActivity$23(this, holder));

            // Dismissing first runs the dismiss listener, which hides the overlay;
            // showForgotPasswordPopup then makes it visible again before showing its own popup.
            holder.forgotPasswordText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    signInPopup.dismiss();
                    showForgotPasswordPopup();
                }
            });

            // Field height is 4.5 percent of the screen height, 115 pixels on a 2560-pixel screen;
            // text width is 95 percent of the popup width.
            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.045f));
            int textLayoutWidth = (int) (width * 0.95);

            float textSize37 = 35.0f / ScreenUtils.density;


            holder.titleText.setTextSize(39.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.topMargin = (int) (ScreenUtils.screenHeight * 0.028f);
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.02f);
            holder.closeButton.setLayoutParams(closeButtonParams);


            holder.emailText.setTextSize(textSize37);
            holder.emailText.setSingleLine(true);
            LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(holder.emailText.getLayoutParams());
            idParams.height = textLayoutHeight;
            idParams.width = textLayoutWidth;
            idParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The email field sits 3.2 percent of the height below the title, with a small gap
            // above its divider line.
            idParams.topMargin = (int) (ScreenUtils.screenHeight * 0.032f);
            idParams.bottomMargin = (int) (ScreenUtils.screenHeight * 0.002f);
            holder.emailText.setLayoutParams(idParams);
            holder.emailText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.emailText.setError(null);
                }
            });


            holder.passwordText.setTextSize(textSize37);
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(holder.passwordText.getLayoutParams());
            passwordParams.height = textLayoutHeight;
            passwordParams.width = textLayoutWidth;
            passwordParams.gravity = Gravity.CENTER_HORIZONTAL;
            passwordParams.bottomMargin = (int) (ScreenUtils.screenHeight * 0.002f);
            holder.passwordText.setLayoutParams(passwordParams);
            holder.passwordText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.passwordText.setError(null);
                }
            });

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.loginButton.getLayoutParams());
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);
            // The sign-in button's top margin is 10 percent of the popup height, 102 pixels for a
            // 1024-pixel popup.
            signinButtonParams.topMargin = (int) (height * 0.1f);
            signinButtonParams.gravity = Gravity.CENTER;

            holder.loginButton.setLayoutParams(signinButtonParams);

            holder.forgotPasswordText.setTextSize(30.0f / ScreenUtils.density);
            LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(holder.forgotPasswordText.getLayoutParams());
            forgotPasswordParams.topMargin = (int) (height * 0.05f);
            forgotPasswordParams.bottomMargin = (int) (height * 0.1f);
            forgotPasswordParams.gravity = Gravity.CENTER_HORIZONTAL;

            holder.forgotPasswordText.setLayoutParams(forgotPasswordParams);

            // The divider lines are 95 percent of the text width, so they are slightly narrower
            // than the fields above them.
            LinearLayout.LayoutParams lineLayout1 = new LinearLayout.LayoutParams(holder.emailLine.getLayoutParams());
            lineLayout1.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout1.width = (int) (textLayoutWidth * 0.95);
            holder.emailLine.setLayoutParams(lineLayout1);

            LinearLayout.LayoutParams lineLayout2 = new LinearLayout.LayoutParams(holder.passwordLine.getLayoutParams());
            lineLayout2.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout2.width = (int) (textLayoutWidth * 0.95);

            holder.passwordLine.setLayoutParams(lineLayout2);
        }

    }

    /**
     * Full-screen phone sign-in, sized and placed like the phone join-us popup. It sets no overlay
     * and no dismiss listener, so dismissing it leaves overlayLayout as it was.
     */
    public void showSignInPhonePopup() {

        if (signInPopup != null) {
            signInPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            signInPopup.setTouchable(true);
            signInPopup.setFocusable(true);
        } else {
            signInPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_sign_in, null);
            final SignInMenuForPhoneViewHolder holder = new SignInMenuForPhoneViewHolder(layout);
            signInPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
            int width = (int) (ScreenUtils.screenWidth);
            signInPopup.setWidth(width);
            signInPopup.setHeight(height);
            signInPopup.setContentView(layout);
            signInPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            signInPopup.setTouchable(true);
            signInPopup.setFocusable(true);

            // The animation style is set after the first show; the update call below applies it to
            // the window already showing.
            signInPopup.setAnimationStyle(R.style.SignInDialogAnimation);
            holder.forgotPasswordText.setTypeface(ScreenUtils.boldTypeface);

            holder.emailText.setTypeface(ScreenUtils.regularTypeface);
            holder.passwordText.setTypeface(ScreenUtils.regularTypeface);
            // Also applies the focus and touch settings made after showAtLocation.
            signInPopup.update();

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    signInPopup.dismiss();
                }
            });
            holder.loginButton.setOnClickListener(new SignInLoginClickListener(this, holder));

            holder.forgotPasswordText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Switches to the phone forgot-password popup after dismissing this one. That
                    // popup's close button brings sign-in back.
                    signInPopup.dismiss();
                    showForgotPasswordPhonePopup();
                }
            });
            // Phone sizes: 7 percent of the height per field and 45-pixel text, larger than the
            // tablet form's 4.5 percent and 35 pixels.
            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.07f));
            int textLayoutWidth = (int) (width * 0.95);

            float textSize37 = 45.0f / ScreenUtils.density;


            holder.titleText.setTextSize(50.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            holder.headerLayout.getLayoutParams().width = width;
            // The header height uses the same 74/475 button ratio applied to 90 percent of the
            // text width.
            holder.headerLayout.getLayoutParams().height = (int) (textLayoutWidth * 0.9 * 74 / 475);

            LinearLayout.LayoutParams lineLayout2 = new LinearLayout.LayoutParams(holder.lineImage.getLayoutParams());
            lineLayout2.gravity = Gravity.CENTER_HORIZONTAL;
            lineLayout2.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout2.width = textLayoutWidth;

            holder.lineImage.setLayoutParams(lineLayout2);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.03f);
            holder.closeButton.setLayoutParams(closeButtonParams);

            LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams(holder.inputLayout.getLayoutParams());
            enterParams.topMargin = (int) (height * 0.05f);
            enterParams.bottomMargin = (int) (ScreenUtils.screenHeight * 0.015f);
            enterParams.leftMargin = 0;
            enterParams.height = LayoutParams.WRAP_CONTENT;
            enterParams.width = LayoutParams.MATCH_PARENT;
            holder.inputLayout.setLayoutParams(enterParams);

            holder.emailText.setTextSize(textSize37);
            holder.emailText.setSingleLine(true);
            holder.emailText.setTypeface(ScreenUtils.regularTypeface);
            LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(holder.emailText.getLayoutParams());
            idParams.height = textLayoutHeight;
            idParams.width = textLayoutWidth;
            holder.emailText.setLayoutParams(idParams);
            holder.emailText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.emailText.setError(null);
                }
            });

            holder.passwordText.setTextSize(textSize37);
            holder.passwordText.setTypeface(ScreenUtils.regularTypeface);
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(holder.passwordText.getLayoutParams());
            passwordParams.height = textLayoutHeight;
            passwordParams.width = textLayoutWidth;
            holder.passwordText.setLayoutParams(passwordParams);
            holder.passwordText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.passwordText.setError(null);
                }
            });

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.loginButton.getLayoutParams());
            signinButtonParams.topMargin = (int) (height * 0.05f);
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);
            holder.loginButton.setLayoutParams(signinButtonParams);

            // The light typeface replaces the bold one set earlier, so the forgot-password link
            // shows in light type.
            holder.forgotPasswordText.setTypeface(ScreenUtils.lightTypeface);
            holder.forgotPasswordText.setTextSize(textSize37);
            holder.forgotPasswordText.setText(Html.fromHtml("<u>" + getResources().getString(R.string.forgot_your_password) + "</u>"));

            LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(holder.forgotPasswordText.getLayoutParams());
            forgotPasswordParams.gravity = Gravity.CENTER_HORIZONTAL;
            forgotPasswordParams.topMargin = (int) (height * 0.02f);

            holder.forgotPasswordText.setLayoutParams(forgotPasswordParams);

        }
    }

    /**
     * Shows the text as an error dialog in the horizontal button arrangement, with no title.
     */
    void showAlert(String text) {

        boolean vertical = false;
        AlertDialogPopupUtils.showErrorDialog(this, text, vertical);
    }

    public void showMessage(String title, String message) {
        AlertDialogPopupUtils.showMessageDialog(this, message);
    }

    /**
     * Builds a dialog with Cancel and OK. OK hides the dialog and calls loginAccount, which starts
     * the social login and ends setup. Cancel's callback does nothing itself.
     */
    public void showConfirmDialog(String title, String message) {
        final AlertDialogPopup confirmDialog = new AlertDialogPopup(this, AlertDialogPopup.HORIZONTAL, R.layout.alert_dialog_popup);
        confirmDialog.setTitle("Message");
        confirmDialog.setMessage(message);


        // Returns null without hiding the dialog, so closing it is left to AlertDialogPopup.
        confirmDialog.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new ICallback() {
            @Override
            public Object doIt(Object... objects) {
                return null;
            }
        });

        confirmDialog.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {
            @Override
            public Object doIt(Object... objects) {
                confirmDialog.hideDialog();
                loginAccount();
                return null;
            }
        });

        // Cancel is placed before OK, the reverse of the terms dialog's order.
        confirmDialog.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.CANCEL, AlertDialogPopup.BUTTON_TYPE.OK);
        confirmDialog.showDialog();
    }


    /**
     * Tablet forgot-password popup, sized and centred like the tablet sign-in popup: two-thirds of
     * the width and 40 percent of the height. The first call builds it; later calls reshow it and
     * reattach the dismiss listener that hides the overlay.
     */
    public void showForgotPasswordPopup() {

        overlayLayout.setVisibility(View.VISIBLE);

        if (forgotPasswordPopup != null) {

            forgotPasswordPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            forgotPasswordPopup.setTouchable(true);
            forgotPasswordPopup.setFocusable(true);
            forgotPasswordPopup.setOutsideTouchable(false);
            forgotPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        } else {
            forgotPasswordPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_forgot_password, null);
            final ForgotPasswordMenuViewHolder holder = new ForgotPasswordMenuViewHolder(layout);
            forgotPasswordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int height = (int) (0.4f * ScreenUtils.screenHeight);
            int width = (int) (2f * ScreenUtils.screenWidth / 3);
            forgotPasswordPopup.setWidth(width);
            forgotPasswordPopup.setHeight(height);
            forgotPasswordPopup.setContentView(layout);
            forgotPasswordPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            forgotPasswordPopup.setTouchable(true);
            forgotPasswordPopup.setFocusable(true);
            forgotPasswordPopup.setOutsideTouchable(false);
            // update runs before the dismiss listener is set, which is fine because the listener
            // is read only when the popup is dismissed.
            forgotPasswordPopup.update();
            forgotPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // On the tablet, closing just dismisses. The phone variant reopens sign-in
                    // instead.
                    forgotPasswordPopup.dismiss();
                }
            });

            // A valid address asks the account server to mail a password reset; then the
            // sign-in popup opens again.
            holder.sendButton.setOnClickListener(new ForgotPasswordEmailClickListener(this, holder));

            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.045f));
            int textLayoutWidth = (int) (width * 0.95);

            float textSize37 = 35.0f / ScreenUtils.density;


            holder.titleText.setTextSize(39.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.topMargin = (int) (ScreenUtils.screenHeight * 0.028f);
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.02f);
            holder.closeButton.setLayoutParams(closeButtonParams);

            holder.firstMessageText.setTypeface(ScreenUtils.lightTypeface);
            holder.firstMessageText.setTextSize(30.0f / ScreenUtils.density);
            holder.firstMessageText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams enterEmailParams = new RelativeLayout.LayoutParams(holder.firstMessageText.getLayoutParams());
            enterEmailParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            enterEmailParams.topMargin = (int) (height * 0.05f);
            enterEmailParams.width = (int) (textLayoutWidth * 0.9);
            enterEmailParams.height = LayoutParams.WRAP_CONTENT;
            holder.firstMessageText.setLayoutParams(enterEmailParams);

            holder.secondMessageText.setTypeface(ScreenUtils.lightTypeface);
            holder.secondMessageText.setTextSize(30.0f / ScreenUtils.density);
            holder.secondMessageText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams passwordSendParams = new RelativeLayout.LayoutParams(holder.secondMessageText.getLayoutParams());
            passwordSendParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The second message sits 12 percent of the popup height from its parent's top, below
            // the first message's 5 percent, so the two lines do not overlap.
            passwordSendParams.topMargin = (int) (height * 0.12f);
            passwordSendParams.width = (int) (textLayoutWidth * 0.9);
            passwordSendParams.height = LayoutParams.WRAP_CONTENT;
            holder.secondMessageText.setLayoutParams(passwordSendParams);

            holder.emailText.setTypeface(ScreenUtils.regularTypeface);
            holder.emailText.setTextSize(35.0f / ScreenUtils.density);
            LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(holder.emailText.getLayoutParams());
            emailParams.height = textLayoutHeight;
            emailParams.width = textLayoutWidth;
            emailParams.gravity = Gravity.CENTER_HORIZONTAL;
            emailParams.topMargin = (int) (height * 0.05f);
            holder.emailText.setLayoutParams(emailParams);
            holder.emailText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.emailText.setError(null);
                }
            });

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.sendButton.getLayoutParams());
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);
            signinButtonParams.topMargin = (int) (height * 0.1f);
            signinButtonParams.bottomMargin = (int) (height * 0.15f);
            signinButtonParams.gravity = Gravity.CENTER;

            holder.sendButton.setLayoutParams(signinButtonParams);

            LinearLayout.LayoutParams lineLayout1 = new LinearLayout.LayoutParams(holder.lineImage.getLayoutParams());
            lineLayout1.gravity = Gravity.CENTER;
            lineLayout1.height = (int) (ScreenUtils.screenHeight * 0.005f);
            lineLayout1.width = (int) (textLayoutWidth * 0.95);
            holder.lineImage.setLayoutParams(lineLayout1);

        }
    }

    /**
     * Phone forgot-password popup, full screen below the status bar, sharing forgotPasswordPopup
     * with the tablet variant.
     */
    public void showForgotPasswordPhonePopup() {

        if (forgotPasswordPopup != null) {

            forgotPasswordPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            forgotPasswordPopup.setTouchable(true);
            forgotPasswordPopup.setFocusable(true);
        } else {
            forgotPasswordPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_forgot_password, null);
            final ForgotPasswordMenuForPhoneViewHolder holder = new ForgotPasswordMenuForPhoneViewHolder(layout);

            forgotPasswordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
            int width = (int) (ScreenUtils.screenWidth);
            forgotPasswordPopup.setWidth(width);
            forgotPasswordPopup.setHeight(height);
            forgotPasswordPopup.setContentView(layout);
            forgotPasswordPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));
            forgotPasswordPopup.setTouchable(true);
            forgotPasswordPopup.setFocusable(true);
            // The same sign-in animation style, set after the first show and applied by the update
            // call below.
            forgotPasswordPopup.setAnimationStyle(R.style.SignInDialogAnimation);


            forgotPasswordPopup.update();

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Closing returns to sign-in. showSignInPhonePopup reuses the stored
                    // signInPopup, so the typed sign-in values are still there.
                    forgotPasswordPopup.dismiss();
                    showSignInPhonePopup();
                }
            });
            holder.sendButton.setOnClickListener(new ForgotPasswordPhoneClickListener(this, holder));

            int textLayoutHeight = (int) ((ScreenUtils.screenHeight * 0.07f));
            int textLayoutWidth = (int) (width * 0.95);

            float textSize37 = 45.0f / ScreenUtils.density;


            holder.titleText.setTextSize(50.0f / ScreenUtils.density);
            holder.titleText.setTypeface(ScreenUtils.boldTypeface);

            holder.headerLayout.getLayoutParams().width = width;
            holder.headerLayout.getLayoutParams().height = (int) (textLayoutWidth * 0.9 * 74 / 475);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.03f);
            holder.closeButton.setLayoutParams(closeButtonParams);

            holder.firstMessageText.setTypeface(ScreenUtils.lightTypeface);
            holder.firstMessageText.setTextSize(45.0f / ScreenUtils.density);
            RelativeLayout.LayoutParams enterEmailParams = new RelativeLayout.LayoutParams(holder.firstMessageText.getLayoutParams());
            enterEmailParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            enterEmailParams.topMargin = (int) (height * 0.05f);
            enterEmailParams.width = LayoutParams.WRAP_CONTENT;
            enterEmailParams.height = LayoutParams.WRAP_CONTENT;
            holder.firstMessageText.setLayoutParams(enterEmailParams);

            holder.secondMessageText.setTypeface(ScreenUtils.lightTypeface);
            holder.secondMessageText.setTextSize(45.0f / ScreenUtils.density);
            RelativeLayout.LayoutParams passwordSendParams = new RelativeLayout.LayoutParams(holder.secondMessageText.getLayoutParams());
            passwordSendParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            passwordSendParams.topMargin = (int) (height * 0.1f);
            passwordSendParams.width = LayoutParams.WRAP_CONTENT;
            passwordSendParams.height = LayoutParams.WRAP_CONTENT;
            holder.secondMessageText.setLayoutParams(passwordSendParams);


            holder.emailText.setTextSize(textSize37);
            holder.emailText.setSingleLine(true);
            holder.emailText.setTypeface(ScreenUtils.regularTypeface);
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(holder.emailText.getLayoutParams());
            passwordParams.gravity = Gravity.CENTER;
            passwordParams.topMargin = (int) (height * 0.05f);
            passwordParams.height = textLayoutHeight;
            // The email field takes the full popup width rather than the 95 percent text width
            // used elsewhere.
            passwordParams.width = width;
            holder.emailText.setLayoutParams(passwordParams);
            holder.emailText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.emailText.setError(null);
                }
            });


            // The send control is an ImageView stretched with FIT_XY to the button ratio.
            holder.sendButton.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.sendButton.getLayoutParams());
            signinButtonParams.gravity = Gravity.CENTER;
            signinButtonParams.topMargin = (int) (height * 0.05f);
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 74 / 475);

            holder.sendButton.setLayoutParams(signinButtonParams);

        }
    }

    /**
     * Shown after a successful sign-up with the new address and password. The arguments matter
     * only on the first call: the message text and the id and password captured by the button
     * listeners are set then, and later calls show the stored popup unchanged.
     */
    public void showGotItPopup(final String id, final String password) {

        overlayLayout.setVisibility(View.VISIBLE);

        // The reshow places the popup by screen class: centred on large screens, shifted down by
        // the status bar height otherwise.
        if (gotItPopup != null) {

            if (ScreenUtils.isLargeScreen()) {
                gotItPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            } else {
                gotItPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));

            }
            gotItPopup.setTouchable(true);
            gotItPopup.setOutsideTouchable(false);
            gotItPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        } else {
            gotItPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_got_it, null);
            final GotItViewHolder holder = new GotItViewHolder(layout);
            gotItPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int height = (int) (0.57f * ScreenUtils.screenHeight);
            int width = (int) (2f * ScreenUtils.screenWidth / 3);
            // Large screens get 57 percent of the height by two-thirds of the width, and other
            // screens fill the area below the status bar. On a 1600x2560 large screen that is 1459
            // by 1066.
            if (!ScreenUtils.isLargeScreen()) {
                height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
                width = (int) (ScreenUtils.screenWidth);
            }
            gotItPopup.setWidth(width);
            gotItPopup.setHeight(height);
            gotItPopup.setContentView(layout);
            if (ScreenUtils.isLargeScreen()) {
                gotItPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            } else {
                gotItPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));

            }
            gotItPopup.setTouchable(true);
            gotItPopup.setOutsideTouchable(false);
            gotItPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });

            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            // Every literal %s is replaced with the address before HTML parsing, so no other
            // format specifiers are processed.
            String message = Utils.getStringResource(R.string.got_it_email_message).replace("%s", id);
            holder.messageText.setText(Html.fromHtml(message));

            gotItPopup.update();

            // Dismiss, then open the problem popup, whose first option signs in. The overlay
            // stays visible because the new popup sets it again after the dismiss listener has run.
            holder.gotItButton.setOnClickListener(new ResendDismissClickListener(this, id, password));

            // Asks the account server to send the activation mail again.
            holder.helpButton.setOnClickListener(new ResendEmailClickListener(this, holder, id, password));

            // Margins are fractions of the popup height: on a 1459-pixel popup, 218, 145 and 72
            // pixels.
            int textLayoutWidth = (int) (width * 0.95);
            float textSize37 = 35.0f / ScreenUtils.density;

            int topMargin1 = (int) (height * 0.15);
            int topMargin2 = (int) (height * 0.1);
            int topMargin3 = (int) (height * 0.05);

            // Smaller screens get 50-pixel text in place of 35.
            if (!ScreenUtils.isLargeScreen()) {
                textSize37 = 50.0f / ScreenUtils.density;
            }

            holder.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(holder.logoImage.getLayoutParams());
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            logoParams.topMargin = topMargin1;
            logoParams.width = textLayoutWidth / 4;
            // The logo is a quarter of the text width, with height 99/143 of that in int
            // arithmetic: 1012/4 = 253 and 253*99/143 = 175.
            logoParams.height = textLayoutWidth / 4 * 99 / 143;
            holder.logoImage.setLayoutParams(logoParams);

            holder.messageText.setTypeface(ScreenUtils.lightTypeface);
            holder.messageText.setTextSize(textSize37);
            holder.messageText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(holder.messageText.getLayoutParams());
            messageParams.gravity = Gravity.CENTER;
            messageParams.topMargin = topMargin2;
            messageParams.width = (int) (textLayoutWidth * 0.9);
            messageParams.height = LayoutParams.WRAP_CONTENT;
            holder.messageText.setLayoutParams(messageParams);

            LinearLayout.LayoutParams signinButtonParams = new LinearLayout.LayoutParams(holder.gotItButton.getLayoutParams());
            signinButtonParams.width = (int) (textLayoutWidth * 0.9);
            // Both buttons use a 72/464 ratio: 910.8*72/464, about 141 pixels for a 1012-pixel
            // text width.
            signinButtonParams.height = (int) (textLayoutWidth * 0.9 * 72 / 464);
            signinButtonParams.topMargin = topMargin2;
            signinButtonParams.gravity = Gravity.CENTER;

            holder.gotItButton.setLayoutParams(signinButtonParams);

            LinearLayout.LayoutParams goToButtonParams = new LinearLayout.LayoutParams(holder.helpButton.getLayoutParams());
            goToButtonParams.width = (int) (textLayoutWidth * 0.9);
            goToButtonParams.height = (int) (textLayoutWidth * 0.9 * 72 / 464);
            goToButtonParams.topMargin = topMargin3;
            goToButtonParams.gravity = Gravity.CENTER;

            holder.helpButton.setLayoutParams(goToButtonParams);
        }
    }

    /**
     * Problem popup for the got-it step, sized and placed like showGotItPopup. Like that popup, it
     * fixes the message and the id and password captured by its listeners on the first call; later
     * calls only reshow it.
     */
    public void showGotItProblemPopup(final String id, final String password) {

        overlayLayout.setVisibility(View.VISIBLE);

        if (gotItProblemPopup != null) {

            if (ScreenUtils.isLargeScreen()) {
                gotItProblemPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            } else {
                gotItProblemPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));

            }
            gotItProblemPopup.setTouchable(true);
            gotItProblemPopup.setOutsideTouchable(false);
            gotItProblemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        } else {
            gotItProblemPopup = new PopupWindow(getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_got_it_problem, null);
            final GotItProblemViewHolder holder = new GotItProblemViewHolder(layout);
            gotItProblemPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int height = (int) (0.57f * ScreenUtils.screenHeight);
            int width = (int) (2f * ScreenUtils.screenWidth / 3);
            if (!ScreenUtils.isLargeScreen()) {
                height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
                width = (int) (ScreenUtils.screenWidth);
            }
            gotItProblemPopup.setWidth(width);
            gotItProblemPopup.setHeight(height);
            gotItProblemPopup.setContentView(layout);
            if (ScreenUtils.isLargeScreen()) {
                gotItProblemPopup.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
            } else {
                gotItProblemPopup.showAtLocation(viewPager, Gravity.CENTER, 0, (int) (ScreenUtils.statusBarHeight));

            }
            gotItProblemPopup.setTouchable(true);
            gotItProblemPopup.setOutsideTouchable(false);
            gotItProblemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    overlayLayout.setVisibility(View.GONE);
                }
            });

            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            String message = Utils.getStringResource(R.string.got_it_problem_message).replace("%s", id);
            holder.messageText.setText(Html.fromHtml(message));

            gotItProblemPopup.update();

            // Closing returns to the got-it popup. That popup already exists when this one is open
            // through its button, so the arguments passed here do not change it.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    gotItProblemPopup.dismiss();
                    showGotItPopup(id, password);
                }
            });

            holder.firstOptionButton.setOnClickListener(new SetupActivity$49(this, holder, id, password));

            // Dismisses and reopens the got-it popup with an empty password. When gotItPopup
            // already exists, that call only shows it again, and its listeners keep the password
            // captured at creation.
            holder.secondOptionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    gotItProblemPopup.dismiss();
                    showGotItPopup(id, "");
                }
            });

            // Asks the account server to send the activation mail again.
            holder.bottomButton.setOnClickListener(new SetupActivity$51(this, holder, id, password));
            int textLayoutHeight = (int) (ScreenUtils.screenHeight * 0.07f);
            int textLayoutWidth = (int) (width * 0.95);
            float textSize37 = 35.0f / ScreenUtils.density;

            // The margins follow the same height fractions as the got-it popup; the first one is
            // not used in this layout.
            int topMargin1 = (int) (height * 0.15);
            int topMargin2 = (int) (height * 0.1);
            int topMargin3 = (int) (height * 0.05);

            if (!ScreenUtils.isLargeScreen()) {
                textSize37 = 50.0f / ScreenUtils.density;
            }


            holder.headerLayout.getLayoutParams().width = width;
            // The header gets the full popup width and the 74/475 button ratio height, as in the
            // phone popups.
            holder.headerLayout.getLayoutParams().height = (int) (textLayoutWidth * 0.9 * 74 / 475);

            holder.titleText.setTypeface(ScreenUtils.lightTypeface);
            holder.titleText.setTextSize(textSize37);
            holder.titleText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams editUserIdParams = new RelativeLayout.LayoutParams(holder.titleText.getLayoutParams());
            editUserIdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            editUserIdParams.width = LayoutParams.WRAP_CONTENT;
            editUserIdParams.height = LayoutParams.WRAP_CONTENT;
            holder.titleText.setLayoutParams(editUserIdParams);

            holder.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(holder.closeButton.getLayoutParams());
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonParams.leftMargin = (int) (ScreenUtils.screenHeight * 0.014f);
            closeButtonParams.height = closeButtonParams.width = (int) (ScreenUtils.screenHeight * 0.03f);
            holder.closeButton.setLayoutParams(closeButtonParams);


            holder.messageText.setTypeface(ScreenUtils.lightTypeface);
            holder.messageText.setTextSize(textSize37);
            holder.messageText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(holder.messageText.getLayoutParams());
            messageParams.gravity = Gravity.CENTER;
            messageParams.topMargin = topMargin2;
            messageParams.width = (int) (textLayoutWidth * 0.9);
            messageParams.height = LayoutParams.WRAP_CONTENT;
            holder.messageText.setLayoutParams(messageParams);

            LinearLayout.LayoutParams tryAgainParams = new LinearLayout.LayoutParams(holder.buttonLayout.getLayoutParams());
            tryAgainParams.width = (int) (textLayoutWidth * 0.9);
            // The float ratio keeps the fraction: 910 * 72 / 464, about 141 pixels high.
            tryAgainParams.height = (int) (tryAgainParams.width * 72f / 464f);
            tryAgainParams.topMargin = topMargin2;
            tryAgainParams.gravity = Gravity.CENTER;

            holder.buttonLayout.setLayoutParams(tryAgainParams);

            LinearLayout.LayoutParams confirmEmailParams = new LinearLayout.LayoutParams(holder.firstOptionButton.getLayoutParams());
            // The two option buttons take 42 percent each plus a 6 percent gap, 90 percent in all,
            // which matches buttonLayout's width: 425 + 60 + 425 = 910 for a 1012-pixel text
            // width.
            confirmEmailParams.width = (int) (textLayoutWidth * 0.42);
            confirmEmailParams.height = (int) (confirmEmailParams.width * 72f / 217);
            holder.firstOptionButton.setLayoutParams(confirmEmailParams);

            LinearLayout.LayoutParams changeIdParams = new LinearLayout.LayoutParams(holder.secondOptionButton.getLayoutParams());
            changeIdParams.width = (int) (textLayoutWidth * 0.42);
            changeIdParams.height = (int) (changeIdParams.width * 72f / 217);
            // Only the second option gets a left margin, which makes the gap between the pair.
            changeIdParams.leftMargin = (int) (textLayoutWidth * 0.06);
            holder.secondOptionButton.setLayoutParams(changeIdParams);

            LinearLayout.LayoutParams resetPasswordParams = new LinearLayout.LayoutParams(holder.bottomButton.getLayoutParams());
            resetPasswordParams.width = (int) (textLayoutWidth * 0.9);
            resetPasswordParams.height = (int) (textLayoutWidth * 0.9 * 72 / 464);
            resetPasswordParams.topMargin = topMargin3;
            resetPasswordParams.gravity = Gravity.CENTER;

            holder.bottomButton.setLayoutParams(resetPasswordParams);

        }
    }

    /**
     * Handles the gallery and camera request codes here and passes every other code to super, so
     * fragments and other callers still get their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 232: picture picked from the gallery
        if (requestCode == 232) {

            // The gallery branch does not check resultCode; a cancelled pick normally returns null
            // data, which skips it.
            if (data != null) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(fileUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    // Reads the file path from the DATA column of the returned content URI, then
                    // closes the cursor before the path is used.
                    final String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();

                    // The path is handed to a runnable posted on handler, so the work runs after
                    // onActivityResult returns, on the main thread.
                    handler.post(new SetupActivity$52(SetupActivity.this, picturePath));
                }
            }
        // 133: picture taken with the camera
        } else if (requestCode == 133 && resultCode == RESULT_OK) {
            // Rebuilds the same fixed path that startCameraCapture gave the camera, so the two
            // must stay identical for the captured image to be found.
            String storagePath = Environment.getExternalStorageDirectory() + "/Android/data/belrotec.com/";
            final File photoFile = new File(storagePath, "belrotec-temp.jpg");

            try {
                // Posting only queues the runnable, so exceptions thrown when it later runs do not
                // reach this catch.
                handler.post(new SetupActivity$53(SetupActivity.this, photoFile));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Lets other codes, including those whose result was not OK, reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Public entry that passes the caller's request code through, so onActivityResult's handling
     * depends on the code chosen here.
     */
    public void requestPhoto(int requestCode) {
        startCameraCapture(requestCode);
    }

    /**
     * Targets the camera package when one was found and asks the camera to write to a fixed file
     * on external storage. If no activity can take the intent, the exception is caught and a short
     * toast reports that no camera app is available.
     */
    private void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setPackage uses the field that getCameraPackage has just filled; without a package, the
        // system resolves the intent itself.
        if (getCameraPackage() != null) {
            intent.setPackage(cameraPackage);
        }

        String storagePath = Environment.getExternalStorageDirectory() + "/Android/data/belrotec.com/";
        File photoFile = new File(storagePath, "belrotec-temp.jpg");
        // A file URI for the fixed path; the file is replaced on each capture because the name
        // never changes.
        Uri fileUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        try {
            // The request code given by the caller comes back in onActivityResult, where 133
            // triggers the camera branch.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), Utils.getStringResource(R.string.no_camera_app), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Memoises the camera package lookup on the application context. A null result is looked up
     * again on the next call.
     */
    private String getCameraPackage() {
        if (cameraPackage == null)
            cameraPackage = CameraUtils.findCameraPackage(getApplicationContext());
        return cameraPackage;
    }

    /**
     * View holder for the got-it problem popup, bound by ButterKnife on construction. Where one
     * annotation covers two names, both fields point to the same view, so primaryButton is
     * firstOptionButton and tertiaryButton is bottomButton.
     */
    class GotItProblemViewHolder {
        @InjectView(R.id.got_it_problem_layout)
        RelativeLayout headerLayout;
        @InjectView(R.id.got_it_problem_close_image_view)
        ImageView closeButton;
        @InjectView(R.id.got_it_problem_title_textview)
        TextView titleText;
        @InjectView(R.id.got_it_problem_button_layout)
        LinearLayout buttonLayout;
        /**
         * Both names on this line receive the same button.
         */
        @InjectView(R.id.got_it_problem_first_option_button)
        ProgressButton firstOptionButton, primaryButton;
        @InjectView(R.id.got_it_problem_second_option_button)
        ProgressButton secondOptionButton;
        @InjectView(R.id.got_it_problem_bottom_button)
        ProgressButton bottomButton, tertiaryButton;
        @InjectView(R.id.got_it_problem_textview)
        TextView messageText;

        public GotItProblemViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the got-it popup. secondaryButton and helpButton are the same view.
     */
    class GotItViewHolder {
        @InjectView(R.id.got_it_logo_image_view)
        ImageView logoImage;
        @InjectView(R.id.got_it_button)
        ProgressButton gotItButton;
        @InjectView(R.id.got_it_help_button)
        ProgressButton helpButton, secondaryButton;
        @InjectView(R.id.got_it_title_text_view)
        TextView messageText;

        public GotItViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the phone forgot-password popup. emailInput and emailText are the same view,
     * and the layout must contain every phone_ id listed here.
     */
    class ForgotPasswordMenuForPhoneViewHolder {
        @InjectView(R.id.phone_forgot_password_layout)
        RelativeLayout headerLayout;
        @InjectView(R.id.phone_close_image_view)
        ImageView closeButton;
        @InjectView(R.id.phone_forgot_password_title_text_view)
        TextView titleText;
        @InjectView(R.id.phone_forgot_password_send_button)
        ImageView sendButton;
        /**
         * Declared as TextView, so only TextView methods are used on the email field.
         */
        @InjectView(R.id.phone_forgot_password_email_edittext)
        TextView emailText, emailInput;
        @InjectView(R.id.phone_forgot_password_first_textview)
        TextView firstMessageText;
        @InjectView(R.id.phone_forgot_password_second_textview)
        TextView secondMessageText;

        public ForgotPasswordMenuForPhoneViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the tablet forgot-password popup, which is inflated from the same layout as
     * the phone holder.
     */
    class ForgotPasswordMenuViewHolder {
        @InjectView(R.id.forgot_password_close_image_view)
        ImageView closeButton;
        @InjectView(R.id.forgot_password_title_text_view)
        TextView titleText;
        @InjectView(R.id.send_button)
        ImageView sendButton;
        @InjectView(R.id.forgot_password_email_edittext)
        TextView emailText, emailInput;
        @InjectView(R.id.forgot_password_first_textview)
        TextView firstMessageText;
        @InjectView(R.id.forgot_password_second_textview)
        TextView secondMessageText;
        @InjectView(R.id.forgot_password_line_image_view)
        ImageView lineImage;

        public ForgotPasswordMenuViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the phone sign-in popup. Each second name on a line is the same view as the
     * first: signInButton is loginButton, emailInput is emailText and passwordInput is
     * passwordText.
     */
    class SignInMenuForPhoneViewHolder {
        @InjectView(R.id.phone_sign_in_layout)
        RelativeLayout headerLayout;
        @InjectView(R.id.phone_sign_in_close_image_view)
        ImageView closeButton;
        @InjectView(R.id.phone_sign_in_title_text_view)
        TextView titleText;
        @InjectView(R.id.phone_login_button)
        ProgressButton loginButton, signInButton;
        @InjectView(R.id.phone_forgot_password_text_view)
        TextView forgotPasswordText;
        @InjectView(R.id.phone_email_edittext)
        TextView emailText, emailInput;
        @InjectView(R.id.phone_password_edittext)
        TextView passwordText, passwordInput;
        @InjectView(R.id.phone_sign_in_line_image_view)
        ImageView lineImage;
        @InjectView(R.id.phone_input_layout)
        LinearLayout inputLayout;

        public SignInMenuForPhoneViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the tablet sign-in popup, inflated from popup_sign_in like the phone holder,
     * with the same paired names.
     */
    class SignInMenuViewHolder {
        @InjectView(R.id.sign_in_close_image_view)
        ImageView closeButton;
        @InjectView(R.id.sign_in_title_text_view)
        TextView titleText;
        @InjectView(R.id.login_button)
        ProgressButton loginButton, signInButton;
        @InjectView(R.id.forgot_password_text_view)
        TextView forgotPasswordText;
        @InjectView(R.id.email_edittext)
        TextView emailText, emailInput;
        @InjectView(R.id.password_edittext)
        TextView passwordText, passwordInput;
        @InjectView(R.id.sign_in_first_line_image_view)
        ImageView emailLine;
        @InjectView(R.id.sign_in_second_line_image_view)
        ImageView passwordLine;

        public SignInMenuViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the phone join-us popup. Each second name on a line, such as joinButton or
     * confirmInput, is the same view as the first.
     */
    class JoinUsViewHolderForPhone {
        @InjectView(R.id.phone_join_us_layout)
        RelativeLayout headerLayout;
        @InjectView(R.id.phone_join_us_close_button)
        ImageView closeButton;
        @InjectView(R.id.phone_create_account_button)
        ProgressButton createAccountButton, joinButton;
        @InjectView(R.id.phone_join_us_title_text_view)
        TextView titleText;
        @InjectView(R.id.phone_join_us_close_image_view)
        ImageView closeImageView;
        @InjectView(R.id.phone_first_name_edittext)
        EditText firstNameEditText, firstNameInput;
        @InjectView(R.id.phone_last_name_edittext)
        EditText lastNameEditText, lastNameInput;
        @InjectView(R.id.phone_join_us_email_edittext)
        EditText emailEditText, emailInput;
        @InjectView(R.id.phone_join_us_password_edittext)
        EditText passwordEditText, passwordInput;
        @InjectView(R.id.phone_confirm_password_edittext)
        EditText confirmPasswordEditText, confirmInput;
        @InjectView(R.id.phone_sign_up_terms_and_conditions_text_view)
        TextView termsText;
        @InjectView(R.id.phone_join_us_input_layout)
        RelativeLayout inputLayout;
        @InjectView(R.id.phone_name_line_image_view)
        ImageView nameLine;
        @InjectView(R.id.phone_email_line_image_view)
        ImageView emailLine;
        @InjectView(R.id.phone_password_line_image_view)
        ImageView passwordLine;

        public JoinUsViewHolderForPhone(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * View holder for the tablet join-us popup, which also binds the divider under the
     * confirm-password field.
     */
    class JoinUsViewHolder {
        @InjectView(R.id.join_us_close_button)
        ImageView closeButton;
        @InjectView(R.id.create_account_button)
        ProgressButton createAccountButton, joinButton;
        @InjectView(R.id.join_us_title_text_view)
        TextView titleText;
        @InjectView(R.id.join_us_close_image_view)
        ImageView closeImageView;
        @InjectView(R.id.first_name_edittext)
        EditText firstNameEditText, firstNameInput;
        @InjectView(R.id.last_name_edittext)
        EditText lastNameEditText, lastNameInput;
        @InjectView(R.id.join_us_email_edittext)
        EditText emailEditText, emailInput;
        @InjectView(R.id.join_us_password_edittext)
        EditText passwordEditText, passwordInput;
        @InjectView(R.id.confirm_password_edittext)
        EditText confirmPasswordEditText, confirmInput;
        @InjectView(R.id.sign_up_terms_and_conditions_text_view)
        TextView termsText;
        @InjectView(R.id.enter_layout)
        RelativeLayout inputLayout;
        @InjectView(R.id.name_line_image_view)
        ImageView nameLine;
        @InjectView(R.id.email_line_image_view)
        ImageView emailLine;
        @InjectView(R.id.password_line_image_view)
        ImageView passwordLine;
        @InjectView(R.id.confirm_password_line_image_view)
        ImageView confirmPasswordLine;

        public JoinUsViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Pager adapter with a fixed four pages, each a new placeholder image. Pages do not use the
     * icons in iconIds.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Returns the view itself as the page key, which is what isViewFromObject compares.
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            // Fixed at four whatever the size of iconIds, so pager positions run from 0 to 3 and
            // need four checkboxes.
            return 4;
        }

        public View createPage(ViewGroup container, int position) {
            // Adds the placeholder at full size to the container, which the adapter contract
            // requires before returning it.
            View layout12 = createPlaceholderView();
            container.addView(layout12, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            return layout12;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the view that instantiateItem added, so pages the pager drops leave the
            // container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the same view it added to
            // the container.
            return view == object;
        }
    }
}
