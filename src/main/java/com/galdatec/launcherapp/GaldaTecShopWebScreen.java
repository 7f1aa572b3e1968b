/*
 * Opens a fixed shop web page inside this activity's WebView with JavaScript enabled. A progress
 * dialog is shown before loading and hidden by the WebViewClient once a page finishes loading.
 * Links are kept inside the same WebView rather than handed to another browser, and load errors
 * are only logged.
 */
package com.galdatec.launcherapp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatec.launcherapp.Utils.AndroidAppUtils;

/**
 * GaldaTec Web Screen.
 * This class is responsible to show the shop web page
 */
public class GaldaTecShopWebScreen extends Activity {

    /**
     * Static, so the most recently created screen's WebView is reachable from outside the
     * instance.
     */
    public static WebView galdatecWebView;
    private Activity mActivity;
    private String TAG = GaldaTecShopWebScreen.class.getSimpleName();
    private String helpURL = "http://store.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galdatec_shop_web_screen);
        initViews();
        loadGaldaTecWebURL();
    }

    private void initViews() {
        mActivity = this;
    }

    private void loadGaldaTecWebURL() {
        AndroidAppUtils.showProgressDialog(mActivity, mActivity.getResources().getString(R.string.loading), false);
        galdatecWebView = (WebView) findViewById(R.id.galdatecWebView);
        galdatecWebView.getSettings().setJavaScriptEnabled(true);
        galdatecWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        galdatecWebView.loadUrl(helpURL);
        // Set after loadUrl is called, but before the page load completes, so the finish and error
        // callbacks still apply to the first page.
        galdatecWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AndroidAppUtils.showLog(TAG, "shouldOverrideUrlLoading");
                // Loads each followed link in this same WebView and returns true so the system
                // does not open it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AndroidAppUtils.showLog(TAG, "onPageFinished");
                // Closes the dialog opened in loadGaldaTecWebURL; each finished page load calls
                // this again.
                AndroidAppUtils.hideProgressDialog();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors are logged only, so the progress dialog stays until some page finishes.
                AndroidAppUtils.showLog(TAG, "onReceivedError");

            }
        });
    }
}
