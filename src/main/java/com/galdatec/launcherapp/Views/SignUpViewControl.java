/*
 * Drives a sign-up overlay inside a given root view. At construction it finds the fields and shows
 * the overlay only when the session is not logged in. Registering checks the user name and then
 * the email. When both pass, it stores the email and name in the session with an empty password,
 * refreshes the sliding menu, hides the overlay and closes the keyboard. updateSignUPColorGUITheme
 * restyles the register button and is left for the owner to call.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galdatec.launcherapp.Control.LeftSlidingMenuControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.iHelper.Validation;
import com.galdatec.launcherapp.preference.SessionManager;

public class SignUpViewControl implements View.OnClickListener{

    private String TAG = SignUpViewControl.class.getSimpleName();
    private Activity mActivity;
    private TextInputLayout userName_txtinpt, email_txtinpt;
    private EditText userNameEdit, email_et;
    private Button registerView;
    private RelativeLayout signupBlurView;
    private View view;

    /**
     * The given view must contain all the looked-up ids, because initViews runs immediately.
     */
    SignUpViewControl(View view, Activity mActivity) {
        this.mActivity = mActivity;
        this.view = view;
        initViews();
    }


    // Initialize all the views
    private void initViews(){
        userName_txtinpt = (TextInputLayout)view.findViewById(R.id.username_txtinpt);
        email_txtinpt = (TextInputLayout)view.findViewById(R.id.email_txtinpt);
        email_et = (EditText)view.findViewById(R.id.email_et);
        userNameEdit = (EditText)view.findViewById(R.id.username_et);
        registerView = (Button)view.findViewById(R.id.registerView);
        signupBlurView = (RelativeLayout)view.findViewById(R.id.signup_blur_view);

        // Check if user is already login then don't show sign up
        if(SessionManager.getInstance(mActivity).isLoggedIn()){
            signupBlurView.setVisibility(View.GONE);
        }else{
            signupBlurView.setVisibility(View.VISIBLE);
        }

        registerView.setOnClickListener(this);

    }

    // Update GUI Theme
    public void updateSignUPColorGUITheme(){
        AndroidAppUtils.updateGUIViewsTheme(registerView ,null , null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.registerView:

                // Short-circuit: an empty name stops before the email is checked, so only the name
                // error is shown.
                if(validateUsername() && validateEmail()) {
                    saveUserPreferenceData();
                    // Hidden only after the session has been written and the menu refreshed.
                    signupBlurView.setVisibility(View.GONE);
                    AndroidAppUtils.keyboardDown(mActivity);
                }
                break;

        }
    }


    // Save user preference data
    private void saveUserPreferenceData(){
        // The first argument is empty; the email is trimmed and the name is stored as typed, the
        // same as in ProfileView's save.
        SessionManager.getInstance(mActivity).createLoginSession("" ,
                email_et.getText().toString().trim() , userNameEdit.getText().toString());

        // Uses the static menu control instance, which must already be set when a registration
        // succeeds.
        LeftSlidingMenuControl.mLeftSlidingMenuControl.updateProfileDataOnGUI();
    }


    // Validate Username
    private boolean validateUsername() {

        boolean isSuccess = false;
        String userName = userNameEdit.getText().toString().trim();

        if (userName.isEmpty()) {
            userName_txtinpt.setError(mActivity.getString(R.string.err_msg_username));
            AndroidAppUtils.requestFocus(mActivity, userNameEdit);
        } else {
            isSuccess = true;
            userName_txtinpt.setErrorEnabled(false);
        }
        return isSuccess;
    }

    // Validate Email
    private boolean validateEmail() {

        boolean isSuccess = true;
        String email =  email_et.getText().toString().trim();

        // Any of the three failures shows the same message and moves focus to the email field.
        if (email.isEmpty() || !Validation.isEmailAddress(email_et, true) || !Validation.isEmailValidForDot(email_et)) {
            isSuccess = false;
            email_txtinpt.setError(mActivity.getString(R.string.err_msg_email));
            AndroidAppUtils.requestFocus(mActivity,  email_et);
        } else {
            email_txtinpt.setErrorEnabled(false);
        }
        return isSuccess;
    }

}
