/*
 * Activity where the user names a new reminder and saves it. onCreate loads the layout, finds the
 * views, colours the status bar for the current theme, attaches the save handler and sets up a
 * header whose left button goes back. Saving needs a non-blank title. The title goes into the
 * static mAlarmTitle, ManageReminder.onSaveClick is called, and the OK button of a confirmation
 * dialog closes the screen through onBackPressed.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.Control.ManageReminder;
import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.AppDialogUtils;
import com.galdatec.launcherapp.iHelper.AlertDialogClickListener;
import com.galdatec.launcherapp.iHelper.HeaderViewClickListener;

public class ReminderCreateScreen extends Activity{

    private static final String TAG = ReminderCreateScreen.class.getSimpleName();
    private Activity mActivity;
    private ManageReminder mManageReminder;
    private EditText reminder_name_et;
    private TextInputLayout reminder_name_txtinpt;
    private Button saveReminder;
    /**
     * Public and static, so the last saved title stays readable outside this activity after it
     * closes, until the next save overwrites it.
     */
    public static String mAlarmTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_view);
        initViews();
        updateThemeOfAllAppsColor();
        assignClickOnGUI();
        manageHeaderView();
    }

    // Initialization of views
    private void initViews() {
        mActivity = this;
        reminder_name_et = (EditText) findViewById(R.id.reminder_name_et);
        reminder_name_txtinpt = (TextInputLayout) findViewById(R.id.reminder_name_txtinpt);
        saveReminder = (Button) findViewById(R.id.saveReminder);
        // Built once here, after the views exist, and reused for every save on this screen.
        mManageReminder = new ManageReminder(null, mActivity, this);
        AndroidAppUtils.updateGUIViewsTheme(saveReminder, null, null);
    }


    /**
     * Update GUI View
     */
    public void updateThemeOfAllAppsColor() {

        // Compared ignoring case; if CURRENT_THEME matches none of the four themes, the status bar
        // colour is left as it is.
        if (AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_WHITE)) {
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_white_dark);
        } else if (AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_GREEN)) {
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_green_dark);
        } else if (AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_PURPLE)) {
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_purple_dark);
        } else if (AppThemeControl.CURRENT_THEME
                .equalsIgnoreCase(AppThemeControl.THEME_RED)) {
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_red_dark);
        }
    }


    private void assignClickOnGUI() {
        saveReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkValidation()) {
                    // The raw, untrimmed text is stored, and it is set before onSaveClick so the
                    // field already holds the new title during that call.
                    mAlarmTitle = reminder_name_et.getText().toString();
                    mManageReminder.onSaveClick();


                    // Show a dialog
                    AppDialogUtils.showAlertDialog(mActivity, mActivity.getResources().getString(R.string.reminder_set_success), mActivity.getResources().getString(R.string.ok), redirectUserToHomeScreen());
                }
            }
        });
    }


    // Redirect user to home screen
    private AlertDialogClickListener redirectUserToHomeScreen(){
        AlertDialogClickListener mAlertDialogClickListener = new AlertDialogClickListener() {
            @Override
            public void onClickOfAlertDialogPositive() {
                onBackPressed();
            }
        };
        return mAlertDialogClickListener;
    }

    public void manageHeaderView() {
        HeaderViewManager.getInstance().InitializeHeaderView(mActivity, null, manageHeaderClick(), mActivity);
        HeaderViewManager.getInstance().setHeading(true, mActivity.getResources().getString(R.string.reminder));
        HeaderViewManager.getInstance().setLeftSideHeaderView(true, R.drawable.back_icon, false, true);
    }


    private HeaderViewClickListener manageHeaderClick() {

        HeaderViewClickListener headerViewClickListener = new HeaderViewClickListener() {
            @Override
            public void onClickOfHeaderLeftView() {
               onBackPressed();
            }

            @Override
            public void onClickOfHeaderRightView() {


            }
        };


        return headerViewClickListener;
    }


    /**
     * This method use to check validation
     *
     * @return true if everything is good or otherwise false
     */
    public boolean checkValidation() {

        boolean isSuccess = false;
        String reminderName = reminder_name_et.getText().toString().trim();

        // A title of only spaces counts as empty because the text is trimmed before the check.
        if (reminderName.isEmpty() ) {
            reminder_name_txtinpt.setError(mActivity.getString(R.string.reminder_title_error));
            AndroidAppUtils.requestFocus(mActivity, reminder_name_et);
        } else {
            isSuccess = true;
            reminder_name_txtinpt.setErrorEnabled(false);
        }
        return isSuccess;
    }


    /**
     * Ringtone id
     */
    public int ringTonId(){
        // Returns the same raw sound resource on every call, whatever reminder is being set.
        return R.raw.alarm_sound_01;
    }
}
