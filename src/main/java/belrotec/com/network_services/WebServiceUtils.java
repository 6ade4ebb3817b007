/*
 * Builds and queues HTTP requests to the account and search services using Volley, and reports
 * each outcome through ICallback.doIt with a success flag as the first argument. Some methods post
 * a JSON body and parse the reply with GsonUtils themselves. The others first call
 * springSecurityLogin with LinphoneActivity.currentUser's credentials and pass its result to a
 * dedicated callback object. Every request uses a DefaultRetryPolicy built from timeoutMs and is
 * queued through App's request queue under a TagRequest string. Constants.videoEnabled is read at
 * each call to choose between two host sets, and it also decides the name order in
 * toExtendedContact.
 */
package belrotec.com.network_services;

import android.annotation.SuppressLint;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.CustomRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;
import com.talroren.whiteboard_view_library.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.LinphoneActivity;
import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.models.request.EmailLoginRequest;
import belrotec.com.network_services.models.request.EmailSignup;
import belrotec.com.network_services.models.request.FacebookSignup;
import belrotec.com.network_services.models.request.UpdateEmailLogin;
import belrotec.com.network_services.models.request.UpdateUserInfo;
import belrotec.com.network_services.models.response.AccountInfo;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.network_services.models.response.SearchContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;

public class WebServiceUtils {

    /**
     * Each constant carries the string used as the queue tag, which is not always its own name:
     * SearchContactOnServer and SearchContactNearby both carry "SearchContactNearby", and
     * GetAllListContact carries "GetAllListFacebookContact", so look a tag up by its string.
     */
    public static enum TagRequest {
        SpringSecurity("SpringSecurity"),
        LoginWithFacebook("LoginWithFacebook"),
        LoginWithEmail("LoginWithEmail"),
        SignUpWithEmail("SignUpWithEmail"),
        GetAccountInfoBySipNumber("GetAccountInfoBySipNumber"),
        SearchContactOnServer("SearchContactNearby"),
        SearchContactNearby("SearchContactNearby"),
        UploadFacebookContact("UploadFacebookContact"),
        GetAllListContact("GetAllListFacebookContact"),
        GetAllListBelrotec("GetAllListBelrotecContact"),
        AddBelrotecContact("AddBelrotecContact"),
        CheckAccountPremium("CheckAccountPremium"),
        UpdateEmailLogin("UpdateEmailLogin"),
        UpdateUserLocation("UpdateUserLocation"),
        UpdateUserInfo("UpdateUserInfo"),
        UploadPushToken("UploadPushToken"),
        CheckValidToken("CheckValidToken"),
        ConfirmLogout("ConfirmLogout"),
        GetNotepadServer("GetNotepadServer"),
        DeleteBelrotecContact("DeleteBelrotecContact"),
        ResendEmailToActivate("ResendEmailToActivate"),
        UpgradeAccount("UpgradeAccount");

        private final String tagName;

        TagRequest(String s) {
            tagName = s;
        }

        /**
         * Overridden to return tagName, which is the value every method passes to
         * addToRequestQueue; name() still returns the constant's identifier.
         */
        public String toString() {
            return this.tagName;
        }

    }

    /**
     * Public and mutable, and read only when a request is built, so a change affects later
     * requests only. With Volley's default of one retry and a backoff multiplier of 1, a request
     * waits 4000 ms, then retries once with an 8000 ms timeout.
     */
    public static int timeoutMs = 4000;
    /**
     * The tag used for every log line here is the fully qualified class name.
     */
    public static String logTag = WebServiceUtils.class.getName();

