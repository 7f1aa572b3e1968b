/*
 * Holds one shared touch listener that gives tappable views feedback while they are pressed.
 */
package com.galdatec.launcherapp.CustomView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared touch feedback for tappable views.
 */
public class CustomActivity {

    /**
     * Dims a view while it is pressed; it returns false, so the click still goes through.
     */
    public static final View.OnTouchListener TOUCH = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        }
    };
}
