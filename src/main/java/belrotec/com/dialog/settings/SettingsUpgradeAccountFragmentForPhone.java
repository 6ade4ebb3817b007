/*
 * Builds the upgrade page in code and runs a subscription purchase through the Play Billing
 * client. Tapping upgrade makes a new BillingClient with this fragment as its purchase listener
 * and connects it. On a good connection it launches the subscription flow for the premium SKU; a
 * failed setup or a lost connection is passed into onPurchasesUpdated as a failure code. A success
 * with at least one purchase reloads the account info through SettingsDialogPopup, copies it into
 * LinphoneActivity.settingInfo, recomputes AccountRoles and redraws the account line. Any other
 * result shows a not-completed message.
 */
package belrotec.com.dialog.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.talroren.extras.ICallback;

import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.ScreenUtils;

/**
 * Upgrade page of the settings dialog: the account type and an upgrade button that buys the
 * premium subscription through the store's billing. The store tells the account server of a
 * payment, so after a paid purchase the account is read again from the server; an unpaid one
 * leaves the account as it is.
 */
public class SettingsUpgradeAccountFragmentForPhone extends FragmentWrapper implements PurchasesUpdatedListener {
    /**
     * The product id the billing flow asks the store for, bought as a subscription.
     */
    static final String PREMIUM_SKU = "premium";

    TextView accountText;
    TextView resultText;
    Button upgradeButton;
    /**
     * Replaced with a new client on each upgrade tap.
     */
    BillingClient billingClient;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(ScreenUtils.spacing * 2, ScreenUtils.spacing * 2, ScreenUtils.spacing * 2, 0);
        accountText = new TextView(inflater.getContext());
        TextView featuresText = new TextView(inflater.getContext());
        featuresText.setText("Premium adds group chats, group calls, video calls and documents on the notepad.");
        upgradeButton = new Button(inflater.getContext());
        upgradeButton.setText(R.string.title_upgrade_account);
        resultText = new TextView(inflater.getContext());
        // The button is in this loop because Button is a TextView, so it gets the same typeface
        // and colour and is added third.
        for (TextView view : new TextView[]{accountText, featuresText, upgradeButton, resultText}) {
            view.setTypeface(ScreenUtils.typeface);
            view.setTextColor(Color.BLACK);
            layout.addView(view);
        }
        return layout;
    }

    @Override
    protected void setupViews() {
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });
        showAccount();
    }

    void showAccount() {
        // settingInfo can be null before the account info has loaded; then the line keeps its
        // earlier text, which is empty at first.
        if (LinphoneActivity.settingInfo != null) {
            accountText.setText("Account: " + LinphoneActivity.settingInfo.getAccountTypeName());
        }
    }

    void startPurchase() {
        // Clears an earlier failure message before a new attempt.
        resultText.setText("");
        billingClient = BillingClient.newBuilder(getActivity()).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Only a connection that reports OK opens the purchase screen.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    billingClient.launchBillingFlow(getActivity(), BillingFlowParams.newBuilder().setSku(PREMIUM_SKU)
                            .setType(BillingClient.SkuType.SUBS).build());
                } else {
                    // Reuses the purchase listener so a setup error shows the same message as an
                    // unpaid purchase.
                    onPurchasesUpdated(responseCode, null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported the same way, with SERVICE_DISCONNECTED.
                onPurchasesUpdated(BillingClient.BillingResponse.SERVICE_DISCONNECTED, null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // All three checks are needed: an OK code with a null or empty list, e.g. when nothing was
        // bought, is treated as unpaid.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty()) {
            SettingsDialogPopup.getInstance().loadAccountInfo(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    // The freshly loaded info is copied into the shared field that showAccount
                    // reads, so the line shows the new account type.
                    LinphoneActivity.settingInfo = SettingsDialogPopup.settingInfo;
                    AccountRoles.initFunctionTypes();
                    showAccount();
                    return null;
                }
            });
        } else {
            // Also shown for a cancelled payment and for a setup failure or lost connection, since
            // those reach here too.
            resultText.setText("The payment was not completed; the account stays as it is.");
        }
    }

    @Override
    protected void onManagerChanged(IFragmentMananger fragmentMananger, boolean onInit) {
        // An entry that already existed is updated in place with this page; otherwise the page is
        // shown as a new one.
        if (onInit) {
            fragmentMananger.updateFragment(FragmentsAvailable.SETTING_PROFILE_UPGRADE, this);
        } else {
            fragmentMananger.showFragment(FragmentsAvailable.SETTING_PROFILE_UPGRADE, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fragmentMananger) {
        fragmentMananger.popGroup(FragmentsAvailable.SETTING_PROFILE_UPGRADE);
    }

    @Override
    public IActionBar getActionBar() {
        // This page has no action bar of its own.
        return null;
    }
}
