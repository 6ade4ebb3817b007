/*
 * Background step of the resend request. It picks one of two service endpoints according to
 * Constants.videoEnabled, POSTs the prepared JSON body through NetworkManager.postJson, and
 * returns the response text as the task result.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

import java.io.UnsupportedEncodingException;

import belrotec.com.utils.Constants;

class ResendEmailRequestCallback implements ICallback {
    final ResendEmailClickListener owner;
    final String body;

    ResendEmailRequestCallback(ResendEmailClickListener resendemailclicklistener, String s) {
        owner = resendemailclicklistener;
        body = s;
    }

    @Override
    public Object doIt(Object args[]) {
        // This starts as an empty string, so if encoding fails the result is "", which
        // ResendEmailResponseCallback reports as a server error.
        String response = "";
        String url;
        // The two endpoints differ in host and in the letter case of the path.
        if (Constants.videoEnabled.booleanValue())
            url = (new StringBuilder()).append("https://live-service.example").append("/accountservice/account/resendregisteremail").toString();
        else
            url = (new StringBuilder()).append("https://app-service.example").append("/AccountService/account/resendregisteremail").toString();
        try {
            response = NetworkManager.postJson(url, "123", body);
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }
}
