/*
 * Provides the steps tests share: starting the home activity and running the main looper after
 * each action, and tapping views. It can also register extra launchable packages, read counts from
 * the app's database and start the local server process. Robolectric runs everything on one main
 * looper, so each action is followed by idle(), and work from other threads is awaited with
 * waitFor.
 */
package com.galdatec.launcherapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galdatec.launcherapp.database.DatabaseIhelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher as Android does and drives it the way a user would.
 */
final class TestSupport {

    static HomeViewFragment startHome() {
        // setup() runs create, start and resume and makes the window visible; the idle afterwards
        // runs work the activity posted during those steps.
        HomeViewFragment home = Robolectric.buildActivity(HomeViewFragment.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now; delayed tasks whose time has
        // not come stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Installs a package with a launcher activity.
     */
    static void installApp(String appPackage, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = appPackage;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = appPackage;
        pm.installPackage(packageInfo);
        // The launcher activity is named after the package plus ".Main", and the MAIN/LAUNCHER
        // filter makes it appear when apps are queried for launcher entries.
        ComponentName component = new ComponentName(appPackage, appPackage + ".Main");
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Lets the main looper run until the condition holds, for answers from other threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 passes of 20 ms, about ten seconds; when time runs out it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static int count(String sql, String... args) {
        // Opens the app's database file by path with flags 0, read-write, next to the app's own
        // helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DatabaseIhelper.DATABASE_NAME).getPath(), null, 0);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // Returns the first column of the first row, which suits COUNT queries; args fill the
            // ? placeholders in order.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    /**
     * Runs the stand-in server of stubs/ on the folder, points the JVM's proxies at it and trusts
     * its certificate.
     */
    static Process startStandInServer(File folder) throws Exception {
        int port, tlsPort;
        // Port 0 asks the system for free ports; both sockets close before the server starts, so
        // the ports are only likely to be free still.
        try (ServerSocket socket = new ServerSocket(0); ServerSocket tlsSocket = new ServerSocket(0)) {
            port = socket.getLocalPort();
            tlsPort = tlsSocket.getLocalPort();
        }
        // Runs the server's source file with this JVM's java launcher, resolved against the
        // working directory, passing the ports and the folder.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/StandInServer.java", String.valueOf(port), folder.getPath(), String.valueOf(tlsPort))
                .redirectErrorStream(true).start();
        // Blocks until the child writes its first byte, which the server prints only after binding
        // its ports and creating standin.p12, so the key store exists before it is read below.
        server.getInputStream().read();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsPort));
        // A TrustManagerFactory built from the server's key store accepts only its certificate,
        // and the resulting factory becomes HttpsURLConnection's default.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "standin.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return server;
    }
}
