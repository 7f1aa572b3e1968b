/*
 * Checks sign-up, sign-in and the profile from the home screen by typing into its fields, tapping
 * its buttons and reading errors back from their TextInputLayouts. The stored state is read
 * through SessionManager and through the menu's name and picture views. A second home activity
 * shows what survives past the first one. Native graphics mode gives real bitmaps, so the picked
 * picture can be checked pixel by pixel.
 */
package com.galdatec.launcherapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatec.launcherapp.preference.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signUpNeedsANameAndAGoodAddress() {
        HomeViewFragment home = startHome();
        View overlay = home.findViewById(R.id.signup_blur_view);
        // Tapping register with every field empty reports the missing name first.
        click(home, R.id.registerView);
        assertEquals(app.getString(R.string.err_msg_username), error(home, R.id.username_txtinpt));

        type(home, R.id.username_et, "Maria");
        // One address has no dot after the @ and the other has two dots in a row; both must be
        // refused, and the first assertion argument names the address that failed.
        for (String badAddress : new String[]{"maria@example", "maria..x@example.com"}) {
            type(home, R.id.email_et, badAddress);
            click(home, R.id.registerView);
            assertEquals(badAddress, app.getString(R.string.err_msg_email), error(home, R.id.email_txtinpt));
        }
        assertFalse(SessionManager.getInstance(app).isLoggedIn());
        // After the refusals the user stays signed out and the sign-up overlay stays up.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        type(home, R.id.email_et, "maria@example.com");
        click(home, R.id.registerView);
        // A valid name and address hide the overlay, store the address and put the name in the
        // menu.
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("maria@example.com", SessionManager.getInstance(app).getUserEmail());
        assertEquals("Maria", ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());
    }

    @Test
    public void theProfileKeepsTheNameAndThePickedPictureForTheMenu() throws Exception {
        // An 8×8 all-red PNG is served for the content URI, so any pixel of the loaded picture,
        // here the centre (4,4), must be red.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://media/picture/1");
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));

        HomeViewFragment home = startHome();
        click(home, R.id.userProfileView);
        type(home, R.id.username_et, "Maria");
        type(home, R.id.email_et, "maria@example.com");
        click(home, R.id.saveViewChanges);
        assertEquals("Maria", ((TextView) home.findViewById(R.id.userNameTxt)).getText().toString());

        // The picture on the profile page opens a chooser for a result; feeding the URI back as
        // its data makes the app load the picture.
        HomeScreenTest.shownPage(home).getView().findViewById(R.id.userImage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(Color.RED, menuPicture(home).getPixel(4, 4));

        // A fresh home activity shows the same picture, so it was kept beyond the first activity.
        assertEquals(Color.RED, menuPicture(startHome()).getPixel(4, 4));
    }

    @Test
    public void signInStoresTheEmailOnlyWithAPassword() {
        HomeViewFragment home = startHome();
        click(home, R.id.passwordProtectionMenu);
        type(home, R.id.userEmail_et, "maria@example.com");
        // Signing in without a password shows the password error and stores nothing.
        click(home, R.id.loginView);
        assertEquals(app.getString(R.string.err_msg_password), error(home, R.id.pwd_txtinpt));
        assertFalse(SessionManager.getInstance(app).isLoggedIn());

        type(home, R.id.password_et, "secret");
        click(home, R.id.loginView);
        assertTrue(SessionManager.getInstance(app).isLoggedIn());
        assertEquals("maria@example.com", SessionManager.getInstance(app).getUserEmail());
        // The error is cleared once signing in succeeds.
        assertNull(((TextInputLayout) home.findViewById(R.id.pwd_txtinpt)).getError());
    }

    private static Bitmap menuPicture(HomeViewFragment home) {
        // The picture sits inside the menu's profile view; the cast fails if its drawable is not a
        // BitmapDrawable.
        ImageView image = (ImageView) home.findViewById(R.id.userProfileView).findViewById(R.id.userImage);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Gives null when the layout shows no error, so tests can compare the result with
        // assertNull.
        return error == null ? null : error.toString();
    }
}
