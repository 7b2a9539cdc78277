/*
 * Lists ShcData entries as checkbox rows and writes each check change straight back into the
 * matching item of the caller's list, so that list holds the current selection. A row's position
 * is stored as a string in its checkbox tag, and the change listener reads it from there. A
 * checked default entry is locked against unchecking. An inner Filter builds a separate
 * suggestions list of the items whose name contains the typed text.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ShcData;

import java.util.ArrayList;

public class AdapterBookingShc extends BaseAdapter {

    private static final String TAG = AdapterBookingShc.class.getSimpleName();
    private final Context context;
    /**
     * Refilled by each filtering pass and handed out as the results' values, so every result
     * shares this one list.
     */
    final ArrayList<ShcData> suggestions= new ArrayList<>();
    final ArrayList<ShcData> originalList;
    private Filter filter = new AdapterBookingShc.CustomFilter();

    public AdapterBookingShc(Context context, ArrayList<ShcData> originalList) {
        this.context = context;
        this.originalList = originalList;
        LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return originalList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range index is caught and returns Integer 0 instead of an ShcData item.
        Object obj = null;
        try {
            obj = originalList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            obj = 0;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_booking_shc, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.aps_spinner_textview);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.aps_spinner_textview_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppPreference preference = new AppPreference(context);
        holder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(),preference.getFontFilePath()));

        holder.nameView.setText(originalList.get(position).getName()+", "+originalList.get(position).getDescription());
        // This must be set before setChecked below. On a reused row the listener from the previous
        // bind is still attached and setChecked can fire it. The listener then reads this new
        // position and writes the item's own state back, rather than changing the old item.
        holder.checkBox.setTag(position+"");

        if (originalList.get(position).isChecked())
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        // A checked default entry cannot be unchecked by tapping; unchecked defaults and all other
        // entries stay clickable.
        if (originalList.get(position).isDefaultShc() && originalList.get(position).isChecked())
            holder.checkBox.setClickable(false);
        else
            holder.checkBox.setClickable(true);

        // Tapping the name toggles a clickable checkbox, which fires the change listener below.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isClickable())
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // The position comes from the tag rather than from this bind's position, so the listener
        // writes to the item the row currently shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final int getPosition = Integer.parseInt(buttonView.getTag() + "");
                if (buttonView.isChecked()) {
                    originalList.get(getPosition).setChecked(true);
                } else {
                    originalList.get(getPosition).setChecked(false);
                }
            }
        });

        return convertView;
    }



    /**
     * Keeps each item whose name contains the constraint as a case-sensitive substring, and a null
     * constraint yields no matches. It fills suggestions only; getCount and getView still read
     * originalList.
     */
    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {



            // Clear the filter list
            suggestions.clear();

            // Check if the Original List and Constraint aren't null.
            if (originalList != null && constraint != null) {

                for (int i = 0; i < originalList.size(); i++) {
                    // Search for the matches.
                    if (originalList.get(i).getName().contains(constraint)) {
                        suggestions.add(originalList.get(i));
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Any match triggers a redraw, and no match marks the data invalid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private static class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
    }
}
