/*
 * Shows a month grid of liturgical events with coloured markers and, below it, a list of the
 * saints for the chosen day; tapping a saint opens a detail screen. Events come from the database
 * through a runnable posted to the main-thread handler. That runnable builds the date-to-colour
 * map for the grid adapter and fills the list for today. Tapping a day looks up that day's saints
 * by month and day, pairs them with the event on that exact date, and refreshes the list. The
 * arrows step the month calendar and redraw the grid and the title.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdatec.launcherapp.Adapter.CalendarAdapter;
import com.galdatec.launcherapp.Adapter.CalenderEventAdapter;
import com.galdatec.launcherapp.Control.AppController;
import com.galdatec.launcherapp.Control.HeaderViewManager;
import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.CustomView.CustomActivity;
import com.galdatec.launcherapp.Model.CalenderEventModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.database.DBManager;
import com.galdatec.launcherapp.iHelper.HeaderViewClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalenderScreen extends Activity{
    Activity mActivity;
	/**
	 * month is the calendar the grid and title show and the arrows change; itemmonth starts as a
	 * copy of it and is only moved forward by revampCalendar.
	 */
	public GregorianCalendar month, itemmonth;// calendar instances.

	public CalendarAdapter adapter;// adapter instance
	public Handler handler;// for grabbing some event values for showing the dot
							// marker.
	public ArrayList<String> items; // container to store calendar items which
									// needs showing the event marker
    private ArrayList<CalenderEventModel> events;
    /**
     * Backing list of the saint list's adapter; it is cleared and refilled in place but never
     * replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<CalenderEventModel> eventSel;
    /**
     * Cursor of saints for one month-day, opened afresh on each lookup and closed at the end of
     * it.
     */
    private Cursor saints;
    private ListView list;

	/**
	 * setupEventList runs first so that eventSel and the list adapter exist before any grid tap or
	 * the posted calendarUpdater adds to them. initCalendarView creates items and mapitems, which
	 * calendarUpdater clears.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_view);
        mActivity=this;
        setupEventList();
        initCalendarView();
        updateThemeOfAllAppsColor();
        manageHeaderView();
    }

    /**
     * Tints the status bar with the dark shade of the current theme, compared case-insensitively;
     * a theme matching none of the four leaves the status bar as it is.
     */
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

    /**
     * Sets up the shared header with this screen's title and a back icon on the left; the listener
     * built below maps a tap on that icon to the back action.
     */
    public void manageHeaderView() {
        HeaderViewManager.getInstance().InitializeHeaderView(mActivity, null, manageHeaderClick(),mActivity);
        HeaderViewManager.getInstance().setHeading(true, mActivity.getResources().getString(R.string.liturgical_calendar));
        HeaderViewManager.getInstance().setLeftSideHeaderView(true,R.drawable.back_icon,false,true);
    }

    private HeaderViewClickListener manageHeaderClick() {

		HeaderViewClickListener headerViewClickListener = new HeaderViewClickListener() {
			@Override
			public void onClickOfHeaderLeftView() {
                CalenderScreen.this.onBackPressed();
			}

			@Override
			public void onClickOfHeaderRightView() {

			}
		};
		return headerViewClickListener;
	}

	private void initCalendarView() {
		// Starts on today's month; itemmonth is a clone, so moving it does not move month.
		month = (GregorianCalendar) Calendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

		mapitems = new HashMap<String, String>();
		items = new ArrayList<String>();

		adapter = new CalendarAdapter(this, month);

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);

		handler = new Handler();
		// The database load is posted rather than run inline, so it runs on the main thread only
		// after onCreate has returned and the views are set up.
		handler.post(calendarUpdater);

		TextView title = (TextView) findViewById(R.id.title);
		// The title shows the full month name and the year, e.g. "December 2012".
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

		RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);
		previous.setOnTouchListener(CustomActivity.TOUCH);
		
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month is stepped first, then the grid days, markers and title are rebuilt
				// from it.
				setPreviousMonth();
				refreshCalendar();
			}
		});

		RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
		next.setOnTouchListener(CustomActivity.TOUCH);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNextMonth();
				refreshCalendar();

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
                // Drops the previous day's saints; the list is refilled below only if an event
                // falls on the tapped date.
                eventSel.clear();
				((CalendarAdapter) parent.getAdapter()).setSelected(v,"");
				String selectedGridDate = CalendarAdapter.dayString
						.get(position);
				// Cell dates have the form yyyy-MM-dd, and the day part loses its leading zeros,
				// so "2012-12-02" gives 2.
				String[] separatedTime = selectedGridDate.split("-");
				String gridvalueString = separatedTime[2].replaceFirst("^0*",
						"");// taking last part of date. ie; 2 from 2012-12-02.
				int gridvalue = Integer.parseInt(gridvalueString);
				// navigate to next or previous month on clicking offdays.
				if ((gridvalue > 10) && (position < 8)) {
					setPreviousMonth();
					refreshCalendar();
				} else if ((gridvalue < 7) && (position > 28)) {
					setNextMonth();
					refreshCalendar();
				}
				((CalendarAdapter) parent.getAdapter()).setSelected(v,selectedGridDate);

                DBManager dbManager = new DBManager(mActivity);
                dbManager.open();
                // substring(5) drops the "yyyy-" prefix, so saints are looked up by "MM-dd", e.g.
                // "12-02", whatever the year.
                saints = dbManager.getSaints(selectedGridDate.substring(5));
                dbManager.close();
                // Only the first event whose date equals the tapped date is used, because of the
                // break. One list entry is added per saint row, each copying that event's type,
                // description, colour and image. If no event has that date, no saints are listed
                // even when saint rows exist.
                for(CalenderEventModel e: events){
                    if(e.getcalendarDate().equals(selectedGridDate)){
                        while (!saints.isAfterLast()) {
                            String saintname = saints.getString(saints.getColumnIndex("saintname"));
                            String saintbio = saints.getString(saints.getColumnIndex("saintbio"));
                            AndroidAppUtils.showLog(AppController.TAG, "saintname :" + saintname);
                            AndroidAppUtils.showLog(AppController.TAG, "saintbio :" + saintbio);
                            eventSel.add(new CalenderEventModel(e.getcalendarDate(), e.getobservancetype(), e.getDescription(), e.getColor(), e.getImage(), saintname, saintbio,null));
                            saints.moveToNext();
                        }
                        break;
                    }
                }
                // The cursor is closed whether or not an event matched.
                saints.close();
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			}
		});

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reloads all events from the database, rebuilds the marker map and fills the saint list for
	 * today; it is posted from initCalendarView.
	 */
	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			items.clear();
			mapitems.clear();
            DBManager dbManager = new DBManager(mActivity);
            dbManager.open();
            events = dbManager.getCalenderEvent();
            dbManager.close();
            revampCalendar();
			showfirstDay();
		}
	};
    /**
     * Date-to-colour map handed to the grid adapter; revampCalendar replaces it with a new map on
     * each call.
     */
    public Map<String, String> mapitems;
    /**
     * Creates the backing list and adapter for the saint list. Tapping an entry opens
     * CalendarDetailActivity with that entry's saint and bio under the "saint" and "bio" keys,
     * which that screen reads.
     */
    private void setupEventList() {
        eventSel = new ArrayList<>();
        list = (ListView)findViewById(R.id.prayer_calendar_list);
        list.setAdapter(new CalenderEventAdapter(this, eventSel));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent calendareventdetailIntent = new Intent(view.getContext(), CalendarDetailActivity.class);
                calendareventdetailIntent.putExtra("bio", eventSel.get(position).getSainBio());
                calendareventdetailIntent.putExtra("saint", eventSel.get(position).getSaint());
                view.getContext().startActivity(calendareventdetailIntent);
            }
        });
    }

	/**
	 * Advances month by one. From the last month, December, it jumps to the 1st of the first month
	 * of the next year, e.g. December 2012 becomes January 1, 2013.
	 */
	protected void setNextMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}

	}

	/**
	 * Mirror of setNextMonth: from January it moves to December 1 of the previous year, e.g.
	 * January 2013 becomes December 1, 2012.
	 */
	protected void setPreviousMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

	}

	/**
	 * adapter.refreshDays rebuilds the grid cells for the current month before revampCalendar
	 * re-applies the event markers; the title is updated last.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.title);

		adapter.refreshDays();
		revampCalendar();

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
	}

	/**
	 * Fills the saint list for today with the same month-day lookup and first-matching-event rule
	 * as a grid tap. The date is formatted as yyyy-MM-dd with Locale.US, so the string can compare
	 * equal to event dates stored in that form.
	 */
	public void showfirstDay(){
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date=new Date();
        String curentDateString = df.format(date);
        DBManager dbManager = new DBManager(mActivity);
        dbManager.open();
        saints = dbManager.getSaints(curentDateString.substring(5));
        dbManager.close();
        for(CalenderEventModel e: events) {
            if (e.getcalendarDate().equals(curentDateString)) {
                while (!saints.isAfterLast()) {
                    String saintname = saints.getString(saints.getColumnIndex("saintname"));
                    String saintbio = saints.getString(saints.getColumnIndex("saintbio"));
                    eventSel.add(new CalenderEventModel(e.getcalendarDate(), e.getobservancetype(), e.getDescription(), e.getColor(), e.getImage(), saintname, saintbio,null));
                    saints.moveToNext();
                }
                break;
            }
        }
        saints.close();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
	}
    /**
     * Create a new hash map of the event dates for which the marker is shown,
     * each mapped to its event colour.
     */
    public void revampCalendar() {
        mapitems = new HashMap<String, String>();
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Each event adds its date to items and puts its date and colour into the map; a later
        // event on the same date overwrites the earlier colour.
        for (int i = 0; i < events.size(); i++) {
            df.format(itemmonth.getTime());
            itemmonth.add(GregorianCalendar.DATE, 1);
            items.add(events.get(i).getcalendarDate().toString());
            mapitems.put(events.get(i).getcalendarDate().toString(), events.get(i).getColor().toString());
        }
        // The adapter gets the new map and redraws, so the markers show.
        adapter.setItems(mapitems);
        adapter.notifyDataSetChanged();
    }
}
