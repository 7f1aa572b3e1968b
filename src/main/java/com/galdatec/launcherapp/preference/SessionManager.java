/*
 * Stores and reads the signed-up user's details in one private SharedPreferences file. Each
 * getInstance call wraps the same named file, so all instances share the same values. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.galdatec.launcherapp.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-up user, kept in SharedPreferences: name, email, password and profile picture.
 */
public class SessionManager {

    private static final String PREF_NAME = "LauncherSession";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IMAGE = "image";

    private SharedPreferences pref;

    private SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light view of the preferences, made afresh on each call.
     */
    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    public void createLoginSession(String password, String email, String name) {
        // All four values go through one editor, so they are saved together. The stored image is
        // left as it was.
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, true).putString(KEY_PASSWORD, password)
                .putString(KEY_EMAIL, email).putString(KEY_NAME, name).apply();
    }

    public boolean isLoggedIn() {
        // In this class only createLoginSession sets the flag, so this is false until that has
        // run.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getUserName() {
        // Falls back to the empty string when no name was stored.
        return pref.getString(KEY_NAME, "");
    }

    public String getUserEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    /**
     * The picture as Base64 text, or "" when none was stored.
     */
    public String getUserImage() {
        return pref.getString(KEY_IMAGE, "");
    }

    public void storeUserImage(String base64Image) {
        pref.edit().putString(KEY_IMAGE, base64Image).apply();
    }
}
