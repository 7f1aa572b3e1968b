/*
 * Shows the password page: onCreateView inflates the form and sets its header, and onViewCreated
 * hands the form to SignInViewControl.
 */
package com.galdatec.launcherapp.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.R;

/**
 * The password page: the sign-in form that SignInViewControl drives.
 */
public class PasswordProtectionView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_protection_screen, container, false);
        HeaderViewManager.getInstance().initializeMenuPageHeader(view, getActivity(), R.string.password_protection);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // By onViewCreated the view has been added to its container, so the activity's
        // findViewById can reach the form. During onCreateView it could not.
        super.onViewCreated(view, savedInstanceState);
        // SignInViewControl looks its views up in the activity, which holds the form from now on.
        new SignInViewControl(getActivity());
    }
}
