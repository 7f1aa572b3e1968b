/*
 * Brings the home activity up through its full lifecycle on a fixed 411×891 dp screen, then keeps
 * running the main looper in short steps so answers from worker threads get handled. It then
 * paints the window into a bitmap. Native graphics mode makes that drawing produce real pixels.
 */
package com.galdatec.launcherapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (the normal test run leaves it out): launches the launcher as Android
 * would, lets the main looper run, and writes a screenshot to target/launcher.png.
 * Run: mvn test -Dtest=LauncherStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LauncherStart {

    @Test
    public void start() throws Exception {
        HomeViewFragment activity = Robolectric.buildActivity(HomeViewFragment.class).setup().get();
        // Gives the update check and the audio feed time to answer.
        for (int i = 0; i < 100; i++) {
            // Each pass runs the main-looper tasks due so far and sleeps 20 ms, about two seconds
            // over 100 passes; answers arriving later miss the picture.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size is the screen size from the qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
