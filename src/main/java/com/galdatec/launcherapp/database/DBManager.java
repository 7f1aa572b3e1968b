/*
 * Wraps the app's SQLite database: calendar days, saints, installed apps with click counts, hidden
 * apps and reminder alarms. Every query and write goes through one static SQLiteDatabase handle,
 * which the latest open() on any instance sets, so open() must run before any of them. App names
 * are normalised the same way everywhere, with runs of whitespace turned into '-' and apostrophes
 * dropped, so inserts, lookups and updates hit the same rows. Rows are read by column position, so
 * each result depends on its table's column order.
 */
package com.galdatec.launcherapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdatec.launcherapp.Model.AppModel;
import com.galdatec.launcherapp.Model.CalendarDataModel;
import com.galdatec.launcherapp.Model.CalenderEventModel;
import com.galdatec.launcherapp.Model.HiddenAppModel;
import com.galdatec.launcherapp.Model.ReminderModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import java.util.ArrayList;
import java.util.List;

import static com.galdatec.launcherapp.database.DatabaseIhelper.*;

public class DBManager {

    static String TAG = DBManager.class.getSimpleName();

    Context mCtx;
    /**
     * Static, so all DBManager instances share it. It stays null until the first open().
     */
    public static SQLiteDatabase sqliteDatabase;
    DatabaseHelper databasehelper;

    public DBManager(Context ctx) {
        this.mCtx = ctx;
        this.databasehelper = new DatabaseHelper(mCtx);
    }

