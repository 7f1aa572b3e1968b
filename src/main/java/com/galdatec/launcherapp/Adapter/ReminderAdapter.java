/*
 * Lists stored reminders, showing each one's title and a formatted day, month and time, with a
 * delete icon on every row. The list is replaced wholesale through addUpdateDataIntoList, and
 * getCount and getItem return zero or null while it is null. Tapping delete opens a confirmation
 * dialog; on OK the listener cancels the matching scheduled alarm, removes the reminder from the
 * database through DBManager, then asks the owning ReminderListFragment to reload, which is how
 * the list refreshes after a delete.
 */
package com.galdatec.launcherapp.Adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdatec.launcherapp.Model.ReminderModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Service.ReminderAlarmService;
import com.galdatec.launcherapp.Utils.AppDialogUtils;
import com.galdatec.launcherapp.Views.ReminderListFragment;
import com.galdatec.launcherapp.database.DBManager;
import com.galdatec.launcherapp.iHelper.ChoiceDialogClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter for Reminder Row.
 * This class is responsible for set the List of Reminders for the ListView of ReminderListFragment
 */
public class ReminderAdapter extends BaseAdapter {

    private Activity mActivity;
    private Context context;
    /**
     * Called back after a delete so the fragment reloads the list from the database.
     */
    private ReminderListFragment reminderListFragment;
    private LayoutInflater mLayoutInflater;
    private List<ReminderModel> mReminderList;
    private String TAG = ReminderAdapter.class.getSimpleName();

    public ReminderAdapter(Activity mActivity, ReminderListFragment reminderListFragment) {
        this.context = mActivity;
        this.mActivity = mActivity;
        this.reminderListFragment = reminderListFragment;

        try {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Starts empty so getCount is zero until data is supplied.
            mReminderList = new ArrayList<ReminderModel>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list are not seen
     * here; this method does not notify the list view itself.
     */
    public void addUpdateDataIntoList(List<ReminderModel> mData) {
        mReminderList = new ArrayList<ReminderModel>();
        mReminderList.addAll(mData);
    }

    @Override
    public int getCount() {
        return mReminderList != null ? mReminderList.size() : 0;
    }

    @Override
    public ReminderModel getItem(int position) {
        return mReminderList != null ? mReminderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once and attaches itself to the row as its tag.
     */
    class ViewHolder {
        TextView alarmTitle;
        TextView alarmDateTime;
        RelativeLayout deleteAlarmIconView;
        public ViewHolder(View view) {
            this.alarmTitle = (TextView) view.findViewById(R.id.alarmTitle);
            this.alarmDateTime = (TextView) view.findViewById(R.id.alarmDateTime);
            this.deleteAlarmIconView = (RelativeLayout) view.findViewById(R.id.deleteAlarmIconView);

            view.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            mView = View.inflate(context.getApplicationContext(), R.layout.reminder_row, null);
            holder = new ViewHolder(mView);
        }
        // Read back from the tag for both new and recycled rows, since the ViewHolder constructor
        // stored itself there.
        holder = (ViewHolder) mView.getTag();

        //set data on Row
        if (null != mReminderList) {
            ReminderModel data = mReminderList.get(position);

            //Alarm Title set on Reminder List
            holder.alarmTitle.setText(data.getAlarmTitle());
            String mTimeOfAlarm = "";
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
            try {
                // Parses hour and minute in 12-hour form and re-formats with an AM/PM marker, so
                // hour "9" and minute "5" become "09:05 AM".
                Date dt = sdf.parse(data.getAlarmHour() + ":" + data.getAlarmMin());
                mTimeOfAlarm = sdfs.format(dt);
                // Logs the formatted time to standard output.
                System.out.println("Time Display: " + mTimeOfAlarm);

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                // Stored months are 1-based while Calendar months are 0-based, hence the -1; month
                // "3" gives March, named in the device's default locale.
                cal.set(Calendar.MONTH, Integer.parseInt(data.getAlarmMonth())-1);
                String month_name = month_date.format(cal.getTime());
                // Produces day, a space, month name, two spaces and the time, for example "7 March
                // 09:05 AM".
                mTimeOfAlarm = data.getAlarmDate()+" "+month_name+"  " +mTimeOfAlarm;
            } catch (Exception e) {
                // If the hour or minute fails to parse the text stays empty; if only the month
                // fails it holds just the time.
                e.printStackTrace();
            }
            //Alarm Date with time
            holder.alarmDateTime.setText(mTimeOfAlarm);

            //on click of delete alarm icon, the alarm should be cancelled and it should be removed from DB.
            holder.deleteAlarmIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //make a confirmation box before delete the reminder.
                    AppDialogUtils.showChoiceDialog(mActivity,context.getResources().getString(R.string.delete_reminder_confirmation),
                            context.getResources().getString(R.string.ok),
                            context.getResources().getString(R.string.cancel), deleteReminderListener(position));


                }
            });
        }
        return mView;
    }

    /**
     * On click of listener of delete alert.
     * @param position position of the list item
     * @return returns ChoiceDialogClickListener listener object
     */
    private ChoiceDialogClickListener deleteReminderListener(final int position) {
        ChoiceDialogClickListener mChoiceDialogClickListener = new ChoiceDialogClickListener() {
            @Override
            public void onClickOfPositive() {
                //delete the reminder
                try {
                    ReminderModel data = mReminderList.get(position);
                    // Rebuilds a PendingIntent with the same request code (the alarm id as an int)
                    // and the same target class, so AlarmManager matches and cancels the alarm
                    // registered for this reminder.
                    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, ReminderAlarmService.class);
                    PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                            Integer.parseInt(data.getAlarmId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmMgr.cancel(alarmIntent);
                    // Also cancels the PendingIntent itself so it cannot be fired later.
                    alarmIntent.cancel();

                    DBManager dbManager = new DBManager(context);
                    dbManager.open();
                    dbManager.deleteReminderAlarm(data.getAlarmId());
                    dbManager.close();
                    // Runs only after the database row is gone, so the reload no longer includes
                    // the deleted reminder.
                    reminderListFragment.loadContentOnGUI();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickOfNegative() {

            }
        };
        return mChoiceDialogClickListener;
    }
}
