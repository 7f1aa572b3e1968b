/*
 * Starts HomeViewFragment in a new task each time this receiver gets a broadcast, without reading
 * the intent.
 */
package com.galdatec.launcherapp.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdatec.launcherapp.HomeViewFragment;

public class AirplaneModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent startActivityIntent = new Intent(context, HomeViewFragment.class);
        // The flag is required because the context given to a receiver is not an Activity.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivityIntent);
    }
}
