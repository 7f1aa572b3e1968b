/*
 * A single callback, for the alert dialog's only positive button.
 */
package com.galdatec.launcherapp.iHelper;

/**
 * Called when the OK button of an AppDialogUtils alert dialog is pressed.
 */
public interface AlertDialogClickListener {
    void onClickOfAlertDialogPositive();
}
