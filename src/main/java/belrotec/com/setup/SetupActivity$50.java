/*
 * Click handler that builds and shows a vertical AlertDialogPopup saying a confirmation email was
 * sent to the captured address, with a single Close button.
 */
package belrotec.com.setup;

import android.text.Html;
import android.view.View;

import com.talroren.custom_dialog.AlertDialogPopup;

import belrotec.com.R;
import belrotec.com.utils.Utils;

class SetupActivity$50 implements View.OnClickListener {
    final SetupActivity activity;
    final String email;

    SetupActivity$50(SetupActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        String confirmEmail = Utils.getStringResource(R.string.confirm_email_sent);
        // String.replace swaps every literal "%s" for the address without using format rules, so
        // any other specifiers in the resource text are left as they are.
        String messageHtml = confirmEmail.replace("%s", email);

        AlertDialogPopup popup = new AlertDialogPopup(SetupActivity.getInstance(), AlertDialogPopup.VERTICAL);
        popup.setTitle(Utils.getStringResource(R.string.message));
        // The text is parsed as HTML, so markup in the resource string is rendered in the dialog.
        popup.setMessage(Html.fromHtml(messageHtml));

        popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new SetupActivity$50$1(this, popup));

        popup.showDialog();
    }
}
