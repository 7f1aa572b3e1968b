/*
 * Turns a scheduled reminder broadcast into a status-bar notification. onReceive copies the
 * alarm's extras into fields and uses a bundled default sound when no ring resource is given.
 * sendNotification then builds and posts a notification that opens HomeViewFragment when tapped.
 * Vibration is added only when the vibration extra is true.
 */
package com.galdatec.launcherapp.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galdatec.launcherapp.HomeViewFragment;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import java.util.Random;

public class ReminderAlarmService extends BroadcastReceiver {

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    private PendingIntent contentIntent;

    private String mAlarmID = "";
    private String mAlarmTitle = "";
    private String mAlarmDetails = "";
    private boolean isVibrationEnable = false;
    private int mAlarmRing = 0;
    private String TAG = ReminderAlarmService.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Read the alarm details from the intent extras.
        mAlarmID = "" + intent.getExtras().getInt("alarm_id");
        mAlarmTitle = intent.getExtras().getString("alarm_title");
        mAlarmRing = intent.getExtras().getInt("alarm_ring");
        mAlarmDetails = intent.getExtras().getString("alarm_info");
        isVibrationEnable = intent.getExtras().getBoolean("alarm_vibration");
        AndroidAppUtils.showLog(TAG, "Alarm Received mAlarmTitle :" + mAlarmTitle);
        if (mAlarmRing == 0) {
            mAlarmRing = R.raw.alarm_sound_01;
        }
        // Send notification with the alarm title.
        sendNotification();
    }

    private void sendNotification() {

        // Get an instance of the Notification manager
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds an android.resource URI from the raw resource id number, so mAlarmRing must be a
        // resource id of this package.
        Uri customSoundURI = Uri.parse("android.resource://com.galdatec.launcherapp/" + mAlarmRing);

        Intent intent = new Intent(context, HomeViewFragment.class);
        // Request code 0 with no flags and the same target intent, so every reminder gets the same
        // PendingIntent.
        contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // The pattern {1000, 1000} waits one second and then vibrates for one second.
        if (isVibrationEnable) {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mAlarmTitle))
                    .setSound(customSoundURI)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000})
                    .setContentText(mAlarmTitle);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mAlarmTitle))
                    .setSound(customSoundURI)
                    .setAutoCancel(true)
                    .setContentText(mAlarmTitle);
        }
        builder.setContentIntent(contentIntent);
        // nextInt(8999) returns 0 to 8998, so ids run from 1000 (0 + 1000) to 9998 (8998 + 1000).
        // Each reminder therefore adds its own notification unless two ids happen to be equal.
        int mNotificationId = new Random().nextInt(8999) + 1000;
        // Post the notification
        mNotificationManager.notify(mNotificationId, builder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.prayer_header_icon : R.drawable.prayer_header_icon;
    }

}
