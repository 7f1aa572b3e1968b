/*
 * Two callbacks, one per answer; an implementation may leave either one empty.
 */
package com.galdatec.launcherapp.iHelper;

/**
 * Called with the answer of an AppDialogUtils choice dialog.
 */
public interface ChoiceDialogClickListener {
    void onClickOfPositive();

    void onClickOfNegative();
}
