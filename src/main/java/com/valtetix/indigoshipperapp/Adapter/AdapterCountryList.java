/*
 * Builds one row per string of the given list, reusing row views through a ViewHolder kept in each
 * view's tag. Each bound row gets its font from the path that AppPreference holds, and its icon is
 * hidden.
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

/**
 * Lists the countries of ActivityCountries, one "CODE - Name" text per row, without filtering.
 * Clicks are handled by the ListView's item-click listener, so the rows carry none.
 */
public class AdapterCountryList extends BaseAdapter {
    private Context context;
    private ArrayList<String> arrayCountry;

    public AdapterCountryList(Context context, ArrayList<String> arrayCountry) {
        this.context = context;
        this.arrayCountry = arrayCountry;
    }

    @Override
    public int getCount() {
        return arrayCountry.size();
    }//get the size of array

    @Override
    public Object getItem(int position) {
        try {
            // An index out of range makes ArrayList.get throw, so this returns the Integer 0
            // instead of a String; callers that cast the item should check the position first.
            return arrayCountry.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched with findViewById; a recycled one already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.countryText = convertView.findViewById(R.id.label);
            viewHolder.selectedIcon = convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the list's end leaves the view as it came, with no text set.
        if (position < arrayCountry.size()) {
            AppPreference appPreference = new AppPreference(context);
            // The typeface is loaded from the assets again on every bind.
            viewHolder.countryText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            viewHolder.countryText.setText(arrayCountry.get(position));
            // No row is marked as selected in this list.
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView countryText;
        ImageView selectedIcon;
    }
}
