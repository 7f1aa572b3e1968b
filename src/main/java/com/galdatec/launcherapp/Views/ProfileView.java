/*
 * Shows and edits the stored user profile: name, email and a profile picture, all kept through
 * SessionManager. onCreateView finds the views, sets up the shared header, fills the fields from
 * the session and draws any stored picture. Tapping the picture starts an image chooser. The
 * result comes back through onActivityResult, is shown, is PNG-encoded to Base64, is stored, and
 * is pushed to the sliding menu. Saving checks the name and then the email, and only when both
 * pass does it write the session and refresh the menu's profile data.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.Control.ImagePicker;
import com.galdatec.launcherapp.Control.LeftSlidingMenuControl;
import com.galdatec.launcherapp.CustomView.RoundedImageView;
import com.galdatec.launcherapp.HomeViewFragment;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.iHelper.HeaderViewClickListener;
import com.galdatec.launcherapp.iHelper.Validation;
import com.galdatec.launcherapp.preference.SessionManager;

import java.io.ByteArrayOutputStream;

public class ProfileView extends Fragment implements View.OnClickListener {

    private String TAG = ProfileView.class.getSimpleName();
    private TextInputLayout pwd_txtinpt, userName_txtinpt, email_txtinpt;
    private EditText email_et, password_et, userNameEdit;
    private Button saveViewChanges;
    private RoundedImageView userImage;
    private Activity mActivity;
    /**
     * Request code that ties the chooser result back to this fragment in onActivityResult; results
     * with any other code go to the superclass.
     */
    private static final int PICK_IMAGE_ID = 234;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         view = inflater.inflate(R.layout.profile_screen , container , false);
         // initViews must run first, because every later step reads mActivity or the view fields
         // it sets.
         initViews();
         manageHeaderView();
         loadContentOnGUI();
         updateProfileImageOnGUI();

        return view;
    }


    private void initViews(){
        mActivity = getActivity();
        pwd_txtinpt = (TextInputLayout)view.findViewById(R.id.pwd_txtinpt);
        userName_txtinpt = (TextInputLayout)view.findViewById(R.id.username_txtinpt);
        email_txtinpt = (TextInputLayout)view.findViewById(R.id.email_txtinpt);
        email_et = (EditText) view.findViewById(R.id.email_et);
        password_et = (EditText) view.findViewById(R.id.password_et);
        userNameEdit = (EditText) view.findViewById(R.id.username_et);
        saveViewChanges = (Button)view.findViewById(R.id.saveViewChanges);
        userImage = (RoundedImageView)view.findViewById(R.id.userImage);

        saveViewChanges.setOnClickListener(this);
        userImage.setOnClickListener(this);

        AndroidAppUtils.updateGUIViewsTheme(saveViewChanges , null , null);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.userImage:
                onPickImage();
                break;
            case R.id.saveViewChanges:

                // The && short-circuits, so when the name is empty the email is not checked and
                // its error stays as it was; both must pass before anything is stored or the
                // keyboard is closed.
                if(validateUsername() && validateEmail()) {
                    saveUserPreferenceData();
                    AndroidAppUtils.keyboardDown(mActivity);
                }
                break;
        }
    }

    /**
     *  On click of user profile image
     */
    public void onPickImage() {

        Intent chooseImageIntent = ImagePicker.getPickImageIntent(mActivity);
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_IMAGE_ID:
                // A null bitmap leaves both the image view and the stored image untouched.
                Bitmap bitmap = ImagePicker.getImageFromResult(mActivity, resultCode, data);
                AndroidAppUtils.showErrorLog(TAG, "bitmap is null :"+bitmap);
                if(bitmap != null){
                    userImage.setImageBitmap(bitmap);
                    convertBitmapToBase64(bitmap);
                }else{
                    AndroidAppUtils.showErrorLog(TAG, "bitmap is null :"+bitmap);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     *
     * @param bitmap
     * Convert bitmap to BaseString to store in SharePreference
     */
    private void convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the whole bitmap is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String input = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // Replaces any earlier stored image; updateProfileImageOnGUI decodes this same string the
        // next time the view is created.
        SessionManager.getInstance(mActivity).storeUserImage(input);
        // Now update profile pic on slider menu
        LeftSlidingMenuControl.mLeftSlidingMenuControl.updateProfileImageOnGUI();
    }


    // Update profile data on GUI any case
    private void loadContentOnGUI(){
        // The null checks make this do nothing for a field that was not found in the layout.
        if(userNameEdit != null) userNameEdit.setText(SessionManager.getInstance(mActivity).getUserName());
        if(email_et != null) email_et.setText(SessionManager.getInstance(mActivity).getUserEmail());
    }


    /**
     *
     * Call this method from outside of class to update userImage
     * If user upload the profile pic first time than it update from outside of this class
     */
    public void updateProfileImageOnGUI(){
        // Does nothing before onCreateView has found userImage, and keeps the current picture when
        // nothing decodable is stored.
        if(userImage != null) {
            Bitmap mUserPic = base64ToImage(SessionManager.getInstance(mActivity).getUserImage());
            if (mUserPic != null) {
                userImage.setImageBitmap(mUserPic);
            }
        }
    }

    // convert base64str to bitmap
    private Bitmap base64ToImage(String base64Str){
        Bitmap decodedByte = null;
        // A null string throws at isEmpty and bad Base64 throws in decode; both are caught and
        // give null. An empty string also gives null, and so do bytes that BitmapFactory cannot
        // decode.
        try {
            if (!base64Str.isEmpty()) {
                // Drops everything up to the first comma, so "prefix,payload" decodes only
                // "payload"; with no comma, indexOf gives -1, adding 1 makes 0, and the whole
                // string is decoded.
                String base64Image = base64Str.substring(base64Str.indexOf(",") + 1);
                byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedByte;
    }


    // Save user preference data
    private void saveUserPreferenceData(){
        // The first argument, which SignInViewControl fills with the password, is passed empty
        // here; the email is trimmed but the name is stored as typed.
        SessionManager.getInstance(mActivity).createLoginSession("" ,
                email_et.getText().toString().trim() , userNameEdit.getText().toString());

        LeftSlidingMenuControl.mLeftSlidingMenuControl.updateProfileDataOnGUI();
    }


    // Manage Header VIew
    public void manageHeaderView() {
        // Passes a null activity together with this fragment's root view; the listener built below
        // opens the home slider menu when the left header view is tapped.
        HeaderViewManager.getInstance().InitializeHeaderView(null, view, manageHeaderClick(), mActivity);
        HeaderViewManager.getInstance().setHeading(true, mActivity.getResources().getString(R.string.user_profile));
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

        // Three checks run in order: empty text, then the two Validation rules applied to the
        // field; any failure shows the same message and moves focus to the email field.
        if (email.isEmpty() || !Validation.isEmailAddress(email_et, true) || !Validation.isEmailValidForDot(email_et)) {
            isSuccess = false;
            email_txtinpt.setError(mActivity.getString(R.string.err_msg_email));
            AndroidAppUtils.requestFocus(mActivity,  email_et);
        } else {
            email_txtinpt.setErrorEnabled(false);
        }
        return isSuccess;
    }

    // Validate Password
    private boolean validatePassword() {

        // Unlike the other checks, this one reads the password untrimmed and does not move focus.
        boolean isSuccess = false;
        String pwd = password_et.getText().toString();

        if (pwd.isEmpty()) {
            pwd_txtinpt.setError(mActivity.getString(R.string.err_msg_password));
        } else {
            isSuccess = true;
            pwd_txtinpt.setErrorEnabled(false);
        }
        return isSuccess;
    }

}
