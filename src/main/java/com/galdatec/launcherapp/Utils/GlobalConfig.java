/*
 * Holds static state shared across the app: a list of app models, a delete-feature flag that
 * starts off, and a theme name that starts empty.
 */
package com.galdatec.launcherapp.Utils;

import com.galdatec.launcherapp.Model.AppModel;

import java.util.ArrayList;

public class GlobalConfig {
    public static ArrayList<AppModel> appsModelList = new ArrayList<AppModel>();
    public static boolean isDeleteFeatureEnable = false;
    public static String currentTheme="";
}
