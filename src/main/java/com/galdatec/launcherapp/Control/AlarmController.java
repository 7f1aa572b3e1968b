/*
 * Schedules reminder alarms with the system AlarmManager, each wrapping an intent addressed to
 * ReminderAlarmService, with the alarm's id, ring, title and a readable time summary as extras, in
 * a broadcast PendingIntent. setAlarm and setRepeatingAlarm each build a new intent and store its
 * PendingIntent in a field, and setNextAlarm and stopAlarms reuse whichever one was stored last.
 * setNextAlarm also needs setCalender to have been called first, because it moves that stored
 * Calendar forward in whole days.
 */
package com.galdatec.launcherapp.Control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdatec.launcherapp.Service.ReminderAlarmService;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import java.util.Calendar;

public class AlarmController {
    private String TAG = AlarmController.class.getSimpleName();
    private PendingIntent pendingIntent;
    private Intent intent;
    private Calendar calender;
    private AlarmManager alarmMgr;
    private Context context;
    /**
     * Used both as the repeat interval and as the step in setNextAlarm. The product is computed in
     * int arithmetic and fits: 86,400,000 is below the int maximum.
     */
    private final static long FREQUENCY = 1000 * 60 * 60 * 24; //(1000millis*60sec*60min*24hours) = 1 day

    public AlarmController(Context mContext) {
        context = mContext;
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void setCalender(Calendar oc) {
        calender = oc;
    }

    /**
     * ALARM_ID is the PendingIntent request code, so calling again with the same id and
     * FLAG_UPDATE_CURRENT updates that PendingIntent's extras, and AlarmManager replaces the
     * earlier alarm set with it.
     */
    public void setAlarm(Calendar cal, int ALARM_ID, int alarmring, String alarmTitle, boolean vibrationEnable) {
        intent = new Intent(context, ReminderAlarmService.class);

        intent.putExtra("alarm_id", ALARM_ID);
        intent.putExtra("alarm_ring", alarmring);
        intent.putExtra("alarm_title", alarmTitle);
        intent.putExtra("alarm_vibration", vibrationEnable);

        // Uses the old Date getters, so Day is the day of the week with Sunday as 0, Month counts
        // from 0 (March shows as 2), and Year is years since 1900.
        intent.putExtra("alarm_info", "Date :" + cal.getTime().getDate() + " Day :" +
                cal.getTime().getDay() + " Month :" + cal.getTime().getMonth() + " Year :" +
                cal.getTime().getYear() + " Hour :" + cal.getTime().getHours() + " Minute :" +
                cal.getTime().getMinutes());
        pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time arrives.
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        AndroidAppUtils.showLog(TAG, "ALARM_ID :" + ALARM_ID);
        AndroidAppUtils.showLog(TAG, "alarmring :" + alarmring);
        AndroidAppUtils.showLog(TAG, "alarmTitle :" + alarmTitle);
    }


    /**
     * Same extras as setAlarm except vibration, but delivery repeats every FREQUENCY, and the
     * inexact variant lets the system shift each delivery.
     */
    public void setRepeatingAlarm(Calendar cal, int ALARM_ID, String alarmring, String alarmTitle) {
        intent = new Intent(context, ReminderAlarmService.class);

        intent.putExtra("alarm_id", ALARM_ID);
        intent.putExtra("alarm_ring", alarmring);
        intent.putExtra("alarm_title", alarmTitle);
        intent.putExtra("alarm_info", "Date :" + cal.getTime().getDate() + " Day :" +
                cal.getTime().getDay() + " Month :" + cal.getTime().getMonth() + " Year :" +
                cal.getTime().getYear() + " Hour :" + cal.getTime().getHours() + " Minute :" +
                cal.getTime().getMinutes());
        pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), FREQUENCY, pendingIntent);



    }
    /**
     * Does nothing unless the stored time is already at or before now; otherwise it moves that
     * time past now and re-arms the last stored PendingIntent with an exact alarm.
     */
    public void setNextAlarm(){
        Calendar current= Calendar.getInstance();
        if(calender.getTimeInMillis()<=current.getTimeInMillis()){

            Log.d(TAG, "setNextAlarm: before "+calender.getTimeInMillis());
            // Whole days elapsed, truncated, and one more to pass now. For example, 36 hours
            // overdue gives 1, and the alarm moves 2 days ahead.
            int numberOfDays= (int)((current.getTimeInMillis()-calender.getTimeInMillis())/1000L/60L/60L/24L);
            // Zero means less than one full day overdue. For example, 5 hours late gives 0, so the
            // else branch adds exactly one day.
            if(numberOfDays>0){
                // FREQUENCY is a long, so the multiplication is done in long and does not overflow
                // for large day counts.
                calender.setTimeInMillis(calender.getTimeInMillis()+FREQUENCY*(numberOfDays+1));
                Log.d(TAG, "setNextAlarm: before "+calender.getTimeInMillis());
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
            }else{

                calender.setTimeInMillis(calender.getTimeInMillis()+FREQUENCY);
                Log.d(TAG, "setNextAlarm: before "+calender.getTimeInMillis());
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
            }

        }
    }

    /**
     * Cancels only the PendingIntent this instance built last; alarms from earlier calls with
     * other ids stay scheduled.
     */
    public void stopAlarms() {
        alarmMgr.cancel(pendingIntent);
    }
}
