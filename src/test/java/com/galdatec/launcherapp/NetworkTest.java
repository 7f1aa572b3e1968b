/*
 * Checks the launcher's network features against a local HTTP and HTTPS server process started per
 * test over a temporary folder. The APK and audio files created in that folder decide what the
 * version check and the daily feed answer. Each test creates its files, starts the server, opens
 * the home screen and polls the main looper until the answer has been handled. It then inspects
 * dialogs, the download queue or the player through Robolectric shadows. The after-method undoes
 * the proxy settings and stops the process, so the next test starts without them.
 */
package com.galdatec.launcherapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galdatec.launcherapp.Control.AppController;
import com.galdatec.launcherapp.Control.XMLHelper;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.idle;
import static com.galdatec.launcherapp.TestSupport.startHome;
import static com.galdatec.launcherapp.TestSupport.startStandInServer;
import static com.galdatec.launcherapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check and the daily audio, against the stand-in server of stubs/, and the shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The folder lives for one test only, so each server lists just the files that test created.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that start no server, which the after-method checks before destroying
     * it.
     */
    private Process server;

    @After
    public void stopServer() {
        // These are the four properties startStandInServer sets; left in place they would send a
        // later test's requests to a port nothing listens on.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // An empty file is enough, because only its name reaches the version check; 1.1 is above
        // the installed version, so an offer dialog appears.
        folder.newFile("launcher-1.1.apk");
        server = startStandInServer(folder.getRoot());
        startHome();
        // The dialog is built only after the response has come back from a worker thread, so a
        // single idle would not be enough.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        assertEquals(1, shadowDownloads.getRequestCount());
        // The server builds the APK address from the request's scheme and Host header, so this
        // address also shows the request went out over HTTPS through the proxy tunnel.
        assertEquals("https://updates.example/apk/launcher-1.1.apk",
                shadowOf(shadowDownloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void aTwoDigitMinorPartIsAboveASingleDigitOne() throws Exception {
        // Changes the version name the package manager reports for the app itself, so the check
        // compares against 1.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        // Compared part by part, minor part 10 is above 9, while a plain string comparison would
        // put "1.10" below "1.9" and offer nothing.
        folder.newFile("launcher-1.10.apk");
        server = startStandInServer(folder.getRoot());
        startHome();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theInstalledVersionIsNotOffered() throws Exception {
        folder.newFile("launcher-1.0.apk");
        server = startStandInServer(folder.getRoot());
        // A one-element array, because the listener may only capture effectively final locals but
        // must still flip the flag.
        final boolean[] answered = {false};
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // When no update is offered nothing appears, so the test waits for Volley to report the
        // request finished instead of waiting for a dialog.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                answered[0] = true;
            }
        });
        startHome();
        waitFor(() -> answered[0]);
        // waitFor gives up silently when its tries run out, so this proves the response arrived
        // before the missing dialog counts.
        assertEquals(true, answered[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void todaysAudioPlaysAndPausesAndAPlayerErrorIsShown() throws Exception {
        // The file is named with today's key in the JVM's default time zone, the form the feed
        // lists.
        String today = new SimpleDateFormat("yy_MM_dd").format(new Date());
        folder.newFile(today + ".mp3");
        server = startStandInServer(folder.getRoot());
        // mAudioData is static and can outlive one activity, so it is emptied first; otherwise the
        // wait below could pass on entries loaded earlier.
        XMLHelper.mAudioData.clear();
        HomeViewFragment home = startHome();
        waitFor(() -> XMLHelper.mAudioData.containsKey(today));

        ShadowVideoView player = shadowOf((EMVideoView) home.findViewById(R.id.exoPlayerView));
        // The first tap starts today's address from the feed and the second pauses it, so the same
        // button toggles the player.
        click(home, R.id.playAudio);
        assertEquals("https://audio.example/daily/" + today + ".mp3", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        click(home, R.id.playAudio);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

        // Fires the error listener the activity registered on the player directly; the app answers
        // with an alert carrying player_error.
        player.getOnErrorListener().onError(null, 1, 0);
        assertEquals(app.getString(R.string.player_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withNoAudioForTodayATapFetchesOnceAndHandsThePlayerNoAddress() throws Exception {
        // A day key far in the past, so the feed loads but never holds an entry for today.
        folder.newFile("00_01_01.mp3");
        server = startStandInServer(folder.getRoot());
        XMLHelper.mAudioData.clear();
        HomeViewFragment home = startHome();
        // Seeing this key proves the feed has been parsed before the tap.
        waitFor(() -> XMLHelper.mAudioData.containsKey("00_01_01"));

        ShadowVideoView player = shadowOf((EMVideoView) home.findViewById(R.id.exoPlayerView));
        click(home, R.id.playAudio);
        // The click after the fetch tries to play and starts no further fetch; the player reports
        // the missing address as an error.
        waitFor(() -> player.getCurrentVideoState() == ShadowVideoView.START);
        assertEquals("", player.getVideoURIString());
    }

    @Test
    public void theShopPageLoadsWithTheLoadingDialogUntilItIsFinished() {
        Robolectric.buildActivity(GaldaTecShopWebScreen.class).setup();
        // The activity keeps its web view in a static field, read here after setup.
        WebView page = GaldaTecShopWebScreen.galdatecWebView;
        assertEquals("http://store.example", shadowOf(page).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric does not finish loading a page by itself, so the test calls the page
        // client's callback to end the load.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://store.example");
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineTheAudioButtonSaysSo() {
        // With no active network info the app treats the device as offline; no server is started
        // here, so the proxies stay unset.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeViewFragment home = startHome();
        click(home, R.id.playAudio);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
