/*
 * Builds one AlertDialogPopup in newInstance with the fixed tutorial text, a literal title and
 * button labels from string resources. Callers attach behaviour through the two callback setters
 * and then call show.
 */
package belrotec.com;

import android.support.v4.app.FragmentActivity;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

/**
 * The tutorial of the settings dialog: a popup that tells what the tabs and the header do. OK
 * runs the positive callback, Close the negative one; either closes the popup.
 */
public class TutorialPopup {
    /**
     * Fixed English text; unlike the button labels, it is not read from resources.
     */
    static final String TEXT = "Contacts: your friends; tap one to call or chat.\n"
            + "History: your calls.\n"
            + "Chat: your conversations, with stickers, pictures and voice.\n"
            + "Notepad: draw and share a board, also during a call.\n"
            + "Settings: your account and privacy.\n"
            + "Tap your picture, name or cover at the top to change them.";

    /**
     * Set only by newInstance; a TutorialPopup made with plain new has no popup, and its methods
     * would fail.
     */
    AlertDialogPopup popup;

    public static TutorialPopup newInstance(FragmentActivity activity) {
        TutorialPopup tutorial = new TutorialPopup();
        tutorial.popup = new AlertDialogPopup(activity, AlertDialogPopup.VERTICAL);
        tutorial.popup.setTitle("Tutorial");
        tutorial.popup.setMessage(TEXT);
        tutorial.popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.OK, activity.getString(R.string.ok));
        tutorial.popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, activity.getString(R.string.lbl_close));
        return tutorial;
    }

    /**
     * The OK button carries the positive callback.
     */
    public void setPositiveCallback(ICallback callback) {
        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, callback);
    }

    /**
     * The Close button carries the negative callback.
     */
    public void setNegativeCallback(ICallback callback) {
        popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, callback);
    }

    public void show() {
        popup.showDialog();
    }
}