    /**
     * getWritableDatabase opens the file through the helper, creating it if needed. Returning this
     * lets callers write new DBManager(ctx).open().
     */
    public DBManager open() throws SQLException {
        sqliteDatabase = databasehelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database the shared static handle points to, for every
     * instance.
     */
    public void close() {
        databasehelper.close();
    }

    /**
     * Reads the first calendar_table row for the exact date string, taking columns 0–4 as id,
     * date, observance, theme and title. If several rows share a date, only the first is used.
     */
    public CalendarDataModel getThisWeekCalenderData(String mDate) {


        String select = "SELECT * FROM calendar_table WHERE calendar_date=?";

        Cursor mCursor = sqliteDatabase.rawQuery(select, new String[]{String.valueOf(mDate)});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        CalendarDataModel data = new CalendarDataModel();
        data.setmCurrentId(mCursor.getString(0));
        data.setmCurrentDate(mCursor.getString(1));
        data.setmCurrentObservance(mCursor.getString(2));
        data.setmCurrentTheme(mCursor.getString(3));
        data.setmCurrentTitle(mCursor.getString(4));
        mCursor.close();

        return data;

    }

    // Saves the app once; its click count is incremented in updateAppPriorities
    public void insertAppsIntoDB(String appName, String appPackage, int appPriorityCount) {
        // Normalises the name. For example, "My Mom's App" becomes "My-Mom's-App" and then
        // "My-Moms-App".
        String replaceName = appName.replaceAll("\\s+", "-").replaceAll("'", "");
        // A row with the same package and normalised name is only logged and not inserted again,
        // so its existing count is kept.
        if (!checkIsAppAlreadyIntoDB(appPackage, replaceName)) {
            ContentValues values = new ContentValues();
            values.put(DatabaseIhelper.DB_APPS_ROW_NAME, replaceName);
            values.put(DatabaseIhelper.DB_APPS_ROW_PACKAGE_NAME, appPackage);
            values.put(DatabaseIhelper.DB_APPS_ROW_PRIORITY_COUNT, appPriorityCount);
            sqliteDatabase.insert(DB_APPS_TABLE, null, values);
        } else {
            AndroidAppUtils.showInfoLog(TAG, "This App Package is alreday into database");
        }
    }

    private boolean checkIsAppAlreadyIntoDB(String mPackageName, String mApplicationName) {

        // Normalising an already normalised name changes nothing, because no whitespace or
        // apostrophes remain.
        String select = "SELECT * FROM apps WHERE " + DB_APPS_ROW_PACKAGE_NAME + "=? AND " + DB_APPS_ROW_NAME + "=?";

        Cursor mCursor = sqliteDatabase.rawQuery(select, new String[]{String.valueOf(mPackageName),
                mApplicationName.replaceAll("\\s+", "-").replaceAll("'", "")});
        int count = mCursor.getCount();
        mCursor.close();
        if (count > 0) {
            return true;
        }
        return false;
    }

    public ArrayList<AppModel> getListOfApps() {

        // Most-clicked apps come first. Columns 0–2 are read as name, package and count.
        String select = "SELECT * FROM apps ORDER BY app_priority_count DESC";

        Cursor mCursor = sqliteDatabase.rawQuery(select, new String[]{});
        ArrayList<AppModel> mList = new ArrayList<>();
        if (mCursor.moveToFirst()) {
            do {
                AppModel mAppModel = new AppModel();
                mAppModel.setmAppName(mCursor.getString(0));
                mAppModel.setmAppPackage(mCursor.getString(1));
                mAppModel.setAppPriorityCount(mCursor.getInt(2));
                mList.add(mAppModel);
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return mList;
    }

    public AppModel getAppsPriority(String mApplicationName, String mPackageName) {

        String select = "SELECT * FROM apps WHERE " + DB_APPS_ROW_PACKAGE_NAME + "=? AND " + DB_APPS_ROW_NAME + "=?";

        Cursor mCursor = sqliteDatabase.rawQuery(select, new String[]{String.valueOf(mPackageName),
                mApplicationName.replaceAll("\\s+", "-").replaceAll("'", "")});
        AppModel mAppModel = new AppModel();
        // If several rows match, the last one wins. If none match, a blank AppModel is returned.
        if (mCursor.moveToFirst()) {
            do {
                mAppModel = new AppModel();
                mAppModel.setmAppName(mCursor.getString(0));
                mAppModel.setmAppPackage(mCursor.getString(1));
                mAppModel.setAppPriorityCount(mCursor.getInt(2));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return mAppModel;
    }

    public void updateAppPriorities(String appName, String appPackage) {
        String replaceName = appName.replaceAll("\\s+", "-").replaceAll("'", "");
        AppModel mData = getAppsPriority(replaceName, appPackage);
        // For an app missing from the table, the blank model's count is used and the update below
        // matches no row, so nothing changes.
        int priorityCount = mData.getAppPriorityCount() + 1;
        mData.setAppPriorityCount(priorityCount);

        ContentValues values = new ContentValues();
        values.put(DatabaseIhelper.DB_APPS_ROW_NAME, replaceName);
        values.put(DatabaseIhelper.DB_APPS_ROW_PACKAGE_NAME, appPackage);
        values.put(DatabaseIhelper.DB_APPS_ROW_PRIORITY_COUNT, priorityCount);

        // Name and package are rewritten with the same values the WHERE clause matches, so only
        // the count changes, for example from 4 to 5.
        sqliteDatabase.update(DB_APPS_TABLE, values,
                DatabaseIhelper.DB_APPS_ROW_PACKAGE_NAME + " = ? AND " + DatabaseIhelper.DB_APPS_ROW_NAME + " = ?", new String[]{appPackage, replaceName});
    }
// Database Manager method for the hiding the apps

    public void insertHiddenAppsIntoDB(String appName, String appPackage) {
        // Unlike insertAppsIntoDB, there is no existing-row check here, so the same app can be
        // stored as hidden more than once.
        String replaceName = appName.replaceAll("\\s+", "-").replaceAll("'", "");
        ContentValues values = new ContentValues();
        values.put(DB_HIDDEN_APPS_ROW_NAME, replaceName);
        values.put(DB_HIDDEN_APPS_ROW_PACKAGE, appPackage);
        sqliteDatabase.insert(DB_HIDDEN_APPS_TABLE, null, values);

    }


    public ArrayList<HiddenAppModel> getHiddenAppsData() {
        String selectQuery = "SELECT * FROM " + DB_HIDDEN_APPS_TABLE;

        Cursor cursor = sqliteDatabase.rawQuery(selectQuery, null);

        ArrayList<HiddenAppModel> hiddenAppsData = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                HiddenAppModel model = new HiddenAppModel();
                // Column 0 is read as the name and column 1 as the package.
                model.setAppName(cursor.getString(0));
                model.setAppPackage(cursor.getString(1));
                hiddenAppsData.add(model);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return hiddenAppsData;
    }

    public void emptyTable(String tableName) {
        try {
            // A WHERE clause of "1" matches every row and makes delete return the number of rows
            // removed, which is not used here.
            sqliteDatabase.delete(tableName, "1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor getSaints(String mDate) {

        String select = "SELECT * FROM saints_table WHERE monthday=?";

        // The cursor is returned open and already moved to its first row, and the caller must read
        // and close it. For a date with no saints, moveToFirst finds no row to read.
        Cursor mCursor = sqliteDatabase.rawQuery(select, new String[]{String.valueOf(mDate)});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }


    public ArrayList<CalenderEventModel> getCalenderEvent() {
        // This is query to get the whole event from DB
        String select = "SELECT * FROM calendar_table";

        Cursor mCursor = sqliteDatabase.rawQuery(select, null);

        ArrayList<CalenderEventModel> mCalenderEventData = new ArrayList<>();
        if (mCursor.moveToFirst()) {
            do {
                // Each event takes columns 1, 2, 4 and 3 (date, observance, title, theme, per
                // getThisWeekCalenderData's mapping), plus the fixed event_image drawable, two
                // empty strings and null.
                mCalenderEventData.add(new CalenderEventModel(mCursor.getString(1), mCursor
                        .getString(2), mCursor.getString(4), mCursor.getString(3),
                        R.drawable.event_image, "", "", null));

            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return mCalenderEventData;
    }

    public void InsertReminderAlarm(ReminderModel mReminderModel) {
        ContentValues mValues = new ContentValues();
        mValues.put(REMINDER_ALARM_ID, mReminderModel.getAlarmId());
        mValues.put(REMINDER_ALARM_NAME, mReminderModel.getAlarmName());
        mValues.put(REMINDER_ALARM_TITLE, mReminderModel.getAlarmTitle());
        mValues.put(REMINDER_ALARM_YEAR, mReminderModel.getAlarmYear());
        mValues.put(REMINDER_ALARM_MONTH, mReminderModel.getAlarmMonth());
        mValues.put(REMINDER_ALARM_DATE, mReminderModel.getAlarmDate());
        mValues.put(REMINDER_ALARM_HOUR, mReminderModel.getAlarmHour());
        mValues.put(REMINDER_ALARM_MINUTE, mReminderModel.getAlarmMin());

        try {
            // The row id returned by insert is ignored and exceptions are only logged, so callers
            // can't tell whether the alarm was stored.
            sqliteDatabase.insert(TABLE_REMINDER_ALARM, null, mValues);
        } catch (Exception mException) {
            Log.e("DB ERROR", mException.toString());
            mException.printStackTrace();
        }
    }

    public void deleteReminderAlarm(String alarmID) {
        // The id is bound as a string parameter, and every row with that id is deleted.
        sqliteDatabase.execSQL("DELETE FROM " + TABLE_REMINDER_ALARM
                + " WHERE " + REMINDER_ALARM_ID + "= ?", new Object[]{String.valueOf(alarmID)});
    }

    public List<ReminderModel> getAllReminderAlarmList() {
        List<ReminderModel> Reminders = new ArrayList<ReminderModel>();
        try {

            String selectQuery = "SELECT * FROM " + TABLE_REMINDER_ALARM;
            // On an error, the exception is logged and the list built so far is returned, which
            // may be empty.
            Cursor cur = sqliteDatabase.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cur.moveToFirst();
            // On an empty table, moveToFirst leaves the cursor after the last row, so no reminder
            // is added.
            if (cur.isAfterLast() == false) {
                do {
                    Reminders.add(getReminderAlarmFromCursor(cur));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db Error", e.toString());
        }
        return Reminders;
    }

    private ReminderModel getReminderAlarmFromCursor(Cursor cur) {
        ReminderModel mReminderModel = new ReminderModel();
        // Reads by position: name 0, title 1, id 2, then year, month, date, hour and minute as
        // 3–7. This must match the table's column order, not the order of the puts in
        // InsertReminderAlarm.
        mReminderModel.setAlarmName(cur.getString(0));
        mReminderModel.setAlarmTitle(cur.getString(1));
        mReminderModel.setAlarmId(cur.getString(2));

        mReminderModel.setAlarmYear(cur.getString(3));
        mReminderModel.setAlarmMonth(cur.getString(4));
        mReminderModel.setAlarmDate(cur.getString(5));
        mReminderModel.setAlarmHour(cur.getString(6));
        mReminderModel.setAlarmMin(cur.getString(7));
        return mReminderModel;
    }

    /**
     * Opens biblelauncher.db at DATABASE_VERSION. onCreate runs no SQL, and onUpgrade only logs
     * the old and new version numbers.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DatabaseIhelper.DATABASE_NAME, null,
                    DatabaseIhelper.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AndroidAppUtils.showLog(TAG, "onUpgrade :" + oldVersion + " and " + newVersion);
        }
    }
}
