/*
 * Stand-in for ExoMedia's EMVideoView, which no registry serves (exomedia 5 dropped it): the
 * playing is handed on to android.widget.VideoView.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.listener.OnErrorListener;

/**
 * Playback here always runs on the platform VideoView and its MediaPlayer, whereas ExoMedia's
 * EMVideoView plays through ExoPlayer where the device supports it.
 */
public class EMVideoView extends VideoView {

    private Uri videoUri;

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        super.setVideoURI(uri);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /**
     * The listener is told of every playback error; VideoView's own error dialog is not shown.
     */
    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError();
                return true;
            }
        });
    }
}
