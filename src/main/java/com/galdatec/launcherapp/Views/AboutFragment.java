/*
 * Inflates the shared text page, sets up its slide-menu header and fills the text with the about
 * string.
 */
package com.galdatec.launcherapp.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.R;

/**
 * About the app: its version and what it does, under the menu-icon header.
 */
public class AboutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_page, container, false);
        // The header lives in this page's own layout, so the inflated view is searched rather than
        // the activity.
        HeaderViewManager.getInstance().initializeMenuPageHeader(view, getActivity(), R.string.about);
        ((TextView) view.findViewById(R.id.pageText)).setText(R.string.about_text);
        return view;
    }
}
