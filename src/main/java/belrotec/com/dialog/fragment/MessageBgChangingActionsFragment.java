/*
 * Builds a vertical column of four full-width buttons in code and routes each tap by which button
 * it came from. The library button runs the show-backgrounds callback and leaves the dialog open.
 * Camera and gallery start a capture or a picker on the single LinphoneActivity instance and then
 * run the dismiss callback, as cancel does. Both callbacks are set by whoever hosts the page and
 * may be left unset, in which case a tap only does its own work. The fragment manager holds the
 * page under the CHAT_SETTING_BACKGROUND entry.
 */
package belrotec.com.dialog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;

/**
 * The first page of the tablet's chat background dialog: take a photo, pick one from the gallery,
 * or choose from the background library (MessageBgChangingFragment, the next page). Each choice
 * closes the dialog but the library, whose page shows instead.
 */
public class MessageBgChangingActionsFragment extends FragmentWrapper implements View.OnClickListener {

    /**
     * Runs after camera, gallery and cancel; while null, no dismissal happens.
     */
    ICallback dismissCallback;
    /**
     * Runs only for the library button.
     */
    ICallback showBackgroundsCallback;
    Button cameraButton;
    Button galleryButton;
    Button libraryButton;
    Button cancelButton;

    public void setDismissCallback(ICallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setShowBackgroundsCallback(ICallback showBackgroundsCallback) {
        this.showBackgroundsCallback = showBackgroundsCallback;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Buttons are added top to bottom in this order, and onClick tells them apart by object
        // identity, so each field must hold the button that was made for it.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        cameraButton = addButton(layout, R.string.photo);
        galleryButton = addButton(layout, R.string.gallery);
        libraryButton = addButton(layout, R.string.background);
        cancelButton = addButton(layout, R.string.cancel);
        return layout;
    }

    private Button addButton(LinearLayout layout, int text) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        // All four buttons share this fragment as their listener, which is why onClick has to
        // compare views.
        button.setOnClickListener(this);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onClick(View v) {
        // Returns early so the dismiss callback below is skipped and the dialog stays up to show
        // the library page.
        if (v == libraryButton) {
            if (showBackgroundsCallback != null) {
                showBackgroundsCallback.doIt();
            }
            return;
        }
        if (v == cameraButton) {
            LinphoneActivity.getInstance().openCameraForCover();
        } else if (v == galleryButton) {
            // 153: LinphoneActivity takes the picked picture as the chat background
            LinphoneActivity.getInstance().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 153);
        }
        // Reached for every button except the library one; for cancel this is the only effect.
        if (dismissCallback != null) {
            dismissCallback.doIt();
        }
    }

    /** A page of a dialog: no action bar of its own. */
    @Override
    public IActionBar getActionBar() {
        return null;
    }

    @Override
    public void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.CHAT_SETTING_BACKGROUND);
    }

    @Override
    public void onManagerChanged(IFragmentMananger manager, boolean existed) {
        // An entry that already existed is updated in place with this page; otherwise the page is
        // shown as a new one.
        if (existed) {
            manager.updateFragment(FragmentsAvailable.CHAT_SETTING_BACKGROUND, this);
        } else {
            manager.showFragment(FragmentsAvailable.CHAT_SETTING_BACKGROUND, this);
        }
    }
}
