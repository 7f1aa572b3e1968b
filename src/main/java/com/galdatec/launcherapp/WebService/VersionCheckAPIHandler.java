/*
 * Asks a remote version-check endpoint for the app's latest release and passes the JSON reply to a
 * listener supplied by the caller. Creating the handler starts the request at once. The device's
 * Android ID is appended to the fixed URL, a Volley GET is queued with a longer timeout, and each
 * outcome is forwarded to the listener.
 */
package com.galdatec.launcherapp.WebService;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galdatec.launcherapp.Control.AppController;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.WebService.iHelper.WebAPIResponseListener;

import org.json.JSONObject;

/**
 * This is a VersionCheckAPIHandler class to manage network API to get application updated version and URI
 */
public class VersionCheckAPIHandler {

    private String TAG = VersionCheckAPIHandler.class.getSimpleName();
    private Activity mActivity;
    private WebAPIResponseListener mResponseListener;
    /**
     * The device's ANDROID_ID is appended right after the trailing deviceId= parameter, so this
     * string must keep ending with it.
     */
    private String AUTO_UPDATE_URL = "https://updates.example/apk/checkversion.php?app=com.galdatec.launcherapp&deviceId=";
    private Context context;

    /**
     * The request is fired from here, so creating the object is enough to run a check. postAPICall
     * can be called again to repeat it.
     */
    public VersionCheckAPIHandler(Activity mActivity, WebAPIResponseListener mListener) {
        this.mActivity = mActivity;
        this.context = mActivity;
        this.mResponseListener = mListener;

        postAPICall();
    }


    public void postAPICall() {

        String version_url = AUTO_UPDATE_URL + Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        version_url = version_url.trim();

        AndroidAppUtils.showLog(TAG, "version_url : " + version_url);

        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                version_url, null,
                new Response.Listener<JSONObject>() {
                   @Override
                   public void onResponse(JSONObject response) {
                       AndroidAppUtils.showInfoLog(TAG, "Response :" + response);
                       // The raw JSON object is the only argument, and AutoUpdateControl reads it
                       // as arguments[0].
                       mResponseListener.onSuccessResponse(response);
                   }
               }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               AndroidAppUtils.showErrorLog(TAG, "Auto update API Failed :" + error);

               // Any progress dialog the caller opened is dismissed before the listener hears of
               // the failure. onFailResponse gets no arguments.
               AndroidAppUtils.hideProgressDialog();
               if (mResponseListener != null)
                   mResponseListener.onFailResponse();
           }
       });

        // Each attempt waits 20000 ms (20 s) before timing out, while the retry count and backoff
        // stay at Volley's defaults.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, VersionCheckAPIHandler.class.getSimpleName());
    }
}
