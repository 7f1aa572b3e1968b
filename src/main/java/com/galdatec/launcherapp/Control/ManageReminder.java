package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galdatec.launcherapp.Model.ReminderModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Views.ReminderCreateScreen;
import com.galdatec.launcherapp.database.DBManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Controller for the reminder screen: collects a start date, an end date, one or more times and
 * optional week days, then sets one alarm for every allowed day at every chosen time and stores
 * each one in the database.
 */
public class ManageReminder implements View.OnClickListener {

    private String TAG = ManageReminder.class.getSimpleName();
    private Activity mActivity;
    private ReminderCreateScreen mReminderCreateScreen;
    private TextView mStartDateViewTxt, mEndDateViewTxt, mTimeTxt;
    private RelativeLayout addStartDateView, endStartDateView, addTimeView;
    private Switch sundaySwitch, mondaySwitch, tuesdaySwitch, wednesdaySwitch
            , thursdaySwitch, fridaySwitch, saturdaySwitch;
    private Calendar mCalendar, mTimeCal;
    private SimpleDateFormat dateFormatter, dateFormatterForUser;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private TimePickerDialog mTimePicker;
    /**
     * Holds one Calendar per chosen time, not per date; only HOUR_OF_DAY and MINUTE are read from
     * them later.
     */
    private ArrayList<Calendar> mTimeList = new ArrayList<Calendar>();
    private AlarmController mAlarmController;
    /**
     * Holds the id of the alarm being created, so setAlarm and the database row written right
     * after it share the same id.
     */
    private int ALARM_ID = 0;
    private boolean isStartDateChoose = false, isEndDateChoose = false, isTimeChoose = false;
    /**
     * Keyed by the displayed time such as "06:05 PM", so picking the same time twice adds nothing.
     */
    private HashMap<String, String> mDataMap = new HashMap<String, String>();
    private static String APP_DATE_FORMAT = "dd/MM/yyyy";
    private static String APP_DATE_FORMAT_USER = "dd/MM/yyyy";


    /**
     * Views are looked up on mActivity, so its content view must already be set before this is
     * constructed.
     */
    public ManageReminder(View view, Activity mActivity, ReminderCreateScreen mReminderCreateScreen) {

        this.mActivity = mActivity;
        this.mReminderCreateScreen = mReminderCreateScreen;
        mAlarmController = new AlarmController(mActivity);
        initViews();
        assignClick();
    }

    private void initViews() {
        mStartDateViewTxt = (TextView) mActivity.findViewById(R.id.mStartDateViewTxt);
        mEndDateViewTxt = (TextView) mActivity.findViewById(R.id.mEndDateViewTxt);
        mTimeTxt = (TextView) mActivity.findViewById(R.id.mTimeTxt);

        addStartDateView = (RelativeLayout) mActivity.findViewById(R.id.addStartDateView);
        endStartDateView = (RelativeLayout) mActivity.findViewById(R.id.endStartDateView);
        addTimeView = (RelativeLayout) mActivity.findViewById(R.id.addTimeView);

        sundaySwitch = (Switch) mActivity.findViewById(R.id.sundaySwitch);
        mondaySwitch = (Switch) mActivity.findViewById(R.id.mondaySwitch);
        tuesdaySwitch = (Switch) mActivity.findViewById(R.id.tuesdaySwitch);
        wednesdaySwitch = (Switch) mActivity.findViewById(R.id.wednesdaySwitch);
        thursdaySwitch = (Switch) mActivity.findViewById(R.id.thursdaySwitch);
        fridaySwitch = (Switch) mActivity.findViewById(R.id.fridaySwitch);
        saturdaySwitch = (Switch) mActivity.findViewById(R.id.saturdaySwitch);

        dateFormatter = new SimpleDateFormat(APP_DATE_FORMAT, Locale.US);
        dateFormatterForUser = new SimpleDateFormat(APP_DATE_FORMAT_USER, Locale.US);

        datePickerManager();
    }

