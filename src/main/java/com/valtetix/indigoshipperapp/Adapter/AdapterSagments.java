/*
 * Shows a fixed list of segment names. The row whose text equals the static selectedsagment,
 * ignoring case, gets bold text and a visible check icon. Nothing in this class assigns
 * selectedsagment, and rows show a new value only when they are next bound. There is no filtering:
 * getCount and getView read the constructor's list directly.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterSagments extends BaseAdapter {
    /**
     * Static, so it is shared by every instance. An empty value marks no row.
     */
    public static String selectedsagment = "";
    private Context context;
    /**
     * The caller's list, held by reference.
     */
    private ArrayList<String> arraySegent;

    public AdapterSagments(Context context, ArrayList<String> arraySegment) {
        this.context = context;
        this.arraySegent = arraySegment;
    }

    @Override
    public int getCount() {
        return arraySegent.size();
    }//get the size of array

    @Override
    public Object getItem(int position) {
        try {
            return arraySegent.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.autocompletelayout_shipper, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.segmentText = convertView.findViewById(R.id.city_name);
            viewHolder.selectedIcon = convertView.findViewById(R.id.mImageViewSelected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < arraySegent.size()) {
            AppPreference appPreference = new AppPreference(context);
            // The regular face is set first, and the bold or normal style below is derived from
            // it.
            viewHolder.segmentText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));

            if (arraySegent.size() > position) {
                viewHolder.segmentText.setText((arraySegent.get(position)));

                    // For example, "abc" marks the row "ABC". Both branches set the style and icon
                    // visibility, because a recycled row would otherwise keep the previous row's
                    // marking.
                    if (!selectedsagment.isEmpty() && selectedsagment.equalsIgnoreCase(arraySegent.get(position))) {
                        viewHolder.segmentText.setTypeface(viewHolder.segmentText.getTypeface(), Typeface.BOLD);
                        viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.segmentText.setTypeface(viewHolder.segmentText.getTypeface(), Typeface.NORMAL);
                        viewHolder.selectedIcon.setVisibility(View.GONE);
                    }
                }
            }

        return convertView;
    }

    static class ViewHolder {
        TextView segmentText;
        ImageView selectedIcon;

    }
}
