/*
 * Shows modal AlertDialogs with a message and either one button or two, and reports the tap to a
 * listener interface.
 */
package com.galdatec.launcherapp.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galdatec.launcherapp.iHelper.AlertDialogClickListener;
import com.galdatec.launcherapp.iHelper.ChoiceDialogClickListener;

/**
 * Message dialogs: one with a single button, one with a choice of two.
 */
public class AppDialogUtils {

    /**
     * The listener may be null; the button then only closes the dialog.
     */
    public static void showAlertDialog(Activity mActivity, String message, String buttonText,
                                       final AlertDialogClickListener listener) {
        // Not cancelable, so the back key or a tap outside can't close it; only the button does,
        // after the listener runs.
        new AlertDialog.Builder(mActivity).setMessage(message).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickOfAlertDialogPositive();
                        }
                    }
                }).show();
    }

    public static void showChoiceDialog(Activity mActivity, String message, String positiveText,
                                        String negativeText, final ChoiceDialogClickListener listener) {
        // The same non-cancelable dialog; here the listener is used without a null check, so one
        // must be passed.
        new AlertDialog.Builder(mActivity).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button closes the dialog once its callback returns.
                        listener.onClickOfPositive();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOfNegative();
                    }
                }).show();
    }
}
