/*
 * Plain holder for one app row: its display name, its package name and its open count.
 */
package com.galdatec.launcherapp.Model;

/**
 * One installed app as the apps table keeps it: name, package and how often it was opened.
 */
public class AppModel {

    /**
     * The strings start empty rather than null.
     */
    private String mAppName = "";
    private String mAppPackage = "";
    /**
     * Open count, 0 until the app is counted.
     */
    private int appPriorityCount = 0;

    public String getmAppName() {
        return mAppName;
    }

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public String getmAppPackage() {
        return mAppPackage;
    }

    public void setmAppPackage(String mAppPackage) {
        this.mAppPackage = mAppPackage;
    }

    public int getAppPriorityCount() {
        return appPriorityCount;
    }

    public void setAppPriorityCount(int appPriorityCount) {
        this.appPriorityCount = appPriorityCount;
    }
}
