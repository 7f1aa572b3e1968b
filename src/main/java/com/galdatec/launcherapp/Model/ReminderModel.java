/*
 * Plain holder for the text columns of one reminder alarm row, with a setter for each column.
 */
package com.galdatec.launcherapp.Model;

/**
 * One scheduled reminder alarm, as stored in table_reminder_alarm. All values are text.
 */
public class ReminderModel {

    /**
     * The row's id, kept as text.
     */
    private String alarmId;
    private String alarmName;
    private String alarmTitle;
    private String alarmDescription;
    /**
     * The date and time are split into separate strings for year, month, day, hour and minute
     * rather than one timestamp, and no number conversion happens here.
     */
    private String alarmYear;
    private String alarmMonth;
    private String alarmDate;
    private String alarmHour;
    private String alarmMin;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    public void setAlarmDescription(String alarmDescription) {
        this.alarmDescription = alarmDescription;
    }

    public String getAlarmYear() {
        return alarmYear;
    }

    public void setAlarmYear(String alarmYear) {
        this.alarmYear = alarmYear;
    }

    public String getAlarmMonth() {
        return alarmMonth;
    }

    public void setAlarmMonth(String alarmMonth) {
        this.alarmMonth = alarmMonth;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public String getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(String alarmHour) {
        this.alarmHour = alarmHour;
    }

    public String getAlarmMin() {
        return alarmMin;
    }

    public void setAlarmMin(String alarmMin) {
        this.alarmMin = alarmMin;
    }
}
