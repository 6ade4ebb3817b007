/*
 * Hosts a single MessageImagesViewFragment in a full-screen dialog and keeps one shared static
 * instance of the popup. The constructor wires the fragment's right callback to save the current
 * image and its left callback to close the popup, so callers only decide when to show it. showAt
 * opens the dialog and then registers an init callback that moves the fragment to the requested
 * page. Detaching releases the fragment and clears the static instance, so the next getInstance
 * call builds a new popup.
 */
package belrotec.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.dialog.fragment.MessageImagesViewFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;

public class MessageImagesViewPopup extends DialogFragmentWrapper {

    /**
     * Shared popup, set by getInstance or createInstance and cleared in onDetach.
     */
    private static MessageImagesViewPopup instance = null;
    MessageImagesViewFragment fragment = new MessageImagesViewFragment();

    /**
     * Returns the existing popup when there is one and builds a new one only when none exists.
     */
    public static MessageImagesViewPopup getInstance(){
        if(MessageImagesViewPopup.instance == null){
            instance = new MessageImagesViewPopup();
        }
        return instance;
    }

    /**
     * Returns false when no popup exists, so callers can check visibility before any popup has
     * been created.
     */
    public static boolean isShowing() {
        if(instance != null){
            return instance.isDialogShown();
        }
        return false;
    }

    /**
     * Replaces the shared instance on every call, even if a popup already exists.
     */
    public static MessageImagesViewPopup createInstance() {
        instance = new MessageImagesViewPopup();
        return instance;
    }

    public MessageImagesViewPopup() {
        super("Photos");
        fragment.initMaps();
        fragment.setRightCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                fragment.saveCurrentImage();
                return null;
            }
        });
        fragment.setLeftCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                dismissPopup();
                return null;
            }
        });
        // Clears the wrapper's cancelable flag and sizes the dialog to the screen dimensions the
        // fragment reports.
        cancelable = false;
        width = fragment.getScreenWidth();
        height = fragment.getScreenHeight();
    }

    /**
     * The init callback is registered after the dialog is shown, so the page is selected when the
     * fragment runs that callback, not here. The position is captured as final for use inside the
     * callback.
     */
    public void showAt(FragmentManager fragmentManager, final int position) {
        showPopup(fragmentManager);
        fragment.setInitCallback(new ICallback() {
            @Override
            public Object doIt(Object... args) {
                fragment.selectPage(position);
                return null;
            }
        });
    }

    public void showPopup(FragmentManager fragmentManager) {
        showDialog(fragmentManager, "");
        fragment.setActive(true);
    }

    /**
     * The close callback is run once and then cleared, so a later dismiss does not fire it again.
     */
    public void dismissPopup() {
        hideDialog();

        if(fragment != null){
            fragment.invokeCloseCallback();
            fragment.setCloseCallback((ICallback)null);
        }

        fragment.setActive(false);
    }

    @Override
    public void onDetach() {
        // The fragment is released before both references are dropped; after this the shared
        // instance is null and getInstance will build a fresh popup.
        if (fragment != null) {
            fragment.release();
        }
        fragment = null;
        instance = null;
        super.onDetach();
    }

    @Override
    protected void initContent(LayoutInflater inflater) {
        // Hides the header, both option areas and the footer, so only the fragment's content fills
        // the dialog.
        headerLayout.setVisibility(View.GONE);
        optionsLeftLayout.setVisibility(View.GONE);
        optionsRightLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    protected List<Fragment> createFragments() {
        // Builds a new list on each call, holding only the one fragment created with this popup.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(fragment);
        return fragments;
    }
}
