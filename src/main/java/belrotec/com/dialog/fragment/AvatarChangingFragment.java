/*
 * Avatar-picking dialog offering take photo, open gallery, choose from Facebook and close, each of
 * which forwards its click to an optional callback set by the caller. setupViews wires the
 * buttons, hides the Facebook row when the account is not linked or video is enabled, then applies
 * text sizes, typefaces and row heights. A host can size the dialog through getDialogWidth and
 * getDialogHeight, and the height uses the same hide condition so it matches the visible rows.
 */
package belrotec.com.dialog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;

public class AvatarChangingFragment extends FragmentWrapper {

    Button btnTakePhoto;

    Button btnOpenGallery;

    Button btnChooseFromFacebook;

    LinearLayout llMain;

    View llLineTakePhoto;

    View llLineOpenGallery;

    View llLineFacebook;

    TextView txvTitle;

    Button btnClose;

    /**
     * All four callbacks are optional; a null one makes its button's click a no-op, and each one
     * is called with no argument.
     */
    ICallback takePhotoCallback;
    ICallback openGalleryCallback;
    ICallback facebookCallback;
    ICallback closeCallback2;

    public void setTakePhotoCallback(ICallback takePhotoCallback){
        this.takePhotoCallback = takePhotoCallback;
    }

    public void setOpenGalleryCallback(ICallback openGalleryCallback){
        this.openGalleryCallback = openGalleryCallback;
    }

    public void setFacebookCallback(ICallback facebookCallback){
        this.facebookCallback = facebookCallback;
    }

    public void setCloseCallback2(ICallback closeCallback2){
        this.closeCallback2 = closeCallback2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_avatar_changing, container, false);
    }

    /**
     * With a previous menu animation the CHANGING_AVATAR entry is updated in place; otherwise the
     * fragment is shown anew.
     */
    @Override
    protected void onManagerChanged(IFragmentMananger manager,
                                    boolean previousMenuAnim) {
        if (previousMenuAnim) {
            manager.updateFragment(FragmentsAvailable.CHANGING_AVATAR, this);
        } else {
            manager.showFragment(FragmentsAvailable.CHANGING_AVATAR, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.CHANGING_AVATAR);
    }

    /**
     * No action bar is provided for this dialog.
     */
    @Override
    public IActionBar getActionBar() {
        return null;
    }

    @Override
    protected void setupViews() {
        // Each listener reads its callback field at click time, so the setters may be called
        // before or after setupViews runs.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (takePhotoCallback != null) {
                    takePhotoCallback.doIt();
                }
            }
        });
        btnOpenGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (openGalleryCallback != null) {
                    openGalleryCallback.doIt();
                }

            }
        });
        btnChooseFromFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (facebookCallback != null) {
                    facebookCallback.doIt();
                }

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (closeCallback2 != null) {
                    closeCallback2.doIt();
                }
            }
        });

        // GONE makes the row and its divider take no space; this condition must match
        // getDialogHeight, or the computed height and the visible rows would diverge.
        if (!LinphoneActivity.getInstance().isFacebookLinked()
                || Constants.videoEnabled) {
            btnChooseFromFacebook.setVisibility(View.GONE);
            llLineFacebook.setVisibility(View.GONE);
        }

        applyStyles();
    }

    /**
     * Large screens take 40% of the width and others 80%, so a 1080-wide screen gives 432 or 864.
     */
    public int getDialogWidth() {
        int width = (int) (0.4f * ScreenUtils.screenWidth);

        if (!ScreenUtils.isLargeScreen()) {
            width = (int) (0.8 * ScreenUtils.screenWidth);
        }
        return width;
    }

    public int getDialogHeight() {
        // five rows and three divider lines; the Facebook row and its line are left out when hidden
        int height = ScreenUtils.rowHeight * 5 + ScreenUtils.lineHeight * 3;
        // booleanValue unboxes the flag explicitly, while setupViews relies on auto-unboxing for
        // the same test.
        if (!LinphoneActivity.getInstance().isFacebookLinked() || Constants.videoEnabled.booleanValue()) {
            // This subtracts a row and adds back a line height, so with rows of 100 and lines of 2
            // the height of 506 becomes 408.
            height -= ScreenUtils.rowHeight - ScreenUtils.lineHeight;
        }
        return height;
    }

    /**
     * Large screens use 30/density for the buttons and 25/density for the title, and other screens
     * use 50 and 45, so the text renders near those pixel values; only the close button gets
     * closeTypeface.
     */
    public void applyStyles() {
        if (ScreenUtils.isLargeScreen()) {
            float size = 30 / ScreenUtils.density;

            txvTitle.setTextSize((float) 25 / ScreenUtils.density);
            txvTitle.setTypeface(ScreenUtils.titleTypeface);

            btnOpenGallery.setTextSize(size);
            btnOpenGallery.setTypeface(ScreenUtils.titleTypeface);

            btnChooseFromFacebook.setTextSize(size);
            btnChooseFromFacebook.setTypeface(ScreenUtils.titleTypeface);

            btnTakePhoto.setTextSize(size);
            btnTakePhoto.setTypeface(ScreenUtils.titleTypeface);

            btnClose.setTextSize(size);
            btnClose.setTypeface(ScreenUtils.closeTypeface);
        } else {
            float size = 50 / ScreenUtils.density;

            txvTitle.setTextSize((float) 45 / ScreenUtils.density);
            txvTitle.setTypeface(ScreenUtils.titleTypeface);

            btnOpenGallery.setTextSize(size);
            btnOpenGallery.setTypeface(ScreenUtils.titleTypeface);

            btnChooseFromFacebook.setTextSize(size);
            btnChooseFromFacebook.setTypeface(ScreenUtils.titleTypeface);

            btnTakePhoto.setTextSize(size);
            btnTakePhoto.setTypeface(ScreenUtils.titleTypeface);

            btnClose.setTextSize(size);
            btnClose.setTypeface(ScreenUtils.closeTypeface);
        }
        // Every row, the title included, gets the shared row height that getDialogHeight counts.
        txvTitle.getLayoutParams().height = ScreenUtils.rowHeight;
        btnTakePhoto.getLayoutParams().height = ScreenUtils.rowHeight;
        btnOpenGallery.getLayoutParams().height = ScreenUtils.rowHeight;
        btnChooseFromFacebook.getLayoutParams().height = ScreenUtils.rowHeight;
        btnClose.getLayoutParams().height = ScreenUtils.rowHeight;

        // Dividers are fixed at 2 pixels here instead of using ScreenUtils.lineHeight.
        llLineTakePhoto.getLayoutParams().height = 2;

        llLineOpenGallery.getLayoutParams().height = 2;

        llLineFacebook.getLayoutParams().height = 2;
    }
}
