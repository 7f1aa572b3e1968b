package com.galdatec.launcherapp.database;

/**
 * This is DatabaseIhelper database ihelper interface use to initialize the
 * database table and rows initialization
 */
public interface DatabaseIhelper {

    String DATABASE_PREFS_NAME = "InstallDatabase";
    /**
     * File opened by DBManager.DatabaseHelper.
     */
    String DATABASE_NAME = "biblelauncher.db";
    // Current database version; change it when the DB changes
    int DATABASE_VERSION = 1;

    // Calender Month Day DB
    String DB_CALENDAR_TABLE = "calendar_table";
    /**
     * DBManager writes "calendar_date" into its SQL literally, so renaming this constant does not
     * change those queries.
     */
    String DB_CALENDAR_ROW_DATE = "calendar_date";
    String DB_CALENDAR_ROW_OBSERVANCE = "calendar_observancetype";
    String DB_CALENDAR_ROW_COLOR = "calendar_color";
    String DB_CALENDAR_ROW_TITLE = "calendar_description";


    // SAINTS DB
    String DB_SAINTS_TABLE = "saints_table";
    String DB_SAINTS_ROW_SAINTS_NAME = "saintname";
    String DB_SAINTS_ROW_SAINTS_BIO = "saintbio";
    /**
     * getSaints matches this column against the date string it is given.
     */
    String DB_SAINTS_ROW_SAINTS_MONTHDAY = "monthday";
    String DB_SAINTS_ROW_SAINTS_ID = "saints_id";


    // Reminder Alarm Database
    String TABLE_REMINDER_ALARM = "table_reminder_alarm";
    String REMINDER_ALARM_NAME = "reminder_alarm_name";
    String REMINDER_ALARM_TITLE = "reminder_alarm_title";
    /**
     * deleteReminderAlarm removes rows by this column.
     */
    String REMINDER_ALARM_ID = "reminder_alarm_id";

    // date time database
    String REMINDER_ALARM_YEAR = "reminder_alarm_year";
    String REMINDER_ALARM_MONTH = "reminder_alarm_month";
    String REMINDER_ALARM_DATE = "reminder_alarm_date";
    String REMINDER_ALARM_HOUR = "reminder_alarm_hour";
    String REMINDER_ALARM_MINUTE = "reminder_alarm_minute";


    // Hidden app database table and Rows
    String DB_HIDDEN_APPS_TABLE = "hidden_apps";
    /**
     * Same column names as the apps table; DBManager reads both tables by column position.
     */
    String DB_HIDDEN_APPS_ROW_NAME = "app_name";
    String DB_HIDDEN_APPS_ROW_PACKAGE = "app_package";

    // User Installed Apps Database
    String DB_APPS_TABLE = "apps";
    String DB_APPS_ROW_NAME = "app_name";
    String DB_APPS_ROW_PACKAGE_NAME = "app_package";
    /**
     * getListOfApps sorts on this column in descending order.
     */
    String DB_APPS_ROW_PRIORITY_COUNT = "app_priority_count";

}
