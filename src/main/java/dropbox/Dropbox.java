/*
 * Wraps a Dropbox core API session for one activity. init keeps the first instance. authenticate
 * builds a session from the app key pair and restores a saved token from SharedPreferences,
 * starting the link flow if the session is still unlinked. After that flow, finishAuthentication
 * completes it and stores the token. Once linked, getRoot fetches the metadata of "/" with its
 * children. OAuth2 tokens are stored under the key "oauth2:" with the token as the secret; OAuth1
 * tokens are stored as their key and secret.
 */
package dropbox;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

public class Dropbox {
	public static String appKey = "";
	public static String appSecret = "";

	public static String prefsName = "myPreferences";
	public static String accessKeyPref = "ACCESS_KEY";
	public static String accessSecretPref = "ACCESS_SECRET";
	/**
	 * Cap on the entries returned per metadata request, shared with DropboxElement.
	 */
	public static int maxEntries = 1000;

	/**
	 * Null until authenticate runs. DropboxElement reads it through the singleton.
	 */
	public DropboxAPI<AndroidAuthSession> api;
	/**
	 * Set when the link flow is launched; this class never resets it.
	 */
	public static boolean authStarted = false;

	public Activity activity;
    /**
     * Only the first init call creates it; later calls return it and ignore their activity
     * argument.
     */
    public static Dropbox instance;
	public SharedPreferences prefs;
	
	public Dropbox(Activity activity)
	{
		this.activity = activity;
		// Mode 0 is private mode; tokens and logout both use this preferences file.
		this.prefs = this.activity.getSharedPreferences(prefsName, 0);
	}
	
    public static Dropbox init(Activity activity)
    {
        if (instance == null)
            instance = new Dropbox(activity);
        return instance;
    }
    
    public static Dropbox getInstance()
    {
    	return instance;
    }
	
	/**
	 * Returns true if a restored token already links the session. Otherwise it launches the flow
	 * and returns false, and finishAuthentication must run when the activity comes back.
	 */
	public boolean authenticate()
	{
	    AndroidAuthSession session = buildSession();  
	    api = new DropboxAPI<AndroidAuthSession>(session);
	    if (!api.getSession().isLinked())
	    {
	    	api.getSession().startAuthentication(activity);
	    	authStarted = true;
	    	return false;
	    }
    	return true;
	}
	
	/**
	 * Unlinks the session and clears every entry in the preferences file, including the stored
	 * token. It uses api, so authenticate must have run first.
	 */
	public void logout()
	{
	    api.getSession().unlink();
    	SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
	}
	
	/**
	 * Returns null if there is no api, the session is unlinked, there is no activity, or the
	 * request throws DropboxException.
	 */
	public DropboxElement getRoot()
	{
		DropboxElement root = null;
		try {
			if (api != null && api.getSession().isLinked() && activity != null)
			{
				root = new DropboxElement(api.metadata("/", maxEntries, null, true,null), activity);
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}		
		return root;
	}
	
	private AndroidAuthSession buildSession()
	{
	    AppKeyPair appKeyPair = new AppKeyPair(appKey, appSecret);
	    AndroidAuthSession session = new AndroidAuthSession(appKeyPair);
	    restoreSession(session);   
	    return session;
	}
	
	/**
	 * Restores a token only when both stored strings are non-null and non-empty. The "oauth2:" key
	 * marks the secret as an OAuth2 token, and any other key forms an OAuth1 pair.
	 */
	private void restoreSession(AndroidAuthSession session)
	{
		String key = prefs.getString(accessKeyPref, null);
	    String secret = prefs.getString(accessSecretPref, null);
	    if (key!=null && secret!=null && key.length()!=0 && secret.length()!=0)
	    {
		     if (key.equals("oauth2:")) {
		        session.setOAuth2AccessToken(secret);
	        }
		     else{			     
		        session.setAccessTokenPair(new AccessTokenPair(key, secret));
	        }      	
	    }
	    
	}
	
   /**
    * OAuth2 is checked first. Only one token kind is written, and nothing is written if the
    * session has neither.
    */
   private void saveToken(AndroidAuthSession session) {

       String oauth2AccessToken = session.getOAuth2AccessToken();
       if (oauth2AccessToken != null) {
           SharedPreferences.Editor editor = prefs.edit();
           editor.putString(accessKeyPref, "oauth2:");			
           editor.putString(accessSecretPref, oauth2AccessToken);
           editor.commit();
           return;
       }
       
       AccessTokenPair oauth1AccessToken = session.getAccessTokenPair();
       if (oauth1AccessToken != null) {
           SharedPreferences.Editor editor = prefs.edit();
           editor.putString(accessKeyPref, oauth1AccessToken.key);			
           editor.putString(accessSecretPref, oauth1AccessToken.secret);
           editor.commit();
           return;
       }
   }
	
    /**
     * Acts only when api exists and the session reports success. Any exception is ignored, and no
     * token is saved in that case.
     */
    public void finishAuthentication()
    {
    	if (api != null)
    	{
    		AndroidAuthSession session = api.getSession();
	        if (session.authenticationSuccessful()) {
	            try {
	               session.finishAuthentication();
	               saveToken(session);
	            } catch (Exception e) {
	            }
	        }
    	}
    }
}
