/*
 * Lists the saved reminders and offers a button that opens ReminderCreateScreen. loadContentOnGUI
 * fetches the list from DBManager each time it runs. It runs when the view is created and again on
 * every onResume, so a reminder added in the create screen appears on return. An empty-state
 * message shows when there are no reminders, and the header's left button opens the home slider
 * menu.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdatec.launcherapp.Adapter.ReminderAdapter;
import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.HomeViewFragment;
import com.galdatec.launcherapp.Model.ReminderModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.database.DBManager;
import com.galdatec.launcherapp.iHelper.HeaderViewClickListener;

import java.util.List;

public class ReminderListFragment extends Fragment {

    private static final String TAG = ReminderListFragment.class.getSimpleName();
    private Activity mActivity;
    private ListView reminderList;
    private Button createReminder;
    private ReminderAdapter mReminderAdapter;
    private TextView noReminderView;
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reminder_list_screen , container , false);
        initializeView();
        manageHeaderView();
        manageClicks();
        // On first display, onResume follows and loads the list a second time.
        loadContentOnGUI();
        return view;
    }


    // Initialize all the views
    private void initializeView(){
        mActivity = getActivity();
        reminderList = (ListView)view.findViewById(R.id.reminderList);
        createReminder = (Button)view.findViewById(R.id.createReminder);
        noReminderView = (TextView)view.findViewById(R.id.noReminderView);
        // The adapter receives this fragment as well as the activity, and loadContentOnGUI fills
        // it later.
        mReminderAdapter = new ReminderAdapter(mActivity, this);
        reminderList.setAdapter(mReminderAdapter);
        AndroidAppUtils.updateGUIViewsTheme(createReminder , null , null);
    }


    /**
     * Load reminder on GUI
     */
    public void loadContentOnGUI(){

        // A new manager is opened and closed around the single query, so no connection is held
        // between loads.
        DBManager dbManager=new DBManager(mActivity);
        dbManager.open();
        List<ReminderModel> mReminders = dbManager.getAllReminderAlarmList();
        dbManager.close();

        // Show or hide message according to reminder list size
       if(mReminders != null && !mReminders.isEmpty()){
           noReminderView.setVisibility(View.GONE);
       }else{
           noReminderView.setVisibility(View.VISIBLE);
       }

        mReminderAdapter.addUpdateDataIntoList(mReminders);
        // Needed after the data is replaced, so that the ListView redraws.
        mReminderAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        loadContentOnGUI();
    }


    // Assign click listener on create reminder button
    private void manageClicks(){
        createReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the create screen as a separate activity; when that screen closes, this
                // fragment resumes and onResume reloads the list.
                mActivity.startActivity(new Intent(mActivity ,  ReminderCreateScreen.class));
            }
        });
    }


    // Manage Header VIew
    public void manageHeaderView() {
        HeaderViewManager.getInstance().InitializeHeaderView(null, view, manageHeaderClick(), mActivity);
        HeaderViewManager.getInstance().setHeading(true, mActivity.getResources().getString(R.string.reminder));
        HeaderViewManager.getInstance().setLeftSideHeaderView(true, R.drawable.menu_icon, true, false);
    }

    // On click of header left view
    private HeaderViewClickListener manageHeaderClick() {
        HeaderViewClickListener headerViewClickListener = new HeaderViewClickListener() {
            @Override
            public void onClickOfHeaderLeftView() {
                HomeViewFragment.getInstance().openSliderMenu();
            }

            @Override
            public void onClickOfHeaderRightView() {
            }
        };

        return headerViewClickListener;
    }


}
