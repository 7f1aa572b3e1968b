/*
 * Shows each calendar event as a list row with its date, observance type, description, saint name
 * and a shortened saint biography. The list handed to the constructor is read on every call, so
 * rows reflect that list's current contents. getView inflates a row layout only when no recycled
 * view is passed in, and caches the row's child views in a ViewHolder stored as the view's tag.
 */
package com.galdatec.launcherapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatec.launcherapp.Model.CalenderEventModel;
import com.galdatec.launcherapp.R;

import java.util.ArrayList;

/**
 * Adapter for Calender Event Model.
 * This class is responsible to provide events for Calender Model
 */
public class CalenderEventAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Used both to reach the layout inflater service and as the source of the row layouts.
     */
    private Activity activity;
    /**
     * Held as passed in, not copied, so getCount and getItem follow any later changes the caller
     * makes to this list.
     */
    private ArrayList<CalenderEventModel> eventSel;

    public CalenderEventAdapter(Activity activity,
                                ArrayList<CalenderEventModel> events) {
        this.activity = activity;
        this.eventSel = events;
    }

    @Override
    public int getCount() {
        return eventSel.size();
    }

    @Override
    public CalenderEventModel getItem(int position) {
        return eventSel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the layout and its lookups
        // are only done for new rows.
        if (convertView == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.calendar_event_item, parent,
                    false);

            holder = new ViewHolder();

            holder.dateTxt = (TextView) convertView.findViewById(R.id.caldate);
            holder.observanceTypeTxt = (TextView) convertView.findViewById(R.id.observancetype);
            holder.descriptionTxt = (TextView) convertView.findViewById(R.id.description);
            holder.saintTxt = (TextView) convertView.findViewById(R.id.saintsLbl);
            holder.saintBioTxt = (TextView) convertView.findViewById(R.id.briefsaintsbioLbl);

            holder.img = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CalenderEventModel d = getItem(position);

        // Splits the stored date on dashes and rebuilds it as part 1/part 2/part 0, so a value
        // "a-b-c" is shown as "b/c/a"; a date with fewer than three parts throws here.
        String []strArray = d.getcalendarDate().split("-");

        holder.dateTxt.setText(strArray[1] +"/"+strArray[2] +"/"+strArray[0]);
        holder.observanceTypeTxt.setText(d.getobservancetype());
        holder.descriptionTxt.setText(d.getDescription());

        // The saint name is wrapped in a green font tag and rendered as HTML.
        holder.saintTxt.setText(Html.fromHtml("<font color='green'> " + d.getSaint() + "</font>"));
        String strippedBio = d.getSainBio();
        // Bios over 100 characters are cut to their first 100 and suffixed, so a 150-character bio
        // shows 100 characters plus " ... (contd.)"; shorter bios pass through unchanged.
        if (d.getSainBio().length() > 100) {
            strippedBio = d.getSainBio().substring(0,100) + " ... (contd.)";
        }
        holder.saintBioTxt.setText(Html.fromHtml(strippedBio));
        holder.img.setImageResource(d.getImage());

        return convertView;
    }

    /**
     * Row child views cached on the row view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView dateTxt;
        TextView observanceTypeTxt;
        TextView descriptionTxt;
        TextView saintTxt;
        TextView saintBioTxt;
        ImageView img;
    }
}
