/*
 * Plain holder for one hidden app's name and package.
 */
package com.galdatec.launcherapp.Model;

/**
 * One app the user hid from the home grid.
 */
public class HiddenAppModel {

    /**
     * Both values stay null until set.
     */
    private String appName;
    private String appPackage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
