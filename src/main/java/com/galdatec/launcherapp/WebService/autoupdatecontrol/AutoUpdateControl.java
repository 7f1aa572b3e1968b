/*
 * Runs the in-app update flow. Construction triggers the version check, which compares the
 * server's latestVersion with the installed versionName and, if the server's is newer, asks the
 * user to download the APK at appURI through DownloadManager over Wi-Fi only. A broadcast receiver
 * waits for that download to finish; the caller registers it with initReceiver and removes it with
 * removeReceiver. It checks that the APK has this package name and the installed signatures, and
 * only then starts the package installer. downloadManager and downloadReference are set when the
 * user taps OK, and the receiver reads both.
 */
package com.galdatec.launcherapp.WebService.autoupdatecontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.WebService.VersionCheckAPIHandler;
import com.galdatec.launcherapp.WebService.iHelper.WebAPIResponseListener;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * This is a handler to control application auto update version details
 */
public class AutoUpdateControl {

    /**
     * JSON keys read from the version-check response.
     */
    String LATEST_VERSION = "latestVersion", UPDATED_APP_URL = "appURI";
    private Activity mActivity;
    /**
     * Set when the user accepts the update dialog, and used by the receiver to find the finished
     * file.
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue, and 0 until a download is queued. The receiver compares against it
     * so that completions of other downloads are ignored.
     */
    private long downloadReference;
    /*==============================================
            start installation once the update download completes
    ==============================================*/
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id.
            long referenceId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadReference == referenceId) {
                // An APK that isn't this package, or isn't signed the same way, is dropped
                // silently and no installer is started.
                if (!isSignedAsThisApp(downloadReference)) {
                    return;
                }
                /*==============================================
                           Start installation of latest version
                =============================================*/
                Intent install = new Intent(Intent.ACTION_VIEW);
                // getUriForDownloadedFile gives a content URI for the finished file, and the
                // read-grant flag below lets the installer open it.
                install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadReference),
                        "application/vnd.android.package-archive");
                // The installer opens in its own task, with read access to the downloaded file.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mActivity.startActivity(install);


            }
        }
    };

    /**
     * Only the version check starts here. The completion receiver does nothing until initReceiver
     * registers it.
     */
    public AutoUpdateControl(Activity mActivity) {
        this.mActivity = mActivity;
        new VersionCheckAPIHandler(mActivity, autoUpdateResponseListener());
    }

    /**
     * Checks that the downloaded APK is this application's package, signed with the installed signature
     */
    private boolean isSignedAsThisApp(long downloadId) {
        // Finds the download's local file through DownloadManager. A missing cursor, row or path
        // counts as a failed check.
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (localUri == null) {
                return false;
            }
            String path = Uri.parse(localUri).getPath();
            PackageManager pm = mActivity.getPackageManager();
            // GET_SIGNATURES reads the signing certificates straight from the archive file,
            // without installing it.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            // The archive must declare exactly this package name and carry at least one signature.
            if (archiveInfo == null || !mActivity.getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order. With one certificate on
            // each side, it compares that single Signature.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException from the installed-package lookup,
            // rejects the APK.
            e.printStackTrace();
            return false;
        } finally {
            // Once the cursor exists it is closed on every path, including the early returns.
            cursor.close();
        }
    }

    /*=============================================
                 register the download complete listener
      ============================================*/
    public void initReceiver() {
        // ACTION_DOWNLOAD_COMPLETE fires for each finished download, which is why onReceive checks
        // the id.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mActivity.registerReceiver(downloadReceiver, filter);
    }

    /*=============================================
                     Remove download listener
            ============================================*/
    public void removeReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // so the catch lets removeReceiver run even without initReceiver.
        try {
            if (downloadReceiver != null)
                mActivity.unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*=============================================
                      auto update response listener
            ============================================*/
    private WebAPIResponseListener autoUpdateResponseListener() {
        // Only success is acted on. The fail and offline callbacks do nothing, so no update is
        // offered in those cases.
        WebAPIResponseListener mListener = new WebAPIResponseListener() {
            @Override
            public void onSuccessResponse(Object... arguments) {

                try {

                    if (arguments.length > 0) {
                        // The cast expects a JSONObject as the first argument. A
                        // ClassCastException would be caught below and only logged.
                        onAutoUpdateAPiResponse((JSONObject) arguments[0]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse(Object... arguments) {

            }

            @Override
            public void onOfflineResponse(Object... arguments) {

            }
        };
        return mListener;
    }

    /**
     * Compares the latest version from the server with the installed one and offers the download
     *
     * @param jsonResponse version check API response
     */
    private void onAutoUpdateAPiResponse(JSONObject jsonResponse) {
        // A response without a success key is ignored entirely, and the value of that key is never
        // read.
        if (jsonResponse.has("success")) {
            // Both start at 0, so a latestVersion that fails to parse stays 0 and never beats the
            // installed version.
            long mLatestVersion = 0, mCurrentVersion = 0;
            try {
                // Versions compare part by part as whole numbers: "1.10" is above "1.9".
                mLatestVersion = versionNumber(jsonResponse.getString(LATEST_VERSION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If appURI is missing, a JSONException jumps to the outer catch and no dialog is
                // shown.
                final String appURI = jsonResponse.getString(UPDATED_APP_URL);
                String THIS_APP_VERSION = "";

                PackageInfo pInfo = null;
                try {
                    pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // If the package lookup failed, pInfo is null. The exception is then caught
                    // here, leaving mCurrentVersion at 0, so any parsed latest version counts as
                    // newer.
                    THIS_APP_VERSION = pInfo.versionName;
                    mCurrentVersion = versionNumber(THIS_APP_VERSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /*=====================================================================================
                                               CHECK APP VERSION AND QUERY UPDATED VERSION
                                 =====================================================================*/
                if (mLatestVersion > mCurrentVersion) {
                    // The dialog appears only for a strictly greater server version. "1.2" against
                    // "1.2.0" both give 1 0002 0000 0000, so nothing is shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    // Only an OK button is set, so dismissing the dialog any other way skips the
                    // download.
                    builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id){
                                   /*
                                   call download manager
                                    */
                            downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri Download_Uri = Uri.parse(appURI);
                            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                            // Wi-Fi only and no roaming, so on mobile data the download waits in
                            // the DownloadManager queue.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                            request.setAllowedOverRoaming(false);
                            request.setTitle(mActivity.getResources().getString(R.string.app_name));

                            // The APK is saved as <app_name>.apk in the app's external Downloads
                            // folder, and the signature check later reads it by that path.
                            request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, mActivity.getResources().getString(R.string.app_name) + ".apk");

                            // This replaces any earlier reference, so only the most recent
                            // download is installed when it completes.
                            downloadReference = downloadManager.enqueue(request);

                        }
                    });
                    builder.create().show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A dotted version as one number that orders the same way, part by part, for up to four parts
     * below 10000 each: "1.10" gives 1 0010 0000 0000 and "1.9" 1 0009 0000 0000.
     */
    private static long versionNumber(String version) {
        String[] parts = version.split("\\.");
        long number = 0;
        for (int i = 0; i < 4; i++) {
            // Each part moves the total up four decimal digits, and missing parts add 0. For "2.5"
            // the loop gives 2, 20005, 200050000 and then 2000500000000. A non-numeric part throws
            // NumberFormatException, which the callers catch.
            number = number * 10000 + (i < parts.length ? Long.parseLong(parts[i]) : 0);
        }
        return number;
    }
}
