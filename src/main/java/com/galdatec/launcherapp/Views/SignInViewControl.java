/*
 * Wires up the sign-in form that is already part of the given activity's layout. The constructor
 * looks up the fields and registers itself as the click listener on the login button. On a click
 * the email is checked first and the password second. Only when both pass are the password and the
 * trimmed email written to the session through SessionManager, with an empty user name.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.iHelper.Validation;
import com.galdatec.launcherapp.preference.SessionManager;

public class SignInViewControl implements View.OnClickListener{

    private String TAG = SignInViewControl.class.getSimpleName();
    private Activity mActivity;
    private TextInputLayout inputLayoutPassword, userEmail_txtinpt;
    private EditText userEmail_et, password_et;
    private Button loginView;
    private TextView signupTxt;

    /**
     * The activity must already have its content view set, because the views are looked up through
     * it right away.
     */
    SignInViewControl(Activity mActivity) {
        this.mActivity = mActivity;
        initViews();
    }


    // Initialize all the views
    private void initViews(){
        userEmail_txtinpt = (TextInputLayout)mActivity.findViewById(R.id.userEmail_txtinpt);
        inputLayoutPassword = (TextInputLayout)mActivity.findViewById(R.id.pwd_txtinpt);
        userEmail_et = (EditText)mActivity.findViewById(R.id.userEmail_et);
        password_et = (EditText)mActivity.findViewById(R.id.password_et);
        loginView = (Button)mActivity.findViewById(R.id.loginView);
        signupTxt = (TextView)mActivity.findViewById(R.id.signupTxt);
        loginView.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.loginView:

                // Short-circuit: an invalid email stops before the password is checked, so only
                // the email error is shown.
                if( validateEmail() && validatePassword()){
                    saveUserPreferenceData();
                }
                break;
        }
    }


    // Save user preference data
    private void saveUserPreferenceData(){
        // The password is stored as typed while validation trims it, so " abc " passes and is
        // saved with its spaces.
        SessionManager.getInstance(mActivity).createLoginSession( password_et.getText().toString(),
                userEmail_et.getText().toString().trim() , "");
    }


    // Validate Email
    private boolean validateEmail() {

        boolean isEmailSuccess = true;
        String email =  userEmail_et.getText().toString().trim();

        if (email.isEmpty() || !Validation.isEmailAddress(userEmail_et, true) || !Validation.isEmailValidForDot(userEmail_et)) {
            isEmailSuccess = false;
            userEmail_txtinpt.setError(mActivity.getString(R.string.err_msg_email));
            AndroidAppUtils.requestFocus(mActivity,  userEmail_et);
        } else {
            userEmail_txtinpt.setErrorEnabled(false);
        }
        return isEmailSuccess;
    }


    // Validate Password
    private boolean validatePassword() {

        boolean isPasswordSuccess= false;
        // Trimmed, so a password made only of spaces is rejected.
        String pwd = password_et.getText().toString().trim();

        if (pwd.isEmpty()) {
            inputLayoutPassword.setError(mActivity.getString(R.string.err_msg_password));
        } else {
            isPasswordSuccess= true;
            inputLayoutPassword.setErrorEnabled(false);
        }

        return isPasswordSuccess;
    }

}
