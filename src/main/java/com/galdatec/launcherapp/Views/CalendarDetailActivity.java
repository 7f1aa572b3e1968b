/*
 * Shows one saint's name as a heading above that saint's biography, both taken from the launching
 * intent and rendered as HTML. A close button finishes the screen, and the status bar is tinted to
 * the current theme.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

public class CalendarDetailActivity extends Activity {
    private Activity mActivity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_event_detail);

        // initViews must run before the theme step because it sets mActivity, which the status bar
        // call uses.
        initViews();
        updateThemeOfAllAppsColor();
    }

    private void initViews() {
        mActivity = this;

        TextView bioTxt = (TextView) findViewById(R.id.bio_description);
        // Both the "saint" and "bio" extras must be present; a missing one makes get return null
        // and toString throw.
        String header = "<h2>" + getIntent().getExtras().get("saint").toString() + "</h2>";
        // The name is wrapped in an h2 and joined in front of the biography, so the whole string
        // is parsed as one HTML text and the bio may carry its own markup.
        bioTxt.setText(Html.fromHtml(header+getIntent().getExtras().get("bio").toString()));
        Button close_button = (Button) findViewById(R.id.close_button);
        AndroidAppUtils.updateGUIViewsTheme(close_button,null,null);
        close_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void updateThemeOfAllAppsColor(){
        if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_WHITE)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_white_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_GREEN)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_green_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_PURPLE)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_purple_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_RED)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_red_dark);
        }
    }
}
