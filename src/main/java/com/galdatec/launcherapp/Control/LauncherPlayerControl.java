/*
 * Drives a single audio play/pause button on top of an EMVideoView. A tap looks up today's URL in
 * XMLHelper.mAudioData and streams it when online, or pauses if it is already playing. The
 * background icon shows which of the two happens next. When no URL is known, a tap starts a
 * HeaderAudioControl fetch, which clicks the same static button again once the data has arrived.
 * isAudioPlaying and isAudioFetched hold the state shared across these taps.
 */
package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.AppDialogUtils;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LauncherPlayerControl {

    private EMVideoView exoPlayerView;
    /**
     * Static so HeaderAudioControl can click it; it refers to the button from the most recently
     * constructed instance.
     */
    public static RelativeLayout playAudio;
    private Activity mActivity;

    private String TAG = LauncherPlayerControl.class.getSimpleName();
    /**
     * Empty means no URL has been found yet, which triggers a fetch in playVideo.
     */
    private String mAudioURL = "";
    private boolean isAudioPlaying = false;
    /**
     * Set while a tap's fetch runs, so the click that follows it plays what it found and starts no
     * new fetch.
     */
    private boolean isAudioFetched = false;
    private View view;

    public LauncherPlayerControl(View view, Activity mActivity) {
        this.mActivity = mActivity;
        this.view = view;
        initViews();

    }

    private void initViews() {
        exoPlayerView = (EMVideoView) view.findViewById(R.id.exoPlayerView);
        managePlayerControl();

        //play audio
        playAudio = (RelativeLayout) view.findViewById(R.id.playAudio);
        playAudio.setBackgroundResource(R.drawable.music_icon);
        playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAudioPlaying) {
                    // The key is a two-digit year, month and day joined by underscores, and it
                    // must match the keys stored in XMLHelper.mAudioData.
                    SimpleDateFormat mDateFormat = new SimpleDateFormat("yy_MM_dd");
                    Calendar cal = Calendar.getInstance();
                    String mTodayDate = mDateFormat.format(cal.getTime());
                    // When today's key is missing, mAudioURL keeps the value from an earlier tap.
                    if (XMLHelper.mAudioData.containsKey(mTodayDate))
                        mAudioURL = XMLHelper.mAudioData.get(mTodayDate);
                    playVideo();
                } else {
                    pauseVideo();
                }
            }
        });
    }

    private void playVideo() {
        try {
            if (mAudioURL != null && exoPlayerView != null) {
                // No URL while online: fetch with auto-play. When the fetch finishes, this button
                // is clicked again with fresh data; with still no URL, the player reports the error.
                if (mAudioURL.isEmpty() && AndroidAppUtils.isOnline(mActivity) && !isAudioFetched) {
                    isAudioFetched = true;
                    new HeaderAudioControl(mActivity, true);
                } else {
                    // Cleared so a later tap with still no URL may fetch again.
                    isAudioFetched = false;
                    if (AndroidAppUtils.isOnline(mActivity)) {
                        // The URI is set only when it changed, so a paused track resumes instead
                        // of being reloaded.
                        if (exoPlayerView.getVideoUri() == null || !exoPlayerView.getVideoUri().equals(Uri.parse(mAudioURL))) {
                            exoPlayerView.setVideoURI(Uri.parse(mAudioURL));
                        }
                        exoPlayerView.start();
                        isAudioPlaying = true;
                        playAudio.setBackgroundResource(R.drawable.music_pause_icon);
                    } else {
                        // Offline with a URL: only a toast appears, and the playing state and icon
                        // stay unchanged.
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.network_error));

                    }
                }

            }
        } catch (Exception e) {
            // Any failure is only printed, and the play state stays as it was.
            e.printStackTrace();
        }
    }

    private void managePlayerControl() {
        exoPlayerView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError() {
                // On a playback error the state and icon are reset before the dialog appears, so
                // the next tap tries to play again.
                pauseVideo();
                AppDialogUtils.showAlertDialog(mActivity, mActivity.getResources().getString(R.string.player_error),
                        mActivity.getResources().getString(R.string.ok), null);
                return false;
            }

        });


    }


    /**
     * Resets the flag and the icon even when there is no player view.
     */
    private void pauseVideo() {
        if (exoPlayerView != null) {
            exoPlayerView.pause();
        }
        isAudioPlaying = false;
        playAudio.setBackgroundResource(R.drawable.music_icon);
    }


}
