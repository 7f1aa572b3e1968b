/*
 * Shows the app grid with removal switched on: it reuses LauncherHomeFragment.showAppsGrid on its
 * own grid while GlobalConfig.isDeleteFeatureEnable is true, so a tap asks to uninstall instead of
 * opening. The flag is set in onResume before the grid is built and cleared in onPause, so it is
 * on only while this page is in front.
 */
package com.galdatec.launcherapp.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.GlobalConfig;

/**
 * The installed apps, where a tap asks to remove the app rather than opening it.
 */
public class RemoveAppsFragment extends Fragment {

    private GridView appsGrid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remove_apps_screen, container, false);
        HeaderViewManager.getInstance().initializeMenuPageHeader(view, getActivity(), R.string.remove_apps);
        appsGrid = (GridView) view.findViewById(R.id.appsGrid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing is on only while this page is shown; the grid is listed afresh after the
        // system's uninstall screen.
        GlobalConfig.isDeleteFeatureEnable = true;
        LauncherHomeFragment.showAppsGrid(getActivity(), appsGrid);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so the home grid, which reads the same global flag, opens
        // apps again once this page leaves.
        GlobalConfig.isDeleteFeatureEnable = false;
        super.onPause();
    }
}
