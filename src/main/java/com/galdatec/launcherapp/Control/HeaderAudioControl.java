/*
 * Fetches audio data in the background with XMLHelper.get(), but only when the device is online.
 * With auto-play on, it then clicks LauncherPlayerControl's shared play button on the UI thread,
 * so that button plays what was just fetched.
 */
package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.os.AsyncTask;

import com.galdatec.launcherapp.Utils.AndroidAppUtils;

public class HeaderAudioControl {
    //Activity
    private Activity mActivity;
    private String TAG = HeaderAudioControl.class.getSimpleName();

    private boolean autoPlay = false;



    public HeaderAudioControl(Activity mActivity) {
        this.mActivity = mActivity;
        // Offline, nothing is fetched and no click follows.
        if (AndroidAppUtils.isOnline(mActivity)) {
            new GetAudioAsync().execute();
        }
    }

    public HeaderAudioControl(Activity mActivity, boolean auto) {
        this.mActivity = mActivity;
        this.autoPlay = auto;
        if (AndroidAppUtils.isOnline(mActivity)) {
            new GetAudioAsync().execute();
        }
    }



    class GetAudioAsync extends AsyncTask<Void, Void, Void> {
        XMLHelper helper;

        @Override
        protected Void doInBackground(Void... params) {
            helper = new XMLHelper();
            helper.get();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // playAudio is static and stays null until a LauncherPlayerControl has built its
            // views.
            if(autoPlay && LauncherPlayerControl.playAudio != null) {
                LauncherPlayerControl.playAudio.performClick();

            }
        }
    }

}
