/*
 * Result callback for the avatar upload request, which passes the outcome on to a wrapped
 * callback. On status "1" it records the signup avatar locally, informs the user, shows the got-it
 * popup and reports true. Any other status shows the server's message and reports false, and a
 * failed request shows a server error dialog and reports false. Each branch calls the wrapped
 * callback once.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

class SetupActivity$5 implements ICallback {
    final SetupActivity activity;
    final String email;
    final String password;
    final ICallback callback;

    SetupActivity$5(SetupActivity activity, String email, String password, ICallback callback) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... objects) {
        // objects[0] must be a non-null Boolean because it is unboxed in the if below; objects[1]
        // is read only when that flag is true.
        Boolean requestSuccess = (Boolean)objects[0];

        if (requestSuccess) {
            MessageResponse resp = (MessageResponse)objects[1];

            if (resp.getStatus().equals("1")) {
                // accountId holds the path of the saved cropped image, set by the crop listeners
                // $52$1 and $53$1; here it is stored against the email.
                App.getBelrotecDatabaseManager().setSignUpAvatar(email, activity.accountId);

                activity.showMessage(Utils.getStringResource(R.string.message), Utils.getStringResource(R.string.avatar_updated));

                if (ScreenUtils.isTablet()) {
                    activity.showGotItPopup(email, password);
                } else {
                    activity.showGotItPopup(email, password);
                }

                callback.doIt(true);
            } else {
                activity.showMessage(Utils.getStringResource(R.string.message), resp.getMessage());
                callback.doIt(false);
            }
        } else {
            AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), Utils.getStringResource(R.string.server_error), false);

            callback.doIt(false);
        }

        return null;
    }
}
