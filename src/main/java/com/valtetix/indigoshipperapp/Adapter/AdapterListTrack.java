/*
 * Lists tracked shipments, one row per record. Each row shows the AWB number, the origin and
 * destination codes, the latest activity with its formatted creation time, and a three-letter
 * status. Rows are recycled through a holder that looks up its views once per inflated row. Every
 * text and typeface is set again on each bind, so recycled rows show only the current record.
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
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.List;

public class AdapterListTrack extends BaseAdapter {

    /**
     * The list is held by reference, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    private final List<ObjectListTrackData> mObjectList;
    private final Context context;
    /**
     * The inflater is created once here and reused for every new row.
     */
    private final LayoutInflater inflater;

    public AdapterListTrack(Context context, List<ObjectListTrackData> mObjectList) {
        this.mObjectList = mObjectList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mObjectList.size();
    }

    public Object getItem(int position) {
        return mObjectList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell records apart by id.
        return 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.track_rows, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string accepts any value type, and a null value is shown as
        // the text "null".
        holder.awbNo.setText(""+mObjectList.get(position).getAWBNoMobi());
        holder.originCode.setText(""+mObjectList.get(position).getOriginCode());
        holder.destinationCode.setText(""+mObjectList.get(position).getDestinationCode());
        // The activity line joins the latest activity with its creation time formatted by
        // Utility.getScheduleDate. For the status below, "Booked" gives BKD, "Delivered" gives
        // DLV, and any other activity, such as "Arrived", gives its first three letters
        // upper-cased, ARR.
        holder.activity.setText(mObjectList.get(position).getLatestActivity() + " : " +Utility.getScheduleDate(""+mObjectList.get(position).getMaxCreatedOn()));
        // status code from the first three letters of the latest activity
        if(mObjectList.get(position).getLatestActivity().substring(0,3).equals("Boo"))
            holder.status.setText("BKD");
        else
            if(!mObjectList.get(position).getLatestActivity().substring(0,3).equals("Del"))
                holder.status.setText(mObjectList.get(position).getLatestActivity().substring(0, 3).toUpperCase());
            else
                holder.status.setText("DLV");

        // A new preference reader is made on every bind, and its font paths are read fresh each
        // time.
        AppPreference appPreference=new AppPreference(context);

        // The codes and status use the bold font path, while the activity line alone uses the
        // regular one.
        holder.awbNo.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
        holder.originCode.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
        holder.destinationCode.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
        holder.activity.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
        holder.status.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));

        return convertView;
    }

    /**
     * The holder is built once per inflated row and stored in the view's tag so later binds skip
     * the view lookups.
     */
    class MyViewHolder {
        MyViewHolder(View convertView) {
            this.awbNo = (TextView) convertView.findViewById(R.id.awbnumber);
            this.originCode = (TextView) convertView.findViewById(R.id.origincode);
            this.destinationCode = (TextView) convertView.findViewById(R.id.destinationcode);
            this.activity = (TextView) convertView.findViewById(R.id.shipperlabel);
            this.status = (TextView) convertView.findViewById(R.id.awb_value);
        }
        final TextView awbNo;
        final TextView originCode;
        final TextView destinationCode;
        final TextView activity;
        final TextView status;

    }


}
