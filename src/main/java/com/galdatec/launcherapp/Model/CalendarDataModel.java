/*
 * Mutable holder for one calendar day in the interface: theme, date, title, id, observance, a date
 * formatted for display, and a flag for today.
 */
package com.galdatec.launcherapp.Model;

public class CalendarDataModel {

    /**
     * Fields start as empty strings, not null, so getters return "" until a value is set. They are
     * package-private, so classes in the same package can also write them directly.
     */
    String mCurrentTheme = "";
    String mCurrentDate = "";
    String mCurrentTitle = "";
    String mCurrentId = "";
    String mCurrentObservance = "";
    String mDateForGUI = "";
    /**
     * Stays false until setTodaysDate(true) is called.
     */
    boolean isTodaysDate = false;

    public boolean isTodaysDate() {
        return isTodaysDate;
    }

    public void setTodaysDate(boolean todaysDate) {
        isTodaysDate = todaysDate;
    }

    public String getmDateForGUI() {
        return mDateForGUI;
    }

    public void setmDateForGUI(String mDateForGUI) {
        this.mDateForGUI = mDateForGUI;
    }

    public String getmCurrentId() {
        return mCurrentId;
    }

    public void setmCurrentId(String mCurrentId) {
        this.mCurrentId = mCurrentId;
    }

    public String getmCurrentObservance() {
        return mCurrentObservance;
    }

    public void setmCurrentObservance(String mCurrentObservance) {
        this.mCurrentObservance = mCurrentObservance;
    }



    public String getmCurrentTheme() {
        return mCurrentTheme;
    }

    public void setmCurrentTheme(String mCurrentTheme) {
        this.mCurrentTheme = mCurrentTheme;
    }

    public String getmCurrentDate() {
        return mCurrentDate;
    }

    public void setmCurrentDate(String mCurrentDate) {
        this.mCurrentDate = mCurrentDate;
    }

    public String getmCurrentTitle() {
        return mCurrentTitle;
    }

    public void setmCurrentTitle(String mCurrentTitle) {
        this.mCurrentTitle = mCurrentTitle;
    }
}
