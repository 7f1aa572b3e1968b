/*
 * Records itself for getInstance on each process start and makes sure the bundled SQL has been run
 * into the app database once. Screens reach the single Volley queue through getInstance, and
 * addToRequestQueue tags each request before queueing it.
 */
package com.galdatec.launcherapp.Control;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.database.DatabaseIhelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The application: installs the bundled database on the first start and holds the one Volley
 * request queue.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static final String DATABASE_ASSET = "database.sql";
    private static final String KEY_DATABASE_INSTALLED = "isDatabaseInstalled";
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        installDatabase();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on first use and bound to the application context rather than to an activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty or null tag falls back to the class name.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Runs the statements of the database asset into DATABASE_NAME once; the preferences named
     * DATABASE_PREFS_NAME remember that it ran.
     */
    private void installDatabase() {
        SharedPreferences prefs = getSharedPreferences(DatabaseIhelper.DATABASE_PREFS_NAME, MODE_PRIVATE);
        // The flag is set only after the statements commit, so a failed install is tried again on
        // the next start.
        if (prefs.getBoolean(KEY_DATABASE_INSTALLED, false)) {
            return;
        }
        SQLiteDatabase db = openOrCreateDatabase(DatabaseIhelper.DATABASE_NAME, MODE_PRIVATE, null);
        try (InputStream in = getAssets().open(DATABASE_ASSET)) {
            // The \A delimiter makes next() return the whole asset as one string.
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // One transaction: if any statement throws, endTransaction rolls all of them back and
            // the flag stays unset.
            db.beginTransaction();
            try {
                // Statements must end with a semicolon followed by a newline; a semicolon not at a
                // line end stays inside its statement, and blank pieces are skipped.
                for (String statement : sql.split(";\n")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            prefs.edit().putBoolean(KEY_DATABASE_INSTALLED, true).apply();
        } catch (IOException e) {
            AndroidAppUtils.showErrorLog(TAG, "Database install failed :" + e);
        } finally {
            db.close();
        }
    }
}
