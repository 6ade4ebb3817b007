/*
 * Background step of the resend-registration-email request. It posts the prepared JSON body to one
 * of two endpoints and returns the response text to the result step $51$2.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

import java.io.UnsupportedEncodingException;

import belrotec.com.utils.Constants;

class SetupActivity$51$1 implements ICallback {
    final SetupActivity$51 parent;
    final String json;

    SetupActivity$51$1(SetupActivity$51 parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public Object doIt(Object... objects) {
        // This starts as "" so that an encoding failure returns an empty string, which $51$2
        // reports as a server error.
        String resultString = "";

        try {
            String url = "https://service-a.example/AccountService/account/resendregisteremail";
            // The second endpoint is used only when the video flag in Constants is on.
            if (Constants.videoEnabled) {
                url = "https://service-b.example/accountservice/account/resendregisteremail";
            }

            resultString = NetworkManager.postJson(url, "123", json);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return resultString;
    }
}
