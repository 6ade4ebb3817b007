/*
 * Loads the URL passed in the "URL" extra and waits for the page to navigate to a callback
 * address. It then returns that address's oauth_verifier query parameter to the caller as an OK
 * result and finishes.
 */
package belrotec.com.zbackup_code;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belrotec.com.R;

public class TwitterWebViewActivity extends Activity {

    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Twitter");
        setContentView(R.layout.twitter_webview);

        intent = getIntent();
        String value = (String) intent.getExtras().get("URL");
        WebView browser = (WebView) findViewById(R.id.twitterWebView);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the callback address itself. Any
                // other URL returns false and loads normally.
                if (url.contains("oauth://qtieru4")) {
                    Uri uri = Uri.parse(url);
                    String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                    // The starting intent is reused as the result, so the caller also gets back
                    // its original extras.
                    intent.putExtra("oauth_verifier", oauthVerifier);
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        browser.loadUrl(value);

    }
}
