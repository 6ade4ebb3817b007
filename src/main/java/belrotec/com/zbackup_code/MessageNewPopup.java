/*
 * Starts a chat with the contact tapped in the popup's list, then hides the dialog.
 */
package belrotec.com.zbackup_code;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import belrotec.com.LinphoneActivity;
import belrotec.com.models.ExtendedContact;

public class MessageNewPopup implements AdapterView.OnItemClickListener {
    static Context context = null;
    static MessageNewPopup instance = null;

    // Views below are bound by MessageNewPopup$$ViewInjector
    ListView contactList;
    TextView noContactView;
    EditText searchBox;

    Dialog dialog;

    private int firstVisiblePosition;

    public void hideDialog() {
        // Unlike dismiss, hide keeps the dialog, so it can be shown again later.
        dialog.hide();
    }

    @Override
    public void onItemClick(AdapterView<?> parenView, View view, int position, long id) {
        view.getFocusables(position);
        view.setActivated(true);
        // The adapter item at the tapped position must be an ExtendedContact, or the cast throws.
        ExtendedContact contact = (ExtendedContact) parenView.getItemAtPosition(position);
        firstVisiblePosition = contactList.getFirstVisiblePosition();

        // Hands the contact to the chat fragment of the current LinphoneActivity before the dialog
        // is hidden.
        LinphoneActivity.getInstance().getChatFragment().startChatWith(contact);
        this.hideDialog();
    }
}
