/*
 * Two callbacks, one for each side of the header.
 */
package com.galdatec.launcherapp.iHelper;

/**
 * Taps on the header that HeaderViewManager drives.
 */
public interface HeaderViewClickListener {
    void onClickOfHeaderLeftView();

    void onClickOfHeaderRightView();
}
