/*
 * Builds the home page and the app grid that the home and remove-apps pages both use. onCreateView
 * wires the header, player, audio and sign-up controls onto the inflated layout. onResume calls
 * showAppsGrid, which syncs the database with the launchable activities the package manager
 * reports, refills the shared GlobalConfig.appsModelList and binds the visible apps to the grid.
 * getHiddenPackages reads the hidden-apps table for this class and for HideAppsFragment.
 * GlobalConfig.isDeleteFeatureEnable decides at tap time whether a tap opens an app or offers to
 * remove it.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galdatec.launcherapp.Control.HeaderAudioControl;
import com.galdatec.launcherapp.Control.HeaderViewControl;
import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.Control.LauncherPlayerControl;
import com.galdatec.launcherapp.Model.AppModel;
import com.galdatec.launcherapp.Model.HiddenAppModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.AppDialogUtils;
import com.galdatec.launcherapp.Utils.GlobalConfig;
import com.galdatec.launcherapp.database.DBManager;
import com.galdatec.launcherapp.iHelper.ChoiceDialogClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home page: the header with today's calendar page and the companion app buttons, today's
 * audio, the sign-up overlay and the grid of installed apps.
 */
public class LauncherHomeFragment extends Fragment {

    /**
     * Found once in onCreateView and refilled on each onResume.
     */
    private GridView appsGrid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.launcher_home, container, false);
        // The header sets the theme that the other parts take their colour from.
        new HeaderViewControl(getActivity(), view);
        HeaderViewManager.getInstance().initializeMenuPageHeader(view, getActivity(), R.string.app_name);
        new LauncherPlayerControl(view, getActivity());
        new HeaderAudioControl(getActivity());
        new SignUpViewControl(view, getActivity()).updateSignUPColorGUITheme();
        appsGrid = (GridView) view.findViewById(R.id.appsGrid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every return, so opened, hidden and removed apps are taken into account.
        showAppsGrid(getActivity(), appsGrid);
    }

    /**
     * The packages of the apps hidden from the grid.
     */
    static HashSet<String> getHiddenPackages(DBManager dbManager) {
        // A set gives fast lookups in the per-app loops, and duplicate rows collapse into one
        // entry.
        HashSet<String> hiddenPackages = new HashSet<>();
        for (HiddenAppModel hiddenApp : dbManager.getHiddenAppsData()) {
            hiddenPackages.add(hiddenApp.getAppPackage());
        }
        return hiddenPackages;
    }

    /**
     * Records each installed launchable app once, keeps those still installed in
     * GlobalConfig.appsModelList, most used first, and shows them on the grid but for the hidden
     * ones. A tap opens the app, or asks to remove it while GlobalConfig.isDeleteFeatureEnable.
     */
    static void showAppsGrid(final Activity mActivity, GridView grid) {
        final PackageManager pm = mActivity.getPackageManager();
        final HashMap<String, ResolveInfo> installed = new HashMap<>();
        DBManager dbManager = new DBManager(mActivity);
        dbManager.open();
        // Only activities in the launcher category are queried, so packages with no launchable
        // activity never reach the grid.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
            // Keyed by package: if a package has several launcher activities, the last one
            // reported wins, and its label and icon are used.
            installed.put(info.activityInfo.packageName, info);
            // Runs for every installed app on every refresh, with 0 as the last argument.
            // AppsTest's reordering that survives pause and resume shows that existing rows keep
            // their count.
            dbManager.insertAppsIntoDB(info.loadLabel(pm).toString(), info.activityInfo.packageName, 0);
        }
        HashSet<String> hiddenPackages = getHiddenPackages(dbManager);
        // A new list rather than clear(), so anything still holding the old list keeps its
        // contents. The field then holds every installed app, hidden ones included, in database
        // order.
        GlobalConfig.appsModelList = new ArrayList<>();
        final ArrayList<AppModel> shownApps = new ArrayList<>();
        // The order of this list sets the grid order; AppsTest shows the most-opened apps come
        // first.
        for (AppModel app : dbManager.getListOfApps()) {
            // Rows whose package is no longer launchable get no ResolveInfo and are skipped, which
            // is how uninstalled apps leave the grid.
            ResolveInfo info = installed.get(app.getmAppPackage());
            if (info != null) {
                // The label is reloaded from the system on each refresh, so a changed label
                // replaces the stored one.
                app.setmAppName(info.loadLabel(pm).toString());
                GlobalConfig.appsModelList.add(app);
                if (!hiddenPackages.contains(app.getmAppPackage())) {
                    shownApps.add(app);
                }
            }
        }
        dbManager.close();

        // 48 dp in pixels, truncated toward zero: at density 2.0 this is 96, and at 1.5 it is 72.
        final int iconSize = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
        // app_item must have a TextView as its root, because getView casts the view ArrayAdapter
        // inflates from it.
        grid.setAdapter(new ArrayAdapter<AppModel>(mActivity, R.layout.app_item, shownApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView appView = (TextView) super.getView(position, convertView, parent);
                appView.setText(getItem(position).getmAppName());
                // installed holds every shown package, since shownApps was filtered against it.
                Drawable icon = installed.get(getItem(position).getmAppPackage()).loadIcon(pm);
                // setCompoundDrawables uses the drawable's bounds as they are, so without explicit
                // bounds the icon would draw at zero size.
                icon.setBounds(0, 0, iconSize, iconSize);
                appView.setCompoundDrawables(null, icon, null, null);
                return appView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownApps, the list the adapter shows, so hidden apps never
                // shift it.
                final AppModel app = shownApps.get(position);
                // The flag is read at tap time, so the same grid code opens apps on the home page
                // and asks to remove them while RemoveAppsFragment is resumed.
                if (!GlobalConfig.isDeleteFeatureEnable) {
                    AndroidAppUtils.openAppNow(app.getmAppPackage(), app.getmAppName(), mActivity);
                    return;
                }
                AppDialogUtils.showChoiceDialog(mActivity, mActivity.getString(R.string.remove_app_confirmation, app.getmAppName()),
                        mActivity.getString(R.string.ok), mActivity.getString(R.string.cancel), new ChoiceDialogClickListener() {
                            @Override
                            public void onClickOfPositive() {
                                // This only starts the system uninstaller. The grid changes on the
                                // next onResume, once the package is gone.
                                mActivity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getmAppPackage())));
                            }

                            @Override
                            public void onClickOfNegative() {
                            }
                        });
            }
        });
    }
}
