/*
 * Builds the chooser intent for picking an image and decodes the image that the chosen app
 * returns.
 */
package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galdatec.launcherapp.R;

import java.io.InputStream;

/**
 * Lets the user choose a picture and reads the chosen one.
 */
public class ImagePicker {

    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return Intent.createChooser(pickIntent, context.getString(R.string.choose_image));
    }

    /**
     * The chosen image, or null when the choice was cancelled or the image can't be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        // try-with-resources closes the stream; decodeStream gives null for data it can't decode,
        // and any exception also ends in null.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
