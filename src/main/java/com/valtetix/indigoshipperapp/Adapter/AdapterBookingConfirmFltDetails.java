/*
 * Binds a list of Route legs to ListView rows that show origin, destination, departure and arrival
 * dates and times, flight number, stop count and flight duration. Each time string is split on "T"
 * into a date part and a time part. The route's isBooking flag decides how those parts are
 * formatted and which pattern the duration is parsed with. Recycled rows keep a ViewHolder in
 * their tag, and the layout's initial flight-number and duration texts are saved there so a row
 * can fall back to them. Only the last route's row hides its divider.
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
import com.valtetix.indigoshipperapp.model.Route;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This class is to display the Route data.
 */
public class AdapterBookingConfirmFltDetails extends BaseAdapter {

    private static final String TAG = AdapterBookingShc.class.getSimpleName();
    /**
     * Held by reference; the adapter reads it on each call and never changes it.
     */
    private final List<Route> originalList;
    private final Context context;

    public AdapterBookingConfirmFltDetails(Context context, List<Route> originalList) {
        this.context = context;
        this.originalList = originalList;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return originalList.size();
    }

    /**
     * An index outside the list is caught and yields Integer 0 instead of a Route, so a caller
     * that casts the result gets a non-Route object in that case.
     */
    @Override
    public Object getItem(int position) {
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
        // Rows are inflated once and bound again on every call
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_booking_confirm_flight_details, parent, false);
            holder = new ViewHolder();
            holder.originView = (TextView) convertView.findViewById(R.id.txt_depText);
            holder.destinationView = (TextView) convertView.findViewById(R.id.txt_arrText);
            holder.depTimeView = (TextView) convertView.findViewById(R.id.txt_depTime);
            holder.haltsView = (TextView) convertView.findViewById(R.id.txt_halts);
            holder.depDateView = (TextView) convertView.findViewById(R.id.txt_depDate);
            holder.arrTimeView = (TextView) convertView.findViewById(R.id.txt_arrTime);
            holder.arrDateView = (TextView) convertView.findViewById(R.id.txt_arrDate);
            holder.dividerView = convertView.findViewById(R.id.bd_view);
            holder.durationView = (TextView) convertView.findViewById(R.id.txt_timeDt);
            holder.flightNoView = (TextView) convertView.findViewById(R.id.txt_flightNoTxt);
            // These are captured once at inflation, before any data is bound, so they hold the
            // layout's own texts and later binds can restore them on a reused row.
            holder.flightNoDefault = holder.flightNoView.getText();
            holder.durationDefault = holder.durationView.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // arrDate holds the departure split and depArrTime holds the arrival split; a value of
            // the form "<date>T<time>" gives [date, time]. Both strings need a "T", because index
            // 1 is read outside the try block below and a missing part throws out of getView.
            String arrDate[] = originalList.get(position).getDeptTime().split("T");
            String depArrTime[] = originalList.get(position).getArrTime().split("T");

            holder.originView.setText(originalList.get(position).getFltOrigin());
            holder.destinationView.setText(originalList.get(position).getFltDestination());

            // Booking routes show the time part unchanged and pass true to getBookingConfmDate.
            // Other routes run the time through getDepArrTime and pass false.
            if (originalList.get(position).isBooking()) {
                holder.depTimeView.setText(arrDate[1]);
                holder.arrTimeView.setText(depArrTime[1]);
                holder.depDateView.setText(Utility.getBookingConfmDate(arrDate[0],true));
                holder.arrDateView.setText(Utility.getBookingConfmDate(depArrTime[0],true));
            } else {
                holder.depTimeView.setText(Utility.getDepArrTime(arrDate[1]));
                holder.arrTimeView.setText(Utility.getDepArrTime(depArrTime[1]));
                holder.depDateView.setText(Utility.getBookingConfmDate(arrDate[0],false));
                holder.arrDateView.setText(Utility.getBookingConfmDate(depArrTime[0],false));
            }
            holder.haltsView.setText(originalList.get(position).getHalts());

