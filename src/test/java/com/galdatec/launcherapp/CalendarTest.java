/*
 * Robolectric tests of the month calendar screen CalenderScreen and its saint detail page.
 * showMonth starts the screen, moves its month field to the first day of a given month and calls
 * refreshCalendar, after which the static CalendarAdapter.dayString lists the grid's dates in
 * order. tapDay and cell reach grid cells by finding a date in that list. Months are counted from
 * zero: month 3 gives an April title.
 */
package com.galdatec.launcherapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdatec.launcherapp.Adapter.CalendarAdapter;
import com.galdatec.launcherapp.Views.CalendarDetailActivity;
import com.galdatec.launcherapp.Views.CalenderScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void theMonthGridHoldsTheWeeksWithTheEventDaysInTheirColour() {
        CalenderScreen screen = showMonth(2026, 3);
        assertEquals("April 2026", title(screen));
        // The grid starts with the last days of the previous month, so the first of the month sits
        // at index 3. The 35 cells make five rows of seven, and the last cells belong to the
        // following month.
        assertEquals("2026-03-29", CalendarAdapter.dayString.get(0));
        assertEquals(3, CalendarAdapter.dayString.indexOf("2026-04-01"));
        assertEquals("2026-05-02", CalendarAdapter.dayString.get(34));
        assertEquals(35, CalendarAdapter.dayString.size());
        // Good Friday is red, the next day purple.
        assertEquals(screen.getResources().getColor(R.color.theme_red), cellColor(screen, 5));
        assertEquals(screen.getResources().getColor(R.color.theme_purple), cellColor(screen, 6));

        assertEquals(screen.getString(R.string.liturgical_calendar),
                ((TextView) screen.findViewById(R.id.headerHeading)).getText().toString());
        click(screen, R.id.headerLeftView);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previousFromJanuaryLandsOnDecemberOfTheYearBefore() {
        // Month 0 is January, so previous must move the year back by one and next must move it
        // forward again.
        CalenderScreen screen = showMonth(2027, 0);
        click(screen, R.id.previous);
        assertEquals("December 2026", title(screen));
        assertEquals("2026-11-29", CalendarAdapter.dayString.get(0));
        click(screen, R.id.next);
        assertEquals("January 2027", title(screen));
    }

    @Test
    public void aTappedDayListsItsSaintsAndADayOfTheNextMonthMovesThere() {
        CalenderScreen screen = showMonth(2026, 2);
        ListView saints = (ListView) screen.findViewById(R.id.prayer_calendar_list);
        tapDay(screen, "2026-03-19");
        // The installed data has exactly one saint entry for this day.
        assertEquals(1, saints.getAdapter().getCount());
        View row = saints.getAdapter().getView(0, null, saints);
        assertEquals("Saint Joseph", text(row, R.id.saintsLbl).trim());
        assertEquals("03/19/2026", text(row, R.id.caldate));
        assertEquals("Lent", text(row, R.id.observancetype));
        assertEquals("Weekday in Lent", text(row, R.id.description));
        // The list row shows the biography shortened, ending with this marker.
        assertTrue(text(row, R.id.briefsaintsbioLbl).endsWith(" ... (contd.)"));
        // The selected cell gets an opaque black background in place of its observance colour.
        assertEquals(0xFF000000, ((ColorDrawable) cell(screen, CalendarAdapter.dayString.indexOf("2026-03-19")).getBackground()).getColor());

        tapDay(screen, "2026-03-20");
        // A day without entries empties the list instead of keeping the previous day's saints.
        assertEquals(0, saints.getAdapter().getCount());

        // 2026-04-01 is in the grid's last row: the tap moves to April.
        tapDay(screen, "2026-04-01");
        assertEquals("April 2026", title(screen));
    }

    @Test
    public void aTappedSaintOpensItsPage() {
        CalenderScreen screen = showMonth(2026, 11);
        tapDay(screen, "2026-12-26");
        ListView saints = (ListView) screen.findViewById(R.id.prayer_calendar_list);
        saints.performItemClick(saints.getAdapter().getView(0, null, saints), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail page is built from the very intent the list started, so it reads the same
        // extras.
        CalendarDetailActivity page = Robolectric.buildActivity(CalendarDetailActivity.class, detail).setup().get();
        String shown = ((TextView) page.findViewById(R.id.bio_description)).getText().toString();
        // The page shows the saint's name on its own line, followed by the full bio extra.
        assertTrue(shown.startsWith("Saint Stephen\n"));
        assertTrue(shown.endsWith(detail.getStringExtra("bio")));
        click(page, R.id.close_button);
        assertTrue(page.isFinishing());
    }

    private static CalenderScreen showMonth(int year, int month) {
        CalenderScreen screen = Robolectric.buildActivity(CalenderScreen.class).setup().get();
        // Idling first lets any work the screen posted at start finish before the month is
        // changed.
        idle();
        // Setting the day to 1 keeps the date valid in every month, so moving from a long month to
        // a shorter one never rolls over.
        screen.month.set(year, month, 1);
        screen.refreshCalendar();
        idle();
        return screen;
    }

    private static void tapDay(CalenderScreen screen, String date) {
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(date);
        grid.performItemClick(cell(screen, position), position, position);
        idle();
    }

    private static View cell(CalenderScreen screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // A fresh view from the adapter rather than the one on screen, so its colours show the
        // adapter's current state.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static int cellColor(CalenderScreen screen, int position) {
        return ((ColorDrawable) cell(screen, position).getBackground()).getColor();
    }

    private static String title(CalenderScreen screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
