/*
 * Fragment used as one header page, showing the date text of a CalendarDataModel. setItem must run
 * before onCreateView, because onCreateView reads the model it stores to fill the date text.
 * Tapping anywhere on the page starts the FullBannerView activity, while tapping the date text
 * opens the liturgical calendar app through AndroidAppUtils. The activity reference and the date
 * TextView are static, so every instance shares them.
 */
package com.galdatec.launcherapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdatec.launcherapp.Model.CalendarDataModel;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Views.FullBannerView;

/**
 * Row Fragment view.
 * This class is responsible to show header row
 */
public class HeaderRowFragmentView extends Fragment {

    /**
     * Static, so it points at the date view of whichever instance created its view last.
     */
    private static TextView mHeaderDayTxt;
    /**
     * Static and overwritten by each setItem call, so all instances start activities from the most
     * recently passed activity.
     */
    private static Activity mActivity;
    CalendarDataModel mHeaderModel;
    String TAG = HeaderRowFragmentView.class.getSimpleName();

    public static Fragment getInstance() {
        Fragment fragment = new HeaderRowFragmentView();
        return fragment;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_view_row, container, false);
        mHeaderDayTxt = (TextView) view.findViewById(R.id.mDateOfTheDay);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(new Intent(mActivity, FullBannerView.class));
            }
        });
        // A null model, from setItem not having run, throws inside this try; the error is printed
        // and the page is returned without date text.
        try {
            AndroidAppUtils.showLog(TAG, "setItem Date after :" + mHeaderModel.getmDateForGUI());
            if (mHeaderDayTxt != null) {
                mHeaderDayTxt.setText(mHeaderModel.getmDateForGUI());
                mHeaderDayTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidAppUtils.openAppNow(AndroidAppUtils.LITURGICAL_CALENDAR_APP_PACKAGE, AndroidAppUtils.LITURGICAL_CALENDAR_APP_NAME, mActivity);
                    }
                });
            } else {
                AndroidAppUtils.showErrorLog(TAG, "mHeaderDayTxt is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Stores the activity and model for the later onCreateView; the page tag is accepted but not
     * used.
     */
    public void setItem(Activity mActivity, CalendarDataModel HeaderModel, String pageTag) {
        AndroidAppUtils.showLog(TAG, "setItem Date :" + HeaderModel.getmDateForGUI());
        HeaderRowFragmentView.mActivity = mActivity;
        mHeaderModel = HeaderModel;
    }
}