    private void assignClick() {
        addStartDateView.setOnClickListener(this);
        endStartDateView.setOnClickListener(this);
        addTimeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addStartDateView:
                fromDatePickerDialog.show();
                break;

            case R.id.endStartDateView:
                toDatePickerDialog.show();
                break;

            case R.id.addTimeView:
                timeSetManager();
                break;
            default:
                break;
        }
    }

    /**
     * This method will be fired on save button click.
     * 1. First check for the choosing data.
     * 2. Then check end date is less then the start date.
     * 3. Create data map between two dates.
     * 4. Check for the day switch is on.
     * a) If yes, then fire alarm Manager class and add alarm for the selected date & time.
     * b) Fire this alarm
     * c) add data in database.
     */
    public void onSaveClick() {

        try {
            // First check date and times.
            if (checkDateAndTime()) {
                // The returned list is not used; alarms and database rows are written as a side
                // effect inside this call.
                getListOfDaysBetweenTwoDates(mStartDateViewTxt.getText().toString(),
                        mEndDateViewTxt.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* ----------------------------- Time manager methods -----------------------*/

    /**
     * This method will check the time And date choosed by user.
     * 1. First check for the choosing data. like time , start date, end date is selected or not.
     * 2. Check for the end date is older then start date.
     *
     * @return true if start date, end date and time are chosen and the range is valid.
     */
    private boolean checkDateAndTime() {

        boolean isValid = false;

        // Only the first missing choice is reported, in the order start date, end date, time.
        if (!isStartDateChoose) {
            AndroidAppUtils.showToast(mActivity, "Please choose Start Date.");
        } else if (!isEndDateChoose) {
            AndroidAppUtils.showToast(mActivity, "Please choose End Date.");
        } else if (!isTimeChoose) {
            AndroidAppUtils.showToast(mActivity, "Please choose Time.");
        } else if (checkFromDateIsOldCompairToDate(mStartDateViewTxt.getText().toString(),
                mEndDateViewTxt.getText().toString())) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Check for the end date is older then start date.
     *
     * @return true if the start date is before or equal to the end date.
     */
    private boolean checkFromDateIsOldCompairToDate(String str_date, String end_date) {

        boolean isValid;

        try {
            Calendar start = Calendar.getInstance();
            // Both strings come from the pickers in dd/MM/yyyy, so they parse to midnight of that
            // day and compare by day only.
            start.setTime(new SimpleDateFormat(APP_DATE_FORMAT).parse(str_date));
            Calendar end = Calendar.getInstance();
            end.setTime(new SimpleDateFormat(APP_DATE_FORMAT).parse(end_date));

            // Equal dates pass, so a one-day range is valid.
            if (start.before(end) || start.equals(end)) {
                isValid = true;
            } else {
                isValid = false;
                AndroidAppUtils.showToast(mActivity, "End date is older then start date.");
            }

        } catch (Exception e) {
            isValid = false;
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * This is for choosing the date.
     */
    private void datePickerManager() {

        mCalendar = Calendar.getInstance();
        // monthOfYear is zero-based, the same as Calendar.MONTH, so it is passed through
        // unchanged.
        fromDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mStartDateViewTxt.setText(dateFormatterForUser.format(newDate.getTime()));
                isStartDateChoose = true;
            }

        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));


        // Both pickers open at the date current when this object was built, because mCalendar is
        // read only once.
        toDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mEndDateViewTxt.setText(dateFormatterForUser.format(newDate.getTime()));
                isEndDateChoose = true;
            }

        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Converts an hour in the range 0-11 to the range 1-12, so "00:15 AM" becomes "12:15 AM". Both
     * formats use the same zone, so the clock time is not shifted.
     */
    private String convertTimeFomat(String input) {
        String convertTime = "";
        try {
            TimeZone utc = TimeZone.getTimeZone("etc/UTC");
            DateFormat inputFormat = new SimpleDateFormat("KK:mm aa", Locale.US);
            inputFormat.setTimeZone(utc);
            DateFormat outputFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
            outputFormat.setTimeZone(utc);

            Date date = inputFormat.parse(input);
            convertTime = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertTime;
    }

    /*---------------------------------- Time Manager Methods -----------------------*/
    Calendar calendar;
    TimePickerDialog timepickerdialog;
    private int CalendarHour;
    private int CalendarMinute;
    String format;

    /**
     * A new dialog is built on each click, opened at the current time in 12-hour mode.
     */
    private void timeSetManager() {
        // Get current time for selecting time.
        calendar = Calendar.getInstance();
        CalendarHour = calendar.get(Calendar.HOUR_OF_DAY);
        CalendarMinute = calendar.get(Calendar.MINUTE);

        timepickerdialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {

                // Converts the 24-hour picker value to 12-hour form: 0 becomes 12 AM, 12 stays 12
                // PM, and 13-23 lose 12 and become PM. For example, 18:05 gives "06:05 PM".
                if (hourOfDay == 0) {

                    hourOfDay += 12;

                    format = "AM";
                } else if (hourOfDay == 12) {

                    format = "PM";

                } else if (hourOfDay > 12) {

                    hourOfDay -= 12;

                    format = "PM";

                } else {

                    format = "AM";
                }

                String mChooseTime = pad(hourOfDay) + ":" + pad(minute) + " " + format;
                if (!mDataMap.containsKey(mChooseTime)) {
                    mDataMap.put(mChooseTime, mChooseTime);

                    // mTimeList does not yet hold this time, so a non-empty list means an earlier
                    // time is already shown and this one is appended after a comma.
                    if (mTimeList != null && !mTimeList.isEmpty())
                        mTimeTxt.setText(mTimeTxt.getText() + ", " + mChooseTime);
                    else
                        mTimeTxt.setText(mChooseTime);

                    // Parses the display string back to a 24-hour Calendar and appends it to
                    // mTimeList.
                    getTimeIn24Hr(mChooseTime);


                } else {
                    AndroidAppUtils.showErrorLog(TAG, "This Time is already choose.");
                }

                // Set even for a duplicate, since an earlier pick already exists in that case.
                isTimeChoose = true;

            }
        }, CalendarHour, CalendarMinute, false);
        timepickerdialog.show();

    }

    /**
     * Zero-pads 0-9 to two digits, so 5 gives "05".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }


    /**
     * Will return all the dates between a range including first and last date.
     *
     * @param str_date
     * @param end_date
     * @return List<Date>
     * @throws ParseException
     */
    private List<Date> getListOfDaysBetweenTwoDates(String str_date, String end_date) throws ParseException {
        List<Date> result = new ArrayList<Date>();
        Calendar start = Calendar.getInstance();
        start.setTime(new SimpleDateFormat(APP_DATE_FORMAT).parse(str_date));
        Calendar end = Calendar.getInstance();
        end.setTime(new SimpleDateFormat(APP_DATE_FORMAT).parse(end_date));
        end.add(Calendar.DAY_OF_YEAR, 1); //Add 1 day to endDate to make sure endDate is included into the final list
        // With end moved one day ahead, 01/03/2020 to 03/03/2020 yields three dates, 1, 2 and 3
        // March.
        while (start.before(end)) {
            result.add(start.getTime());
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        setAlarmForDates(result);
        return result;
    }


    /**
     * Set alarm for each date.
     *
     * @param mDates
     */
    private void setAlarmForDates(List<Date> mDates) {

        // Creates one alarm for each allowed date and each chosen time. For example, 3 allowed
        // days and 2 times give 6 alarms.
        for (int i = 0; i < mDates.size(); i++) {
            Date mDate = mDates.get(i);

            if (isThisDayAllowed(mDate)) {
                String date = new SimpleDateFormat(APP_DATE_FORMAT).format(mDate);
                AndroidAppUtils.showLog(TAG, "___________Data for alarm_______");
                AndroidAppUtils.showLog(TAG, "Date : " + mDate.getDate());
                AndroidAppUtils.showLog(TAG, "Month : " + mDate.getMonth());
                // Date.getYear() counts from 1900 and getMonth() is zero-based.
                AndroidAppUtils.showLog(TAG, "Year : " + (mDate.getYear() + 1900));

                for (Calendar mCalendar : mTimeList) {
                    setAlarmForSelectedDates(mDate, mCalendar);
                }
            }else{
                AndroidAppUtils.showErrorLog(TAG,"This date is not allowed for alarm.");
            }

            // The progress dialog is hidden after the last date, whether or not that date was
            // allowed. An empty list never reaches this line.
            if (i == mDates.size() - 1)
                onAlarmSetSuccess();
        }
    }

    private void onAlarmSetSuccess() {
        AndroidAppUtils.hideProgressDialog();
    }

    private void getTimeIn24Hr(String mtime) {

        try {
            Date mSelctedDate = null;
            // Re-parsing through "HH:mm" leaves only the hour and minute, on 1 January 1970. The
            // date part is replaced later by setAlarmForSelectedDates.
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            // The time was written with English AM/PM markers, whatever the device's language.
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date date = parseFormat.parse(mtime);
            System.out.println(parseFormat.format(date) + " = " + displayFormat.format(date));

            try {
                mSelctedDate = displayFormat.parse(displayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (mSelctedDate != null) {
                mTimeCal = GregorianCalendar.getInstance(Locale.US);
                mTimeCal.setTime(mSelctedDate);

            } else {
                AndroidAppUtils.showErrorLog(TAG, "Selected Date is null.");
            }

            mTimeList.add(mTimeCal);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Here set the alarm with the time calendar & selected date.
     * 1. First set time.
     * 2. Set date
     * 3. Set day
     * 4. Here the year = Date.getYear() + 1900 (Date.getYear() is counted from 1900)
     *
     * @param mDate
     * @param mTimeCalendr
     */
    private void setAlarmForSelectedDates(Date mDate, Calendar mTimeCalendr) {

        try {
            Calendar calendar = Calendar.getInstance();

            // Starting from now means only hour, minute, day, month and year are replaced; seconds
            // and milliseconds keep their current-clock values.
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.set(Calendar.HOUR_OF_DAY, mTimeCalendr.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, mTimeCalendr.get(Calendar.MINUTE));

            calendar.set(Calendar.DATE, mDate.getDate()); // Day of month
            calendar.set(Calendar.MONTH, mDate.getMonth());
            calendar.set(Calendar.YEAR, (mDate.getYear() + 1900)); // Date.getYear() is the year minus 1900

            // Set alarm for selected time.
            ALARM_ID = generateAlarmId();
            mAlarmController.setAlarm(calendar, ALARM_ID, mReminderCreateScreen.ringTonId(), ReminderCreateScreen.mAlarmTitle, true);

            // Store records in local database
            updateDatabaseWithNewAlarm(calendar);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will update data base with new alarm/reminder.
     */
    private void updateDatabaseWithNewAlarm(Calendar calendar) {

        ReminderModel mReminderModel = new ReminderModel();

        mReminderModel.setAlarmId(ALARM_ID + "");
        mReminderModel.setAlarmTitle(ReminderCreateScreen.mAlarmTitle);
        mReminderModel.setAlarmDescription(ReminderCreateScreen.mAlarmTitle);

        // Stored as years since 1900, for example "124" for 2024. Anything reading this column
        // must add 1900.
        mReminderModel.setAlarmYear("" + calendar.getTime().getYear());

        // Month is stored one-based and zero-padded, so March is "03". The day is padded the same
        // way, while hour (0-23) and minute are not padded.
        int month = calendar.getTime().getMonth() + 1;
        if (month < 10)
            mReminderModel.setAlarmMonth("0" + month);
        else
            mReminderModel.setAlarmMonth("" + month);

        int mDat = calendar.getTime().getDate();
        if (mDat < 10)
            mReminderModel.setAlarmDate("0" + mDat);
        else
            mReminderModel.setAlarmDate("" + mDat);

        mReminderModel.setAlarmHour("" + calendar.getTime().getHours());
        mReminderModel.setAlarmMin("" + calendar.getTime().getMinutes());


        // The database is opened and closed once per alarm.
        DBManager dbManager = new DBManager(mActivity);

        dbManager.open();
        dbManager.InsertReminderAlarm(mReminderModel);
        dbManager.close();
    }


    /**
     * Generate Id for the new reminder.
     *
     * @return one above the highest id stored or given so far, from 10 up, so no two reminders
     * share an id.
     */
    private int generateAlarmId() {
        int MIN = 10;
        // The stored ids are read for the first alarm only; each later one follows the last given.
        if (ALARM_ID < MIN) {
            ALARM_ID = MIN - 1;
            DBManager dbManager = new DBManager(mActivity);
            dbManager.open();
            for (ReminderModel mReminder : dbManager.getAllReminderAlarmList()) {
                ALARM_ID = Math.max(ALARM_ID, Integer.parseInt(mReminder.getAlarmId()));
            }
            dbManager.close();
        }
        return ALARM_ID + 1;
    }

    /* --------------------------- Week day Manager --------------------------*/

    /**
     * Checked that this day is allowed by the user or not .
     *
     * @return true if no week day is selected or the day of this date is selected.
     */
    private boolean isThisDayAllowed(Date mDate) {
        // Stays true when no week-day switch is on, so every date in the range is allowed.
        boolean isThisDayAllowed = true;

        // These match Calendar.SUNDAY through Calendar.SATURDAY, the values returned by
        // DAY_OF_WEEK.
        final int SUNDAY = 1;
        final int MONDAY = 2;
        final int TUESDAY = 3;
        final int WEDNESDAY = 4;
        final int THURSDAY = 5;
        final int FRIDAY = 6;
        final int SATURDAY = 7;

        if (isHavingWeekDependency()) {

            int mWeekDay = getWeekDayFromDate(mDate);
            AndroidAppUtils.showLog(TAG, "Week Day : " + mWeekDay + " And date is :" + mDate.getDate());
            if (sundaySwitch.isChecked() && mWeekDay == SUNDAY) {
                isThisDayAllowed = true;
            } else if (mondaySwitch.isChecked() && mWeekDay == MONDAY) {
                isThisDayAllowed = true;
            } else if (tuesdaySwitch.isChecked() && mWeekDay == TUESDAY) {
                isThisDayAllowed = true;
            } else if (wednesdaySwitch.isChecked() && mWeekDay == WEDNESDAY) {
                isThisDayAllowed = true;
            } else if (thursdaySwitch.isChecked() && mWeekDay == THURSDAY) {
                isThisDayAllowed = true;
            } else if (fridaySwitch.isChecked() && mWeekDay == FRIDAY) {
                isThisDayAllowed = true;
            } else if (saturdaySwitch.isChecked() && mWeekDay == SATURDAY) {
                isThisDayAllowed = true;
            } else {
                isThisDayAllowed = false;
            }

        }
        return isThisDayAllowed;
    }

    /**
     * There may be no dependency for the week days.
     * In this case we check that day is allowed or not.
     *
     * @return true if having switch is checked.
     */
    private boolean isHavingWeekDependency() {
        return (sundaySwitch.isChecked() || mondaySwitch.isChecked() || tuesdaySwitch.isChecked()
                || wednesdaySwitch.isChecked() || thursdaySwitch.isChecked()
                || fridaySwitch.isChecked() || saturdaySwitch.isChecked());
    }

    /**
     * Get week day from date.
     *
     * @param mDate
     * @return 1-7 according to days in the week.
     */
    private int getWeekDayFromDate(Date mDate) {
        int dayOfWeek;

        Calendar c = Calendar.getInstance();
        c.setTime(mDate);

        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        return dayOfWeek;
    }

}
