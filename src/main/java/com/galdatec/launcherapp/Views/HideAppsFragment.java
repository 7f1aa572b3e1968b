/*
 * Lets the user choose which launchable apps are hidden from the home grid. onCreateView lists the
 * names from GlobalConfig.appsModelList in a multiple-choice ListView and pre-checks each row
 * whose package is in the hidden-apps table. The save button rewrites that table from the checked
 * rows, then clicks the home menu item. Row i always stands for GlobalConfig.appsModelList.get(i),
 * so the list must not change between showing the page and saving.
 */
package com.galdatec.launcherapp.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.Control.LeftSlidingMenuControl;
import com.galdatec.launcherapp.Model.AppModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.GlobalConfig;
import com.galdatec.launcherapp.database.DBManager;
import com.galdatec.launcherapp.database.DatabaseIhelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The installed apps with a check each, the hidden ones checked; saving makes the checked ones
 * the hidden set and goes back home.
 */
public class HideAppsFragment extends Fragment {

    /**
     * Kept as a field because the save handler reads its checked positions after onCreateView
     * returns.
     */
    private ListView appsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hide_apps_screen, container, false);
        HeaderViewManager.getInstance().initializeMenuPageHeader(view, getActivity(), R.string.hide_apps);
        appsList = (ListView) view.findViewById(R.id.appsList);
        Button saveHiddenApps = (Button) view.findViewById(R.id.saveHiddenApps);
        AndroidAppUtils.updateGUIViewsTheme(saveHiddenApps);

        ArrayList<String> appNames = new ArrayList<>();
        // Names are added in list order, so each row index matches the model index used below and
        // in saveHiddenApps.
        for (AppModel app : GlobalConfig.appsModelList) {
            appNames.add(app.getmAppName());
        }
        appsList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, appNames));
        DBManager dbManager = new DBManager(getActivity());
        // The database is opened only long enough to read the hidden packages.
        dbManager.open();
        HashSet<String> hiddenPackages = LauncherHomeFragment.getHiddenPackages(dbManager);
        dbManager.close();
        for (int i = 0; i < GlobalConfig.appsModelList.size(); i++) {
            // Checks are matched by package, not by name, so an app whose label changes keeps its
            // hidden state.
            appsList.setItemChecked(i, hiddenPackages.contains(GlobalConfig.appsModelList.get(i).getmAppPackage()));
        }

        saveHiddenApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHiddenApps();
                // Clicking the home menu item brings back the home page, and its onResume rebuilds
                // the grid without the newly hidden apps.
                LeftSlidingMenuControl.homeMenu.performClick();
            }
        });
        return view;
    }

    private void saveHiddenApps() {
        DBManager dbManager = new DBManager(getActivity());
        dbManager.open();
        // The table is emptied first so unchecked apps drop out. The result is exactly the checked
        // set: checking rows 0 and 2 of three stores two rows.
        dbManager.emptyTable(DatabaseIhelper.DB_HIDDEN_APPS_TABLE);
        for (int i = 0; i < GlobalConfig.appsModelList.size(); i++) {
            if (appsList.isItemChecked(i)) {
                AppModel app = GlobalConfig.appsModelList.get(i);
                dbManager.insertHiddenAppsIntoDB(app.getmAppName(), app.getmAppPackage());
            }
        }
        dbManager.close();
    }
}
