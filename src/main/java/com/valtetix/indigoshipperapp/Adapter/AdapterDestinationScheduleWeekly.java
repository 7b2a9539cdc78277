/*
 * Adapter for a filterable dropdown of destination strings, where the rows shown come from
 * suggestions rather than from originalList. Suggestions starts empty and is filled only when
 * DestinationFilter publishes results, so no rows appear until the filter has run. Each bound row
 * gets the font from preferences and is made bold with its indicator shown when its text before
 * the first comma matches selectedDestSchedule. A click stores that prefix in the static field,
 * which all instances share, and passes the full string to whichever owner was given to the
 * constructor.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.WeeklyWeeklyScheduleActivity;
import com.valtetix.indigoshipperapp.Fragment.FragmentWeeklyScheduleList;
import com.valtetix.indigoshipperapp.Fragment.ScheduleFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDestinationScheduleWeekly extends BaseAdapter implements Filterable {

    /**
     * Text before the first comma of the last clicked row, shared by every adapter instance; while
     * it is empty no row is highlighted.
     */
    public static String selectedDestSchedule = "";

    /**
     * Rows on screen; getCount, getItem and getView read it, and DestinationFilter replaces its
     * contents.
     */
    final ArrayList<String> suggestions     = new ArrayList<String>();
    /**
     * Full list that the filter searches; the List constructor copies it, while the other two keep
     * the caller's list, so later changes to it reach the next filtering.
     */
    final ArrayList<String> originalList;

    private final Context context;
    ScheduleFragment fragment;
    // The older schedule screens: exactly one of fragment, activity and weeklyFragment is set.
    WeeklyWeeklyScheduleActivity activity;
    FragmentWeeklyScheduleList weeklyFragment;

    private final Filter filter = new DestinationFilter(this);

    public AdapterDestinationScheduleWeekly(final Context context, ScheduleFragment fragment, final ArrayList<String> originalList) {
        this.context      = context;
        this.originalList = originalList;
        this.fragment = fragment;
        final LayoutInflater inflater = LayoutInflater.from(context);
    }

    public AdapterDestinationScheduleWeekly(final Context context, WeeklyWeeklyScheduleActivity activity, final List<String> originalList) {
        // The cast picks the ScheduleFragment constructor, and fragment stays null so the click
        // goes to activity.
        this(context, (ScheduleFragment) null, new ArrayList<>(originalList));
        this.activity = activity;
    }

    public AdapterDestinationScheduleWeekly(final Context context, FragmentWeeklyScheduleList weeklyFragment, final ArrayList<String> originalList) {
        this(context, (ScheduleFragment) null, originalList);
        this.weeklyFragment = weeklyFragment;
    }

    @Override
    public int getCount() {
        return suggestions.size();

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(final int position) {
        try {
            return suggestions.get(position);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // An out-of-range position prints the exception and returns the Integer 0 instead of a
        // String.
        return 0;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        DestinationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_origin_destination, parent, false);
            holder = new DestinationViewHolder();
            holder.destinationText   = (TextView) convertView.findViewById(R.id.atv_destination);
            holder.selectedIndicator   = (ImageView) convertView.findViewById(R.id.img_selectedIndicator);
            convertView.setTag(holder);
        }
        else {
            holder = (DestinationViewHolder) convertView.getTag();
        }
        if(position < suggestions.size()) {

            AppPreference appPreference = new AppPreference(context);
            String fontfile = appPreference.getFontFilePath();
            // The base font is set again on every bind, and the bold or normal style is then
            // applied on top of it.
            holder.destinationText.setTypeface(Typeface.createFromAsset(context.getAssets(), fontfile));


            if(suggestions.size() > position) {
                holder.destinationText.setText(suggestions.get(position));
                // For example "DELHI,DEL" splits into "DELHI" and "DEL" and is highlighted when
                // selectedDestSchedule is "delhi"; a row without a comma is never highlighted.
                String[] parts = suggestions.get(position).split(",");
                if(parts.length > 1
                        && !selectedDestSchedule.isEmpty() && selectedDestSchedule.equalsIgnoreCase(parts[0])) {
                    holder.destinationText.setTypeface(holder.destinationText.getTypeface(), Typeface.BOLD);
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Recycled views may still carry a previous highlight, so it is cleared here.
                    holder.destinationText.setTypeface(holder.destinationText.getTypeface(), Typeface.NORMAL);
                    holder.selectedIndicator.setVisibility(View.GONE);
                }
            }
        }

        // A new listener is set on each bind so it uses this position, and it reads suggestions at
        // click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A row without a comma stores its whole text.
                selectedDestSchedule = suggestions.get(position).split(",")[0];

                if (fragment != null) {
                    fragment.DestinationClicked(suggestions.get(position));
                } else if (activity != null) {
                    activity.DestinationClicked(suggestions.get(position));
                } else {
                    // Reached when neither fragment nor activity is set.
                    weeklyFragment.DestinationClicked(suggestions.get(position));
                }
            }
        });

        return convertView;
    }


}
