/*
 * Downloads the daily-audio feed over HTTP and merges each audio element's day and url attributes
 * into the static mAudioData map. The work blocks the calling thread, and errors are only logged.
 */
package com.galdatec.launcherapp.Control;

import android.util.Xml;

import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Reads the daily-audio feed: one audio element a day, its day key ("yy_MM_dd") in the day
 * attribute and its address in url. Call get() off the main thread.
 */
public class XMLHelper {

    public static final String AUDIO_FEED_URL = "https://audio.example/daily/feed.xml";
    /**
     * Day key to that day's audio address; kept as it was when a fetch fails.
     */
    public static HashMap<String, String> mAudioData = new HashMap<>();
    private String TAG = XMLHelper.class.getSimpleName();

    public void get() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AUDIO_FEED_URL).openConnection();
            try {
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser detect it from the document.
                parser.setInput(connection.getInputStream(), null);
                // Entries go into a local map first and are merged only after the whole document
                // has been parsed, so a failure midway leaves mAudioData untouched.
                HashMap<String, String> audioData = new HashMap<>();
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "audio".equals(parser.getName())) {
                        audioData.put(parser.getAttributeValue(null, "day"), parser.getAttributeValue(null, "url"));
                    }
                }
                // Days already known but absent from the feed stay; days in both take the feed's
                // address.
                mAudioData.putAll(audioData);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AndroidAppUtils.showErrorLog(TAG, "Audio feed failed :" + e);
        }
    }
}
