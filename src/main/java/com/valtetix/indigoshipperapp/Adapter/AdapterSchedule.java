/*
 * Binds ScheduleData flight entries to schedule rows. Each row shows flight number, departure and
 * arrival times, origin, destination and an optional via line. MyViewHolder looks the views up
 * once per inflated row and is reused through the row tag. Typefaces come from the font paths in
 * AppPreference, which are read again on every bind.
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
import com.valtetix.indigoshipperapp.model.ScheduleData;

import java.util.ArrayList;

public class AdapterSchedule extends BaseAdapter {
    private final String Font;
    /**
     * The caller's list, held by reference.
     */
    private final ArrayList<ScheduleData> myList;
    private final LayoutInflater inflater;
    private final Context context;

    public AdapterSchedule(Context context, ArrayList<ScheduleData> myList,String font) {
        this.myList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        Font=font;
    }

    @Override
    public int getCount() {
        // If size throws, for example on a null list, the count is 0 and the list shows empty.
        try {
            return myList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // There is no range check, so an out-of-range index throws.
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.schedule_listitem,
                    parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        mViewHolder.flightNumber.setText(myList.get(i).getFltNumber());
        // The "" + converts the value to a string, so a null time displays as "null".
        mViewHolder.deptTime.setText(""+myList.get(i).getDeptTime());
        // The arrival time is shown with a leading space.
        mViewHolder.arrTime.setText(" "+myList.get(i).getArrTime());
        // A Java null and the literal text "null" both count as no via stations. "XYZ" shows as
        // "via - XYZ", and the else branch clears text left over from a recycled row.
        if(myList.get(i).getViaStations()!= null&& !myList.get(i).getViaStations().equalsIgnoreCase("null")){
            mViewHolder.viaStations.setText("via - "+myList.get(i).getViaStations());
        }else {
            mViewHolder.viaStations.setText("");
        }
        mViewHolder.origin.setText(myList.get(i).getFltOrigin());
        mViewHolder.destination.setText(myList.get(i).getFltDestination());
            // The regular face goes on number, date, status and via; the bold face goes on times,
            // origin and destination. Each call builds a new Typeface from assets.
            AppPreference appPreference = new AppPreference(context);
            mViewHolder.flightNumber.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            mViewHolder.flightDate.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            mViewHolder.flightStatus.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            mViewHolder.deptTime.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            mViewHolder.arrTime.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            mViewHolder.origin.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            mViewHolder.destination.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            mViewHolder.viaStations.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));




        return convertView;
    }
    /**
     * flightDate and flightStatus only get a typeface here; this adapter never sets their text.
     */
    class MyViewHolder{
        final TextView flightNumber;
        final TextView deptTime;
        final TextView arrTime;
        final TextView origin;
        final TextView destination;
        TextView flightDate;
        TextView flightStatus;
        TextView viaStations;

        MyViewHolder(View view){
            flightNumber = view.findViewById(R.id.schedule_flightNumber);
            deptTime = view.findViewById(R.id.schedule_deptTime);
            arrTime = view.findViewById(R.id.schedule_arrTime);
            origin = view.findViewById(R.id.schedule_originname);
            destination = view.findViewById(R.id.schedule_destname);
            flightDate = view.findViewById(R.id.schedule_flightDate);
            flightStatus = view.findViewById(R.id.schedule_nostop);
            viaStations = view.findViewById(R.id.tv_stopover);

        }
    }
}
