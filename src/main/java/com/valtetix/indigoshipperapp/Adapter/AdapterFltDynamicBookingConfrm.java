/*
 * Shows the legs of a flight route for confirmation, one row per leg with origin, flight number
 * and destination. The list given to the constructor is the only data source. There is no
 * filtering or click handling, and rows are recycled through a view holder kept in the view's tag.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.FlightRoute;

import java.util.List;

public class AdapterFltDynamicBookingConfrm extends BaseAdapter {
    private static final String TAG = "AdapterFltDynamicBookingConfrm";
    private final Context context;
    /**
     * The list is held by reference, so after changing it the caller must call
     * notifyDataSetChanged for rows to refresh.
     */
    private final List<FlightRoute> originalList;

    public AdapterFltDynamicBookingConfrm(Context context, List<FlightRoute> items) {
        this.context = context;
        originalList = items;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return originalList.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            return originalList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than a particular leg
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up once per inflated row and reused through the tag on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flttrnconfrm, parent, false);
            holder = new ViewHolder();
            holder.origin = (TextView) convertView.findViewById(R.id.origin);
            holder.fltNo = (TextView) convertView.findViewById(R.id.fltNo);
            holder.destination = (TextView) convertView.findViewById(R.id.destination);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Font paths are read from the preferences on every bind, so a changed font setting shows
        // the next time a row is drawn.
        AppPreference appPreference = new AppPreference(context);
        holder.origin.setText(originalList.get(position).getOrigin());
        // fltNo takes precedence. When it is null, fltNoSelected is used only if it is non-empty.
        // Otherwise the field is cleared.
        if (originalList.get(position).getFltNo() != null) {
            holder.fltNo.setText(originalList.get(position).getFltNo());
        } else {
            if (originalList.get(position).getFltNoSelected() != null && !originalList.get(position).getFltNoSelected().isEmpty()) {
                holder.fltNo.setText(originalList.get(position).getFltNoSelected());
            } else {
                holder.fltNo.setText("");
            }
        }
        holder.destination.setText(originalList.get(position).getDestination());

        // Origin and destination use the bold font path and the flight number the regular one. All
        // three are set on each bind, so a recycled row carries no styling from its previous leg.
        holder.origin.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
        holder.fltNo.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
        holder.destination.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));

        // the last route leg shows no divider
        if (position == originalList.size() - 1) {
            // Hiding the divider with GONE removes its space as well, so the last row ends flush.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView origin;
        TextView fltNo;
        TextView destination;
        View divider;
    }
}
