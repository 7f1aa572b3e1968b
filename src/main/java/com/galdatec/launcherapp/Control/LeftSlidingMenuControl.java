/*
 * Runs the launcher's left sliding menu. The constructor finds every menu view in the hosting
 * activity and routes their clicks to this single listener. It then marks the home entry as
 * selected and fills in the user's name, the silent-mode label and the profile picture from the
 * session. onClick closes the slide menu and then does one of four things: swaps the main content
 * for a new fragment, toggles silent mode, opens airplane-mode settings or launches a share
 * chooser. currentSelectedTAG holds the view id of the entry whose screen is showing, so choosing
 * that entry again only closes the menu.
 */
package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdatec.launcherapp.CustomView.RoundedImageView;
import com.galdatec.launcherapp.HomeViewFragment;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AppDialogUtils;
import com.galdatec.launcherapp.Views.AboutFragment;
import com.galdatec.launcherapp.Views.CopyrightsFragment;
import com.galdatec.launcherapp.Views.HideAppsFragment;
import com.galdatec.launcherapp.Views.LauncherHomeFragment;
import com.galdatec.launcherapp.Views.PasswordProtectionView;
import com.galdatec.launcherapp.Views.ProfileView;
import com.galdatec.launcherapp.Views.ReminderListFragment;
import com.galdatec.launcherapp.Views.RemoveAppsFragment;
import com.galdatec.launcherapp.preference.SessionManager;

public class LeftSlidingMenuControl implements View.OnClickListener {

    /**
     * Set to the newest instance by the constructor and null until the first one is built. Each
     * later construction replaces it.
     */
    public static LeftSlidingMenuControl mLeftSlidingMenuControl = null;
    /**
     * View id of the menu entry whose fragment is currently pushed. It is 0 before construction
     * and homeMenu's id right after it, and onClick compares against it to avoid rebuilding the
     * screen already shown.
     */
    public static int currentSelectedTAG = 0;
    /**
     * These public static views are reassigned by every new instance's lookup, so they always
     * point into the activity passed most recently.
     */
    public static TextView homeMenu;
    public static RelativeLayout userProfileView;
    public static TextView passwordProtectionMenu;
    public static TextView userNameTxt;
    public static boolean isAirplaneModeEnabled = false;
    /**
     * Static, so all instances share the last activity given to a constructor. Every view lookup,
     * resource read, service lookup and startActivity call goes through it.
     */
    private static Activity mActivity;
    private String TAG = LeftSlidingMenuControl.class.getSimpleName();
    private TextView removeAppsMenu;
    private TextView hideAppsMenu;
    private TextView silencePhoneMenu;
    private TextView messagesMenu;
    private TextView feedbackMenu;
    private TextView blogsMenu;
    private TextView shareMenu;
    private TextView airplaneModePhoneMenu;
    private TextView reminderMenu;
    private RoundedImageView userProfileImage;
    private RelativeLayout messageIcon;
    private RelativeLayout helpIcon;
    private RelativeLayout settingIcon;
    private NotificationManager notificationManager;
    private TextView aboutUsMenu;

    /**
     * The order matters: views must be found before listeners are attached and before
     * updateProfileDataOnGUI writes to silencePhoneMenu, otherwise those calls hit null fields.
     */
    public LeftSlidingMenuControl(Activity mAct) {
        mActivity = mAct;
        mLeftSlidingMenuControl = this;
        initSlidingView();
        assignClicks();
        assignTags();
        updateProfileDataOnGUI();
        updateProfileImageOnGUI();
    }

