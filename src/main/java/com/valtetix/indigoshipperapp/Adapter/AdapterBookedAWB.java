/*
 * Shows booked air waybills in a RecyclerView, one row per ObjectListTrackData with its AWB
 * number, origin, destination and latest activity with its formatted date. Rows pass user actions
 * back to the owning BookingFragment: tapping a row runs a search for that AWB number, and the
 * update icon opens the update tab for it. A long press on the number copies the part after the
 * first hyphen. The adapter and its caller share one list: addItems appends to it and getAWB
 * returns it.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.List;

public class AdapterBookedAWB  extends RecyclerView.Adapter<AdapterBookedAWB.MyViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list itself is kept, not a copy, so addItems also grows the list that the
     * caller passed in.
     */
    final List<ObjectListTrackData> mObjectList;
    final Context context;
    BookingFragment fragment;

    public AdapterBookedAWB(List<ObjectListTrackData> input, Context context, BookingFragment fragment) {
        this.mObjectList = input;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Appends the new shipments after the existing ones and redraws every row, because
     * notifyDataSetChanged carries no range.
     */
    public void addItems(List<ObjectListTrackData> shipmentList) {
        this.mObjectList.addAll(shipmentList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it show only after the adapter is
     * notified.
     */
    public List<ObjectListTrackData>  getAWB() {
        return this.mObjectList;
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Concatenating with an empty string turns a null value into the text "null" rather than
        // throwing.
        holder.awbNoView.setText(""+mObjectList.get(position).getAWBNoMobi());

        holder.originCodeView.setText(""+mObjectList.get(position).getOriginCode());
        holder.destinationCodeView.setText(""+mObjectList.get(position).getDestinationCode());
        holder.latestActivityView.setText(""+mObjectList.get(position).getLatestActivity() + " : "+ Utility.getScheduleDate(""+mObjectList.get(position).getMaxCreatedOn()));

        // Fonts are read from preferences and loaded from assets on every bind: bold for the
        // number, codes and label, and regular for the activity line.
        AppPreference preference = new AppPreference(context);
        holder.awbNoView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
        holder.originCodeView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
        holder.destinationCodeView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
        holder.latestActivityView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getFontFilePath()));
        holder.labelView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));


        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.searchButtonCall(mObjectList.get(position).getAWBNoMobi());
            }
        });

        holder.img_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.redirectUpdateTab(mObjectList.get(position).getAWBNoMobi());
            }
        });

        // Long press copies the number part after the prefix to the clipboard
        holder.awbNoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The number is read back from the displayed text, not from the model. Splitting
                // "AB-123" gives ["AB", "123"] and copies "123". Text with no hyphen gives one
                // element and copies nothing, and "A-B-C" copies only "B".
                String awb = holder.awbNoView.getText().toString();
                String awbNum[] = awb.split("-");

                if (awbNum != null && awbNum.length > 1)
                    Utility.copyToClipboard(context, awbNum[1]);
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });

    }

    @NonNull
    @Override
    public AdapterBookedAWB.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tab_shipment_track, parent, false);
        return  new AdapterBookedAWB.MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView awbNoView, originCodeView, destinationCodeView, latestActivityView, labelView;
        LinearLayout lay_item;
        ImageView img_update;


        public MyViewHolder(@NonNull View convertView) {
            super(convertView);

            // Views are looked up once per holder and reused each time RecyclerView rebinds it.
            awbNoView = (TextView) convertView.findViewById(R.id.rowUAwbId);
            originCodeView = (TextView) convertView.findViewById(R.id.rowTSOriginId);
            destinationCodeView = (TextView) convertView.findViewById(R.id.rowTSDestinationId);
            latestActivityView = (TextView) convertView.findViewById(R.id.rowTSLatestActivityId);
            labelView = (TextView) convertView.findViewById(R.id.rowUChangedId);
            lay_item = convertView.findViewById(R.id.lay_item);
            img_update = (ImageView) convertView.findViewById(R.id.img_update);
        }
    }
}
