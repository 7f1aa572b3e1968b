/*
 * Stand-in for ExoMedia's OnErrorListener of EMVideoView, which no registry serves: told of a
 * playback error.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError();
}