    /**
     * findViewById returns null for an id missing from the current layout, and assignClicks would
     * then throw NullPointerException. The notification service cached here is what silent mode
     * uses from API 23 on.
     */
    private void initSlidingView() {
        userNameTxt = (TextView) mActivity.findViewById(R.id.userNameTxt);
        userProfileView = (RelativeLayout) mActivity.findViewById(R.id.userProfileView);
        homeMenu = (TextView) mActivity.findViewById(R.id.homeMenu);
        hideAppsMenu = (TextView) mActivity.findViewById(R.id.hideAppsMenu);
        removeAppsMenu = (TextView) mActivity.findViewById(R.id.removeAppsMenu);
        passwordProtectionMenu = (TextView) mActivity.findViewById(R.id.passwordProtectionMenu);
        silencePhoneMenu = (TextView) mActivity.findViewById(R.id.silencePhoneMenu);
        messagesMenu = (TextView) mActivity.findViewById(R.id.messagesMenu);
        feedbackMenu = (TextView) mActivity.findViewById(R.id.feedbackMenu);
        blogsMenu = (TextView) mActivity.findViewById(R.id.blogsMenu);
        reminderMenu = (TextView) mActivity.findViewById(R.id.reminderMenu);
        shareMenu = (TextView) mActivity.findViewById(R.id.shareMenu);
        airplaneModePhoneMenu = (TextView) mActivity.findViewById(R.id.airplaneModePhoneMenu);
        userProfileImage = (RoundedImageView) mActivity.findViewById(R.id.userImage);
        messageIcon = (RelativeLayout) mActivity.findViewById(R.id.messageIcon);
        helpIcon = (RelativeLayout) mActivity.findViewById(R.id.helpIcon);
        settingIcon = (RelativeLayout) mActivity.findViewById(R.id.settingIcon);
        aboutUsMenu = (TextView) mActivity.findViewById(R.id.aboutUsMenu);
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every view shares this one listener, and onClick tells them apart by view id.
     */
    private void assignClicks() {
        homeMenu.setOnClickListener(this);
        hideAppsMenu.setOnClickListener(this);
        removeAppsMenu.setOnClickListener(this);
        passwordProtectionMenu.setOnClickListener(this);
        silencePhoneMenu.setOnClickListener(this);
        messagesMenu.setOnClickListener(this);
        feedbackMenu.setOnClickListener(this);
        reminderMenu.setOnClickListener(this);
        blogsMenu.setOnClickListener(this);
        shareMenu.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        userProfileView.setOnClickListener(this);
        airplaneModePhoneMenu.setOnClickListener(this);
        aboutUsMenu.setOnClickListener(this);
    }

    /**
     * Starting with home selected means a first tap on the home entry only closes the menu instead
     * of pushing a second launcher home screen.
     */
    private void assignTags() {
        currentSelectedTAG = homeMenu.getId();
    }


    /**
     * The silent label always offers the opposite of the current state: it shows the enable text
     * while the phone rings and the disable text while it is silent.
     */
    public void updateProfileDataOnGUI() {
        if (userNameTxt != null) {
            userNameTxt.setText(SessionManager.getInstance(mActivity).getUserName());
        }

        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode is not RINGER_MODE_SILENT, so it also gets the enable label.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            silencePhoneMenu.setText(mActivity.getResources().getString(R.string.enable_silent_profile));
        } else {
            silencePhoneMenu.setText(mActivity.getResources().getString(R.string.disable_silent_profile));
        }
    }

    /**
     * When the stored string is empty or undecodable, the decoder returns null and the view keeps
     * whatever image it already had.
     */
    public void updateProfileImageOnGUI() {
        if (userProfileImage != null) {
            String pic = SessionManager.getInstance(mActivity).getUserImage();
            Bitmap mUserPic = base64ToImage(pic);
            if (mUserPic != null) {
                userProfileImage.setImageBitmap(mUserPic);
            }
        }
    }

    /**
     * Returns null for an empty string, for invalid Base64 (the IllegalArgumentException is
     * caught) and for bytes BitmapFactory cannot turn into an image. A null string throws at
     * isEmpty, and the catch turns that into null too. Example: "data:image/png;base64,XYZ" is cut
     * to "XYZ". A string with no comma gives indexOf -1, plus 1 is 0, so the whole string is
     * decoded.
     */
    private Bitmap base64ToImage(String mBase64Imagtring) {
        Bitmap originalImageBitmap = null;
        try {
            if (!mBase64Imagtring.isEmpty()) {
                // Skips an optional data-URI prefix such as "data:image/png;base64,"
                byte[] imgByteArray = Base64.decode(mBase64Imagtring.substring(mBase64Imagtring.indexOf(",") + 1), Base64.DEFAULT);
                originalImageBitmap = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return originalImageBitmap;
        }
        return originalImageBitmap;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each fragment entry follows the same steps. Close the menu first. Then, only if a
            // different entry was chosen, record its id, clear the old fragments and push the new
            // one, so the content never stacks screens.
            case R.id.userProfileView:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != userProfileView.getId()) {
                    currentSelectedTAG = userProfileView.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new ProfileView());
                }
                break;