            // A null or empty flight number falls back to the saved layout text, so a reused row
            // does not keep the previous route's number.
            if (!(originalList.get(position).getFltNumber() == null || originalList.get(position).getFltNumber().isEmpty()))
                holder.flightNoView.setText(originalList.get(position).getFltNumber());
            else
                holder.flightNoView.setText(holder.flightNoDefault);



            // The duration is reset first, so that if parsing fails below the row shows the
            // layout's default rather than a duration left from another route.
            holder.durationView.setText(holder.durationDefault);
            try {
                DateFormat simpleDateFormat;
                // The pattern must match the shape of the time part: non-booking times carry
                // seconds, while booking times have only hours and minutes. A mismatch raises
                // ParseException and the default text stays.
                if (!originalList.get(position).isBooking())
                    simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                else
                    simpleDateFormat = new SimpleDateFormat("HH:mm");

                Date depTime,arrTime;
                depTime=simpleDateFormat.parse(arrDate[1]);
                arrTime=simpleDateFormat.parse(depArrTime[1]);

                // Only the time of day is parsed, so both values fall on the same base date. For
                // example, 08:15 to 10:45 is 9,000,000 ms, which gives 0 days, 2 hours and 30
                // minutes, shown as "2h 30m". An arrival time before the departure time is on
                // the next day: 23:30 to 01:15 is "1h 45m".
                long difference = arrTime.getTime()-depTime.getTime();
                if (difference < 0) difference += 1000 * 60 * 60 * 24;



                // Each step removes the larger unit before dividing by the next one: days by
                // 86,400,000 ms, hours by 3,600,000 and minutes by 60,000. Only hours and minutes
                // are displayed.
                int days = (int) (difference / (1000 * 60 * 60 * 24));
                int hours = (int) ((difference - (1000*60*60*24*days)) / (1000*60*60));
                int min = (int) (difference - (1000*60*60*24*days) - (1000*60*60*hours)) / (1000*60);

                holder.durationView.setText(String.valueOf(hours) + "h " + min + "m");

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }




            AppPreference preference = new AppPreference(context);
            holder.flightNoView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
            holder.originView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
            holder.destinationView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
            holder.depTimeView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
            holder.haltsView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getFontFilePath()));
            holder.depDateView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getFontFilePath()));
            holder.arrTimeView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getBoldFontFilePath()));
            holder.arrDateView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getFontFilePath()));
            holder.durationView.setTypeface(Typeface.createFromAsset(context.getAssets(), preference.getFontFilePath()));

            // This replaces the raw count set above: "0" becomes "Non-Stop", "1" becomes "1 Stop",
            // and any other value such as "2" becomes "2 Stop's". A null or empty count leaves the
            // value set above.
            if (!(originalList.get(position).getHalts() == null || originalList.get(position).getHalts().isEmpty())) {
                if (originalList.get(position).getHalts().equalsIgnoreCase("0"))
                    holder.haltsView.setText("Non-Stop");
                else if (originalList.get(position).getHalts().equalsIgnoreCase("1"))
                    holder.haltsView.setText(originalList.get(position).getHalts() + " Stop");
                else
                    holder.haltsView.setText(originalList.get(position).getHalts() + " Stop's");
            }

            // Visibility is set in both branches because a recycled row may still carry the hidden
            // divider of an earlier last row.
            if (position == (originalList.size() - 1))
                holder.dividerView.setVisibility(View.GONE);
            else
                holder.dividerView.setVisibility(View.VISIBLE);

        new AppPreference(context);
        return convertView;
    }

    /**
     * Holds the looked-up views plus the layout's default flight-number and duration texts,
     * captured at inflation.
     */
    private static class ViewHolder {
        TextView originView, destinationView, depTimeView, haltsView, depDateView, arrTimeView, arrDateView, durationView;
        TextView flightNoView;
        View dividerView;
        CharSequence flightNoDefault, durationDefault;


    }


}
