/*
 * Builds the month grid the calendar screen shows: refreshDays fills the static dayString list
 * with one "yyyy-MM-dd" string a cell, and getView turns each string into a day number coloured
 * from the items map and the selected date. The adapter keeps the caller's calendar object, not a
 * copy, so moving that calendar and then calling refreshDays and notifyDataSetChanged shows
 * another month.
 */
package com.galdatec.launcherapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month grid of CalenderScreen: the month's days in week rows from Sunday, led and trailed by the
 * neighbouring months' days that fill the first and last weeks. Days with an event are marked in
 * their liturgical colour.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * One "yyyy-MM-dd" a cell, in grid order; CalenderScreen reads it by position.
     */
    public static List<String> dayString = new ArrayList<String>();
    private Context mContext;
    private GregorianCalendar month;
    private Map<String, String> items = new HashMap<String, String>();
    private String selectedDate = "";
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        mContext = c;
        month = monthCalendar;
        // The shown month stays on its first day, so moving a month never overflows into the one
        // after, as the 31st would.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    /**
     * Date to colour name of the days to mark.
     */
    public void setItems(Map<String, String> items) {
        this.items = items;
    }

    /**
     * Highlights the cell of the date; "" highlights none.
     */
    public void setSelected(View view, String date) {
        selectedDate = date;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the cells for the month the calendar now holds.
     */
    public void refreshDays() {
        dayString.clear();
        // A copy walks the grid so the shown month never moves; setting the 1st again covers a
        // caller that left the calendar on another day.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from SUNDAY = 1, so a month starting on a Wednesday (4) gets 3
        // leading cells.
        int leadingDays = day.get(GregorianCalendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds up to whole weeks: 3 leading days and 31 days give (3 + 31 + 6) / 7 * 7 = 35
        // cells, while 6 and 31 give 42.
        int cells = (leadingDays + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(GregorianCalendar.DATE, -leadingDays);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public String getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false));
        String date = dayString.get(position);
        // Characters from index 8 are the day, and parsing drops the leading zero, so "05" shows
        // as 5.
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        int color = AndroidAppUtils.getThemeColor(items.get(date));
        // Selection wins over an event colour; a date not in items gives null, which getThemeColor
        // maps to 0.
        if (date.equals(selectedDate)) {
            dayView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlack));
            dayView.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (color != 0) {
            dayView.setBackgroundColor(mContext.getResources().getColor(color));
            dayView.setTextColor(mContext.getResources().getColor(
                    color == R.color.theme_white ? R.color.colorBlack : R.color.colorWhite));
        } else {
            // Recycled cells keep their last colours, so a plain day resets them.
            dayView.setBackgroundColor(0);
            dayView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }
        // Days of the neighbouring months are faded.
        dayView.setAlpha(date.startsWith(df.format(month.getTime()).substring(0, 8)) ? 1f : 0.4f);
        return dayView;
    }
}