            case R.id.homeMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != homeMenu.getId()) {
                    currentSelectedTAG = homeMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new LauncherHomeFragment());
                }
                break;

            case R.id.hideAppsMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != hideAppsMenu.getId()) {
                    currentSelectedTAG = hideAppsMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new HideAppsFragment());
                }
                break;
            case R.id.removeAppsMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != removeAppsMenu.getId()) {
                    currentSelectedTAG = removeAppsMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new RemoveAppsFragment());
                }
                break;

            case R.id.passwordProtectionMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != passwordProtectionMenu.getId()) {
                    currentSelectedTAG = passwordProtectionMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new PasswordProtectionView());
                }
                break;

            // The live ringer mode is read instead of the label text, so the toggle stays correct
            // even when the mode was changed outside the app.
            case R.id.silencePhoneMenu:
                try {
                    HomeViewFragment.getInstance().closeSlideMenu();

                    AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {

                        // From API 23 silence is applied through the interruption filter, not the
                        // ringer mode. setInterruptionFilter throws SecurityException unless the
                        // app has notification policy access; the user is then sent to grant it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            notificationManager.getCurrentInterruptionFilter();
                            // This filter suppresses all interruptions, the strongest quiet
                            // setting the notification manager offers.
                            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                        } else {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        }

                        // The label and the confirmation dialog come only after the mode change
                        // returned. On SecurityException both are skipped, so the label still
                        // shows the old state.
                        silencePhoneMenu.setText(mActivity.getResources().getString(R.string.disable_silent_profile));

                        AppDialogUtils.showAlertDialog(mActivity, mActivity.getResources().getString(R.string.silent_mode_enabled), mActivity.getResources().getString(R.string.ok), null);
                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            notificationManager.getCurrentInterruptionFilter();
                            // Restores normal interruptions, undoing the NONE filter set by the
                            // other branch.
                            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                        } else {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        }

                        silencePhoneMenu.setText(mActivity.getResources().getString(R.string.enable_silent_profile));

                        AppDialogUtils.showAlertDialog(mActivity, mActivity.getResources().getString(R.string.silent_mode_disable), mActivity.getResources().getString(R.string.ok), null);
                    }
                } catch (SecurityException e) {
                    // The menu is already closed at this point, and nothing else changes until the
                    // user grants access and taps the entry again.
                    mActivity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                } catch (Exception e) {
                    // Any other failure is only logged. The label and ringer state stay unchanged.
                    e.printStackTrace();
                }

                break;


            // This entry does not touch currentSelectedTAG, because it leaves the current content
            // screen in place.
            case R.id.airplaneModePhoneMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                manageAirplaneMode();
                break;

            case R.id.reminderMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                // Reminders follow the same select-once pattern as the other fragment entries.
                if (currentSelectedTAG != reminderMenu.getId()) {
                    currentSelectedTAG = reminderMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new ReminderListFragment());
                }
                break;

            case R.id.messagesMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != messagesMenu.getId()) {
                    currentSelectedTAG = messagesMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new CopyrightsFragment());
                }
                break;

            // Sharing opens another app through a chooser and does not change currentSelectedTAG,
            // so the current screen stays marked as selected.
            case R.id.shareMenu:
                HomeViewFragment.getInstance().closeSlideMenu();
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));
                // The text combines the app name resource with a fixed store link, and the subject
                // carries the app name alone.
                share.putExtra(android.content.Intent.EXTRA_TEXT, "Hey check out " + mActivity.getResources().getString(R.string.app_name) + " at: https://play.google.com/store/apps/details?id=com.galdatec.launcherapp");
                // createChooser always shows a picker titled with the literal text instead of
                // opening a default share target.
                mActivity.startActivity(Intent.createChooser(share, "Share via"));

                break;
            case R.id.aboutUsMenu:
                // About follows the same pattern: repeated taps while it is showing only close the
                // menu.
                HomeViewFragment.getInstance().closeSlideMenu();
                if (currentSelectedTAG != aboutUsMenu.getId()) {
                    currentSelectedTAG = aboutUsMenu.getId();
                    HomeViewFragment.getInstance().removeAllOldFragment();
                    HomeViewFragment.getInstance().pushFragment(new AboutFragment());
                }
                break;
        }
    }

    // Below API 17 the setting is toggled directly; otherwise the system settings screen is opened.
    private void manageAirplaneMode() {
        // Writing the airplane setting directly works only on these older versions. From API 17
        // the value moved to global settings, so the user has to switch it there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // A missing setting reads as the default 0, meaning off. The stored value is then
                // flipped, so 1 becomes 0 and 0 becomes 1.
                boolean isEnabled = Settings.System.getInt(
                        mActivity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                Settings.System.putInt(mActivity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);

                // The broadcast carries the new state under "state", so that for an old value of 1
                // (on), listeners receive false.
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !isEnabled);

                mActivity.sendBroadcast(intent);

            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        } else {
            try {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task from the
                // launcher.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    // Some devices have no dedicated airplane-mode screen, so the general wireless
                    // settings are tried next. If that also fails, the error is only printed.
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

}
