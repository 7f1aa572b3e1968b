/*
 * Drives the reminder screen the way a user fills it in: a title, start and end dates and one or
 * more times chosen through picker dialogs, weekday switches, then save. Each test checks two
 * results: the alarms held by Robolectric's AlarmManager shadow and the rows of
 * table_reminder_alarm, read back with count(). Other tests put an alarm and a row in place
 * directly to check the list's delete flow. Another fires a scheduled PendingIntent to check the
 * notification it posts. Dates go through DatePickerDialog, whose months start at 0, so month 5 is
 * June.
 */
package com.galdatec.launcherapp;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.galdatec.launcherapp.Control.AlarmController;
import com.galdatec.launcherapp.Model.ReminderModel;
import com.galdatec.launcherapp.Views.ReminderCreateScreen;
import com.galdatec.launcherapp.database.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.count;
import static com.galdatec.launcherapp.TestSupport.idle;
import static com.galdatec.launcherapp.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so this shadow starts every test with no
     * alarms scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void savingSetsAnAlarmAndARowForTheSwitchedOnDayAtEachTime() {
        ReminderCreateScreen screen = createScreen("Rosary");
        // Month 5 is June; days 3 to 5 of it fall on Monday to Wednesday in that year.
        pickDate(screen, R.id.addStartDateView, 2030, 5, 3);
        pickDate(screen, R.id.endStartDateView, 2030, 5, 5);
        // Each pickTime adds a time rather than replacing one, so these two calls give two alarms
        // per chosen day.
        pickTime(screen, 7, 30);
        pickTime(screen, 18, 5);
        ((Switch) screen.findViewById(R.id.tuesdaySwitch)).setChecked(true);
        click(screen, R.id.saveReminder);

        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Formatting in the default zone, the one the pickers used, turns each trigger back
            // into the picked day and time.
            times.add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(alarm.getTriggerAtMs()));
        }
        // The shadow's order of alarms is not relied on, so the list is sorted before it is
        // compared.
        Collections.sort(times);
        assertEquals("[2030-06-04 07:30, 2030-06-04 18:05]", times.toString());
        // The row keeps month and day as two-digit strings, "06" and "04", so the query binds them
        // as text.
        assertEquals(2, count("SELECT COUNT(*) FROM table_reminder_alarm WHERE reminder_alarm_title = ?"
                + " AND reminder_alarm_month = ? AND reminder_alarm_date = ?", "Rosary", "06", "04"));

        // Saving ends in a confirmation alert, and its positive button closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachAlarmOfALongRangeGetsItsOwnId() {
        ReminderCreateScreen screen = createScreen("Vespers");
        pickDate(screen, R.id.addStartDateView, 2030, 0, 1);
        // January plus February of a non-leap year is 31 + 28 = 59 days; with no weekday switch
        // on, every day counts, and 59 days times three times gives 177.
        pickDate(screen, R.id.endStartDateView, 2030, 1, 28);
        pickTime(screen, 6, 0);
        pickTime(screen, 12, 0);
        pickTime(screen, 18, 0);
        click(screen, R.id.saveReminder);
        assertEquals(177, alarms.getScheduledAlarms().size());
        // The distinct count must match the 177 alarms, so no two rows may share an id.
        assertEquals(177, count("SELECT COUNT(DISTINCT reminder_alarm_id) FROM table_reminder_alarm"));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aTimeIsScheduledWhateverTheDeviceLanguage() {
        ReminderCreateScreen screen = createScreen("Rosary");
        pickDate(screen, R.id.addStartDateView, 2030, 5, 4);
        pickDate(screen, R.id.endStartDateView, 2030, 5, 4);
        pickTime(screen, 18, 5);
        click(screen, R.id.saveReminder);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("2030-06-04 18:05",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(alarms.getScheduledAlarms().get(0).getTriggerAtMs()));
    }

    @Test
    public void aMissingChoiceOrAnEndBeforeTheStartSavesNothing() {
        ReminderCreateScreen screen = createScreen("Rosary");
        pickDate(screen, R.id.addStartDateView, 2030, 5, 5);
        // Saving with no end date stops at that missing choice, reported by a literal English
        // toast rather than a string resource.
        click(screen, R.id.saveReminder);
        assertEquals("Please choose End Date.", ShadowToast.getTextOfLatestToast());

        // An end on the 3rd before a start on the 5th is refused even with a time chosen.
        pickDate(screen, R.id.endStartDateView, 2030, 5, 3);
        pickTime(screen, 7, 30);
        click(screen, R.id.saveReminder);
        assertEquals("End date is older then start date.", ShadowToast.getTextOfLatestToast());
        // Neither attempt left an alarm or a row behind.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, count("SELECT COUNT(*) FROM table_reminder_alarm"));
    }

    @Test
    public void anEmptyTitleShowsItsError() {
        // Whitespace alone counts as an empty title.
        ReminderCreateScreen screen = createScreen("  ");
        click(screen, R.id.saveReminder);
        assertEquals(app.getString(R.string.reminder_title_error),
                ((TextInputLayout) screen.findViewById(R.id.reminder_name_txtinpt)).getError().toString());
        // No confirmation alert appears, which shows that saving stopped at the title check.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deletingAReminderAsksThenCancelsItsAlarmAndRemovesItsRow() {
        Calendar time = Calendar.getInstance();
        time.set(2030, 5, 4, 7, 30);
        // Schedules alarm id 77 through AlarmController and stores a matching row through
        // DBManager, so the reminders list has one entry without going through the create screen.
        new AlarmController(app).setAlarm(time, 77, R.raw.alarm_sound_01, "Mass", true);
        ReminderModel reminder = new ReminderModel();
        reminder.setAlarmId("77");
        reminder.setAlarmTitle("Mass");
        reminder.setAlarmMonth("06");
        reminder.setAlarmDate("04");
        reminder.setAlarmHour("7");
        reminder.setAlarmMin("30");
        DBManager dbManager = new DBManager(app);
        dbManager.open();
        dbManager.InsertReminderAlarm(reminder);
        dbManager.close();

        HomeViewFragment home = startHome();
        click(home, R.id.reminderMenu);
        ListView list = (ListView) home.findViewById(R.id.reminderList);
        // Asks the adapter for the row view directly; its texts and delete listener are the ones
        // the list would show.
        View row = list.getAdapter().getView(0, null, list);
        // Built from the stored fields: day "04", the month name, two spaces, then the time in
        // 12-hour form with AM.
        assertEquals("04 June  07:30 AM", ((android.widget.TextView) row.findViewById(R.id.alarmDateTime)).getText().toString());

        row.findViewById(R.id.deleteAlarmIconView).performClick();
        // The negative button cancels, so the row and the alarm both stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, alarms.getScheduledAlarms().size());

        row.findViewById(R.id.deleteAlarmIconView).performClick();
        // Confirming with the positive button cancels the alarm, removes the row and leaves the
        // list empty, so the no-reminder view shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, count("SELECT COUNT(*) FROM table_reminder_alarm"));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(home.findViewById(R.id.noReminderView).isShown());
    }

    @Test
    public void theFiredAlarmPostsItsNotification() throws Exception {
        Calendar time = Calendar.getInstance();
        // One minute ahead, so the alarm lies in the future when it is set.
        time.add(Calendar.MINUTE, 1);
        new AlarmController(app).setAlarm(time, 12, 0, "Angelus", true);
        // Sends the alarm's PendingIntent by hand instead of moving the clock, then idles so the
        // posted work runs and the notification is built.
        alarms.getScheduledAlarms().get(0).operation.send();
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Angelus", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification plays alarm_sound_01 from the app's raw resources and vibrates with a
        // two-entry pattern.
        assertEquals("android.resource://com.galdatec.launcherapp/" + R.raw.alarm_sound_01, notification.sound.toString());
        assertEquals(2, notification.vibrate.length);
        // Tapping the notification opens the home activity.
        assertEquals(HomeViewFragment.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Builds a new screen through its full lifecycle and types the title; nothing is stored until
     * the save button is tapped.
     */
    private static ReminderCreateScreen createScreen(String title) {
        ReminderCreateScreen screen = Robolectric.buildActivity(ReminderCreateScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.reminder_name_et)).setText(title);
        return screen;
    }

    /**
     * view is the date field to tap, and month is zero-based as in DatePickerDialog; the latest
     * dialog must be the picker this tap opened, or the cast fails.
     */
    private static void pickDate(ReminderCreateScreen screen, int view, int year, int month, int day) {
        click(screen, view);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Taps the add-time field with the hour in 24-hour form; each confirmed pick adds one more
     * time, which the two- and three-time tests rely on.
     */
    private static void pickTime(ReminderCreateScreen screen, int hour, int minute) {
        click(screen, R.id.addTimeView);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
