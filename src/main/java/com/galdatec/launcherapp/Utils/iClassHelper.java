/*
 * Shared constants: keys for alarm details and for the apps list, the app's package name, and a
 * header scroll duration of 5000.
 */
package com.galdatec.launcherapp.Utils;

public interface iClassHelper {
    public static final String KEY_ALARM_INFO ="alarm_info";
    public static final String KEY_ALARM_TITLE ="alarm_title";
    public static final String KEY_ALARM_RING ="alarm_ring";
    public static final String KEY_ALARM_VIBRATION ="alarm_vibration";
    public static final String KEY_ALARM_ID ="alarm_id";
    public static final String APP_PACKAGE ="com.galdatec.launcherapp";
    public static final String INTENT_APPS_LIST ="intent_apps_list";
    public static final int HEADER_SCROLL_DURATION=5000;
}