    /**
     * Builds a new map on each call, so a request that edits its headers does not change the
     * headers of any other request.
     */
    public static Map<String, String> defaultHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Language", "en-US,en;q=0.5");
        headers.put("Connection", "keep-alive");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Charset", "utf-8");
        return headers;
    }

    /**
     * Sends a form-encoded POST with the three fields. Any reply body counts as success and is
     * parsed into a MessageResponse. Any Volley error, including a timeout after the retry, gives
     * (false, MessageResponse("10", "")). The session methods below all start with this call and
     * continue from inside its callback.
     */
    public static void springSecurityLogin(final String username, final String password, final String uuid,
                                           final ICallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("j_username", username));
        nameValuePairs.add(new BasicNameValuePair("j_password", password));
        nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
        // The host set is chosen on each call from Constants.videoEnabled, so changing the flag
        // affects the next request.
        String uploadPath = Constants.videoEnabled ?
                "https://partner.example/accountservice/j_spring_security_check"
                : "https://app-service.example/AccountService/j_spring_security_check";

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, uploadPath, nameValuePairs,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(logTag, response.toString());
                        // messageResponseType is the static Gson TypeToken type for
                        // MessageResponse, declared further down in the class.
                        MessageResponse messageResponse = GsonUtils.fromJson(response.toString(), messageResponseType);
                        // True is reported for every reply that arrives, whatever its message
                        // says; judging the content is left to the callback.
                        callback.doIt(true, messageResponse);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path builds its own MessageResponse, so callbacks that read its fields
                // get an object here and not null.
                MessageResponse messageResponse = new MessageResponse("10", "");
                callback.doIt(false, messageResponse);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Only queues the request; the listeners above run later, after the caller has already
        // returned.
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.SpringSecurity.toString());

    }


    /**
     * Needs LinphoneActivity.currentUser to be non-null; otherwise the getters throw before any
     * request is sent. After the form login the account's premium state is asked for.
     */
    public static void loginWithStoredCredentials(final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new PremiumCheckCallback(callback));
    }


    /**
     * The caller gets (true, FacebookLogin) when the reply carries SIP credentials, otherwise
     * (false, MessageResponse), or (false, null) when no reply came.
     */
    public static void loginWithFacebook(FacebookSignup facebookSignup, final ICallback callback) {
        // Android's JSONObject.put removes the key when the value is null, so a null getter leaves
        // that field out of the body. If a put throws, the exception is only printed and the
        // request still goes out with the fields added before it.
        JSONObject request = new JSONObject();
        try {
            request.put("facebookID", facebookSignup.getFacebookID());
            request.put("googleID", facebookSignup.getGoogleID());
            request.put("twitterID", facebookSignup.getTwitterID());
            request.put("email", facebookSignup.getEmail());
            request.put("deviceToken", facebookSignup.getDeviceToken());
            request.put("deviceModel", facebookSignup.getDeviceModel());
            request.put("deviceOsVersion", facebookSignup.getDeviceOsVersion());
            request.put("activateCode", facebookSignup.getActivateCode());
            request.put("appVersion", facebookSignup.getAppVersion());
            request.put("locale", facebookSignup.getLocale());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uploadPath = Constants.videoEnabled ?
                "https://partner.example/accountservice/account/fbsignin"
                : "https://app-service.example/AccountService/account/fbsignin";
        // The reply is judged by FacebookLoginResponseListener and the no-reply case by
        // ErrorForwardingListener; both receive only the caller's callback.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, uploadPath, request,
                new FacebookLoginResponseListener(callback), new ErrorForwardingListener(callback)) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();

            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.LoginWithFacebook.toString());
    }

    /**
     * The caller gets (true, EmailLogin) when the reply carries SIP credentials, otherwise
     * (false, MessageResponse).
     */
    public static void loginWithEmail(EmailLoginRequest emailLogin, final ICallback callback) {
        // The body is handled the same way as in loginWithFacebook: null values drop their key,
        // and a failed put only prints.
        JSONObject request = new JSONObject();
        try {
            request.put("email", emailLogin.getEmail());
            request.put("password", emailLogin.getPassword());
            request.put("uuid", emailLogin.getUuid());
            request.put("deviceModel", emailLogin.getDeviceModel());
            request.put("deviceOsVersion", emailLogin.getDeviceOsVersion());
            request.put("appVersion", emailLogin.getAppVersion());
            request.put("locale", emailLogin.getLocale());
            request.put("vendor", emailLogin.getVendor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uploadPath = Constants.videoEnabled ? "https://partner.example/accountservice/account/emailsignin" :
                "https://app-service.example/AccountService/account/emailsignin";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, uploadPath, request,
                new EmailLoginResponseListener(callback), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(logTag, "Error: " + error.getMessage());
                // Unlike the (false, null) that loginWithFacebook's documentation gives for no
                // reply, this path hands over a MessageResponse, so callers of the two logins must
                // handle different failure payloads.
                MessageResponse messageResponse = new MessageResponse("10", "");
                callback.doIt(false, messageResponse);
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();

            }

            @Override
            protected Map<String, String> getParams() {
                return getParams();
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.LoginWithEmail.toString());
    }

    /**
     * The flag depends only on whether the reply's message text is empty: message "" gives (false,
     * response) and any other text gives (true, response). A network error gives (false, null), so
     * callers must check for null before reading the second argument.
     */
    public static void signUpWithEmail(EmailSignup emailSignup, final ICallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("firstname", emailSignup.getFirstname());
            request.put("lastname", emailSignup.getLastname());
            request.put("email", emailSignup.getEmail());
            request.put("password", emailSignup.getPassword());
            request.put("token", emailSignup.getToken());
            request.put("locale", emailSignup.getLocale());
            request.put("vendor", emailSignup.getVendor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uploadPath = Constants.videoEnabled ?
                "https://partner.example/accountservice/account/registeraccount"
                : "https://app-service.example/AccountService/account/registeraccount";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, uploadPath, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(logTag, response.toString());
                        MessageResponse messageResponse = GsonUtils.fromJson(response.toString(), messageResponseType);
                        if (!messageResponse.getMessage().equals("")) {
                            callback.doIt(true, messageResponse);
                        } else {
                            callback.doIt(false, messageResponse);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(logTag, "Error: " + error.getMessage());
                callback.doIt(false, null);
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();

            }

            @Override
            protected Map<String, String> getParams() {
                return getParams();
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.SignUpWithEmail.toString());
    }

    /**
     * Posts {"sipNumber": sipNumber}. The callback gets (true, AccountInfo) when Gson yields an
     * object and (false, null) otherwise, and it also gets (false, null) on a network error, so a
     * failed lookup and a missing reply look the same to it.
     */
    public static void getAccountInfoBySipNumber(String sipNumber, final ICallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("sipNumber", sipNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uploadPath = Constants.videoEnabled ? "https://partner.example/accountservice/account/getaccountinfobysipnumber" :
                "https://app-service.example/AccountService/account/getaccountinfobysipnumber";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, uploadPath, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(logTag, response.toString());
                        // An anonymous TypeToken subclass captures the type; for this non-generic
                        // class the result is equivalent to AccountInfo.class.
                        Type listType = new TypeToken<AccountInfo>() {
                        }.getType();
                        AccountInfo contact = GsonUtils.fromJson(response.toString(), listType);
                        if (contact != null) {
                            callback.doIt(true, contact);
                        } else {
                            callback.doIt(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(logTag, "Error: " + error.getMessage());
                callback.doIt(false, null);
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();

            }

            @Override
            protected Map<String, String> getParams() {
                return getParams();
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.GetAccountInfoBySipNumber.toString());
    }


    /**
     * The reply is a JSON array parsed into a Collection of SearchContact. An empty array such as
     * [] has size 0 and gives (false, null), the same as a network error, so "no matches" and "no
     * reply" cannot be told apart by the callback.
     */
    public static void searchContactByFullName(String firstName, String lastName, final ICallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("firstname", firstName);
            request.put("lastname", lastName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint belongs to a separate search service, not to the account service used by
        // the other methods.
        String uploadPath = Constants.videoEnabled ?
                "https://search.partner.example/SearchService/search/searchbyfullname"
                : "http://search.app-service.example:8080/SearchService/search/searchbyfullname";
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(com.android.volley.Request.Method.POST, uploadPath, request,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(logTag, response.toString());
                        Type listType = new TypeToken<Collection<SearchContact>>() {
                        }.getType();
                        Collection<SearchContact> contact = GsonUtils.fromJsonToList(response.toString(), listType);
                        if (contact != null && contact.size() > 0) {
                            callback.doIt(true, contact);
                        } else {
                            callback.doIt(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(logTag, "Error: " + error.getMessage());
                callback.doIt(false, null);
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                return defaultHeaders();

            }

            @Override
            protected Map<String, String> getParams() {
                return getParams();
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the string "SearchContactNearby", which is the string SearchContactOnServer
        // carries.
        App.getInstance().addToRequestQueue(jsObjRequest, TagRequest.SearchContactOnServer.toString());
    }

    /**
     * Turns an account record into a local contact whose numbers or addresses list gets
     * sipAddress, and marks it as already added. getFacebookId and getAvatarPath must not return
     * null, because equals is called on both.
     */
    static public ExtendedContact toExtendedContact(AccountInfo contact, String sipAddress) {
        Logger.d(logTag, contact.getFirstName() + " --- " + contact.getLastName() + " --- " + contact.getAvatarPath());

        String facebookId = contact.getFacebookId();
        String firstname = contact.getFirstName();
        String lastname = contact.getLastName();
        // An empty avatar path with a non-empty Facebook id is replaced just below by a picture
        // URL built from that id; when both are empty the photo URL stays empty.
        String avatarURL = contact.getAvatarPath();
        // Check if we have FB avatar
        if (avatarURL.equals("") && !facebookId.equals(""))
            avatarURL = "http://graph.facebook.com/" + facebookId + "/picture?width=200&height=200";

        ExtendedContact c = new ExtendedContact();

        // The id is the Facebook id when one exists, and otherwise the empty string.
        if (!facebookId.equals(""))
            c.setId(facebookId);
        else
            c.setId("");

        // The name is "first last" only when the language resource is not "ja" and video mode is
        // off; otherwise it is "last first". Example: with firstname "Ana" and lastname "Ito",
        // English with video off gives "Ana Ito", while "ja" or video on gives "Ito Ana".
        if (!Utils.getStringResource(R.string.language).equals("ja") && !Constants.videoEnabled)
            c.setName(firstname + " " + lastname);
        else
            c.setName(lastname + " " + firstname);

        c.setFirstName(firstname);
        c.setLastName(lastname);
        c.setPhotoUrl(avatarURL);

        c.getNumerosOrAddresses().add(sipAddress);

        c.setAlreadyAdded(true);
        c.setVoxipad(true);


        return c;
    }

    // Looks up the account of a SIP number and turns it into a contact
    public static void findContactBySipNumber(final String sipNumber, final ICallback resultCallback, final ICallback contactCallback) {
        // Chains three steps: look up the account, convert it with toExtendedContact, then call
        // addBelrotecContact, which starts its own login. resultCallback receives whatever that
        // chain finally reports.
        getAccountInfoBySipNumber(sipNumber, new ICallback() {
            @Override
            public Object doIt(Object... arguments) {
                // The casts hold because getAccountInfoBySipNumber always passes two arguments,
                // with a Boolean first.
                boolean success = (Boolean) arguments[0];
                AccountInfo newContact = (AccountInfo) arguments[1];
                if (success && newContact != null) {
                    ExtendedContact c = WebServiceUtils.toExtendedContact(newContact, sipNumber);

                    // contactCallback is optional. It gets the contact before the add request is
                    // queued, so it sees the contact whether or not the add later succeeds.
                    if (contactCallback != null)
                        contactCallback.doIt(c);
                    // By default we always add contact to Belrotec's database
                    addBelrotecContact(c, resultCallback);
                } else {

                    // Three arguments on failure. The success path through addBelrotecContact
                    // passes two: the flag and the contact.
                    resultCallback.doIt(false, null, null);
                }
                return null;
            }
        });
    }


    /**
     * Reads LinphoneActivity.currentUser, which must be non-null, as in every login-first method
     * here. The login's flag and MessageResponse go to AddBelrotecContactCallback together with
     * newContact and callback, and whatever follows the login is left to that object.
     */
    @SuppressLint("SimpleDateFormat")
    public static void addBelrotecContact(final ExtendedContact newContact, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new AddBelrotecContactCallback(newContact, callback));
    }

    /**
     * callback receives one argument, the refreshed contact. When the lookup fails or returns
     * null, callback is not called at all, so a caller must not wait on it.
     */
    public static void updateBelrotecContact(final String sipNumber, final ICallback callback) {
        Logger.d(logTag, "UPDATE BELROTEC Contact - " + sipNumber);
        getAccountInfoBySipNumber(sipNumber, new ICallback() {
            @Override
            public Object doIt(Object... arguments) {
                boolean success = (Boolean) arguments[0];
                AccountInfo accountInfo = (AccountInfo) arguments[1];
                if (success && accountInfo != null) {
                    callback.doIt(WebServiceUtils.toExtendedContact(accountInfo, sipNumber));
                }
                return null;
            }
        });
    }

    /**
     * Uses the same login-first pattern; the list travels with the login result into
     * UploadContactListCallback.
     */
    public static void uploadContactList(final List<ExtendedContact> contactList, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new UploadContactListCallback(contactList, callback));
    }


    /**
     * Login first, then the result goes to GetAllBelrotecContactsCallback together with callback.
     */
    public static void getAllBelrotecContacts(final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new GetAllBelrotecContactsCallback(callback));
    }    public static Type messageResponseType = (new TypeToken<MessageResponse>() {
    }).getType();

    /**
     * Same pattern as getAllBelrotecContacts, but the login result goes to GetAllContactsCallback
     * instead.
     */
    public static void getAllFacebookContacts(final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new GetAllContactsCallback(callback));
    }

    /**
     * Whatever uploadContactList reports is dropped. callback, if it is not null, is called with
     * no arguments, so it learns only that the inner callback ran, not whether the upload worked.
     */
    public static void uploadContactListSilently(final List<ExtendedContact> contactList, final ICallback callback) {
        uploadContactList(contactList, new ICallback() {
            @Override
            public Object doIt(Object... arguments) {
                if (callback != null) {
                    callback.doIt();
                }
                return null;
            }
        });
    }

    /**
     * Login first; the new email data goes along with the login result to
     * UpdateEmailLoginCallback.
     */
    public static void updateEmailLogin(final UpdateEmailLogin inputEmail, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new UpdateEmailLoginCallback(inputEmail, callback));
    }


    /**
     * Login first; updateUserInfo goes along with the login result to UpdateUserInfoCallback.
     */
    public static void updateUserInfo(final UpdateUserInfo updateUserInfo, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new UpdateUserInfoCallback(updateUserInfo, callback));
    }

    /**
     * Login first; the token goes along with the login result to UploadPushTokenCallback.
     */
    public static void uploadPushToken(final String token, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new UploadPushTokenCallback(token, callback));
    }


    /**
     * The callback gets (true, MessageDataResponse) for any reply, whose status "0" means the
     * token is no longer valid, or (false, null) when no reply came.
     */
    public static void checkValidToken(final String username, final String token, final ICallback callback) {
        // This method does not log in first; the request body carries only the token and username
        // that are passed in.
        JSONObject request = new JSONObject();

        try {
            request.put("token", token);
            request.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String uploadPath = Constants.videoEnabled ?
                "https://partner.example/accountservice/account/checkvalidtoken"
                : "https://app-service.example/AccountService/account/checkvalidtoken";

        // The reply and the error are both turned into callback arguments by the two MessageData
        // listeners, which receive only the caller's callback.
        JsonObjectRequest mMonthlyInvoicesReq = new ObjectRequest(Request.Method.POST, uploadPath, request,
                new MessageDataResponseListener(callback), new MessageDataErrorListener(callback));

        mMonthlyInvoicesReq.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(mMonthlyInvoicesReq, TagRequest.CheckValidToken.toString());
    }


    /**
     * Mirrors checkValidToken; status "1" in the MessageDataResponse confirms the logout.
     */
    public static void confirmLogout(final String username, final String token, final ICallback callback) {
        // Builds the same body as checkValidToken, but posts to the confirmlogout path through the
        // Second* request and listener classes.
        JSONObject request = new JSONObject();

        try {
            request.put("token", token);
            request.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String uploadPath = Constants.videoEnabled ?
                "https://partner.example/accountservice/account/confirmlogout"
                : "https://app-service.example/AccountService/account/confirmlogout";

        JsonObjectRequest mMonthlyInvoicesReq = new SecondObjectRequest(Request.Method.POST, uploadPath, request,
                new SecondMessageDataResponseListener(callback), new SecondMessageDataErrorListener(callback));

        mMonthlyInvoicesReq.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(mMonthlyInvoicesReq, TagRequest.ConfirmLogout.toString());
    }

    /**
     * Removes the contacts with these SIP numbers from the account's friend list.
     */
    public static void searchContactsOnServer(final List<String> updateContactList, final ICallback callback) {
        // Login first; the list of SIP numbers goes along with the login result to
        // RemoveContactCallback.
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new RemoveContactCallback(updateContactList, callback));
    }


    /**
     * Only the login's success flag, arguments[0], reaches callback, as its single argument; the
     * MessageResponse is dropped.
     */
    public static void deleteBelrotecContact(final String username, final String token, final ICallback callback) {

        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new ICallback() {
                    @Override
                    public Object doIt(Object... arguments) {
                        callback.doIt(arguments[0]);
                        return null;
                    }
                });
    }

    /**
     * As in deleteBelrotecContact, callback receives only the login's success flag as its single
     * argument.
     */
    public static void upgradeAccount(final String receiptStr, final String signatureStr, final String vendor, final ICallback callback) {
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new ICallback() {
                    @Override
                    public Object doIt(Object... arguments) {
                        callback.doIt(arguments[0]);
                        return null;
                    }
                });
    }

    /**
     * Stores the user's location; the callback gets (true, MessageResponse) after the login.
     */
    public static void updateUserLocation(final String longitude, final String latitude, final ICallback callback) {
        // The coordinates are passed on as strings, unparsed, to UpdateUserLocationCallback
        // together with the login result.
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new UpdateUserLocationCallback(longitude, latitude, callback));
    }

    /**
     * The accounts within distance metres of the point; the callback gets (true, MessageResponse)
     * whose data lists them.
     */
    public static void searchContactNearby(final String longitude, final String latitude, final String distance, final ICallback callback) {
        // Longitude, latitude and distance all stay strings here; SearchContactNearbyCallback
        // receives them with the login result.
        springSecurityLogin(LinphoneActivity.currentUser.getUsername(),
                LinphoneActivity.currentUser.getPassword(), LinphoneActivity.currentUser.getUuid(), new SearchContactNearbyCallback(longitude, latitude, distance, callback));
    }
}
