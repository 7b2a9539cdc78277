/*
 * Binds a list of ObjectMilestone records to timeline rows, reusing row views through a view
 * holder kept as each row's tag. For each row, getView formats the flight date into two text views
 * and shows or hides the flight number. It then builds a title from milestone and station. A run
 * of case-insensitive milestone checks sets the timeline marker, a status message and which of the
 * two date views is visible. Font asset paths come from AppPreference, and the last typeface pass
 * decides each label's final font.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.vipulasri.timelineview.TimelineView;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectMilestone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterMilestone extends BaseAdapter
{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference as passed to the constructor. getCount, getItem and getView all read it,
     * so any position they receive must be below its current size.
     */
    private final ArrayList<ObjectMilestone> mObjectList;

    /**
     * Caches a row's child views so a reused row skips findViewById. One instance is created per
     * inflated row and stored as that row's tag.
     */
    class MyViewHolder
    {
        private AdapterMilestone adapter;
        final TextView altDateText;
        final TextView dateText;
        private LinearLayout linearLayout;
        final TextView milestoneTitle;
        final TextView flightNoText;
        final TextView messageText;
        final TextView piecesText;
        final TimelineView timeline;

        MyViewHolder(AdapterMilestone paramAdapterMilestone, View view)
        {
            this.adapter = paramAdapterMilestone;
            this.milestoneTitle = view.findViewById(R.id.milestoneTitle);
            this.piecesText = view.findViewById(R.id.piecesText);
            this.dateText = view.findViewById(R.id.dateText);
            this.flightNoText = view.findViewById(R.id.flightNoText);
            this.linearLayout = view.findViewById(R.id.layoutMileStone);
            this.messageText = view.findViewById(R.id.messageText);
            this.timeline = view.findViewById(R.id.timeline);
            this.altDateText = view.findViewById(R.id.altDateText);
        }
    }

    public AdapterMilestone(Context paramContext, ArrayList<ObjectMilestone> paramArrayList)
    {
        this.mObjectList = paramArrayList;
        this.context = paramContext;
        // Built once from the constructor's context and reused for every row inflated in getView.
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount()
    {
        return this.mObjectList.size();
    }

    public Object getItem(int paramInt)
    {
        return this.mObjectList.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
        // Every row reports the same id 0.
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        MyViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated without
        // attaching it to the parent and its holder is stored as the tag. Otherwise the tag is
        // read back, so any reused row must have been inflated here.
        if (paramView == null)
        {
            paramView = this.inflater.inflate(R.layout.item_milestone, paramViewGroup, false);
            viewHolder = new MyViewHolder(this, paramView);
            paramView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MyViewHolder)paramView.getTag();
        }
        // Read on every bind for the regular and bold font asset paths used below.
        AppPreference localAppPreference = new AppPreference(this.context);

        // The date is formatted only when it is non-null, non-empty and not the literal text null
        // in any letter case. Otherwise both date views are cleared.
        if ((((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate() != null) && (!((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate().isEmpty()) && (!((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate().equalsIgnoreCase("null")))
        {
            try
            {
                String str = this.mObjectList.get(paramInt).getFlightDate();
                // The source pattern needs day/month/year followed by hour:minute. A time part of
                // 14:30 gives formattedTime 14:30, and the day part is re-emitted as dd/MM/yyyy.
                // parse reads from the start of the string and ignores any text after the minutes.
                // Text that does not fit the pattern throws into the catch below.
                SimpleDateFormat sourceDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                SimpleDateFormat sdfTimeNew = new SimpleDateFormat("HH:mm");
                SimpleDateFormat originalDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date convertedDate = sourceDateFormat.parse(str);
                String formattedTime = sdfTimeNew.format(convertedDate);
                String formattedDates = originalDateFormat.format(convertedDate);
                // Both views get the same text. The milestone checks further down decide which of
                // the two is shown.
                viewHolder.dateText.setText(Utility.getMilestoneDate(String.valueOf(formattedDates)) + " " + formattedTime);
                viewHolder.dateText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
                viewHolder.altDateText.setText(Utility.getMilestoneDate(String.valueOf(formattedDates)) + " " + formattedTime);
            }
            catch (Exception localThrowable2)
            {
                // Any failure, such as a ParseException, first clears both date views, so a reused
                // row keeps no date from its previous item.
                localThrowable2.printStackTrace();
                viewHolder.dateText.setText("");
                viewHolder.altDateText.setText("");
                // Unparseable date: show the raw flight date only for these milestones
                if (((((ObjectMilestone)this.mObjectList.get(paramInt)).getMilestone().equalsIgnoreCase("Returned to Shipper")) || (((ObjectMilestone)this.mObjectList.get(paramInt)).getMilestone().equalsIgnoreCase("Voided"))) || (((ObjectMilestone)this.mObjectList.get(paramInt)).getMilestone().equalsIgnoreCase("Offloaded")))
                   if ((((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate() != null) && (!((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate().isEmpty()))
                   {
                       // Here the unparsed flight date string goes straight to
                       // Utility.getMilestoneDate, not the dd/MM/yyyy part.
                       viewHolder.dateText.setText(Utility.getMilestoneDate(((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate()));
                       viewHolder.dateText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
                       viewHolder.altDateText.setText(Utility.getMilestoneDate(((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightDate()));
                   }

            }



        }
        else
        {
            // Cleared rather than left alone, because the row may be reused from an item that had
            // a date.
            viewHolder.dateText.setText("");
            viewHolder.altDateText.setText("");
        }

        viewHolder.dateText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        // Rows without a flight number set the view to GONE, so it takes no space in the row.
        if ((((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightNo() != null) && (!((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightNo().isEmpty()))
        {
            viewHolder.flightNoText.setText(((ObjectMilestone)this.mObjectList.get(paramInt)).getFlightNo());
            viewHolder.flightNoText.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.flightNoText.setText("");
            viewHolder.flightNoText.setVisibility(View.GONE);
        }

        viewHolder.flightNoText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        // Voided gets its own wording. Other milestones show as milestone and station joined by "
        // - ", so Booked at station ABC gives Booked - ABC.
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Voided"))
            viewHolder.milestoneTitle.setText("AWB is Voided - " + this.mObjectList.get(paramInt).getStation());
        else
            viewHolder.milestoneTitle.setText(((ObjectMilestone)this.mObjectList.get(paramInt)).getMilestone() + " - " + this.mObjectList.get(paramInt).getStation());

        // Pieces and weight are joined as given: 3 pieces and weight 45 give Pcs/Wt: 3/45, and a
        // null value prints as null.
        viewHolder.piecesText.setText("Pcs/Wt: " + this.mObjectList.get(paramInt).getPieces() + "/" + this.mObjectList.get(paramInt).getPiecesWeight());
        viewHolder.piecesText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        // The milestone checks are separate ifs, not an else-if chain, and each compares against a
        // different name, so at most one of them matches a row. Each matching block sets the
        // filled marker in the mTimeline color and a message, then shows one date view and hides
        // the other.
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Out for Delivery"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            // Out for Delivery puts a leading space before its message. Like the transit
            // milestones, it swaps dateText for altDateText.
            viewHolder.messageText.setText(" " + this.context.getResources().getString(R.string.text_out_for_delivery));
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);

        }
        viewHolder.messageText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Delivered"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_delivered_at) + " " + this.mObjectList.get(paramInt).getStation());
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);
        }


        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Offloaded"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_offloaded));
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);
        }
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Arrived"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_arrived_at) + " " + this.mObjectList.get(paramInt).getStation());
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);
        }
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Departed"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_departed_at) + " " + this.mObjectList.get(paramInt).getStation());
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);

        }
        // Accepted, Booked, Returned to Shipper and Voided show dateText instead of altDateText,
        // so their date uses the regular font.
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Accepted"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_in_warehouse_at) + " " + this.mObjectList.get(paramInt).getStation());
            viewHolder.altDateText.setVisibility(View.GONE);
            viewHolder.dateText.setVisibility(View.VISIBLE);
        }
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Booked"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText("" + this.context.getResources().getString(R.string.text_booked));
            viewHolder.altDateText.setVisibility(View.GONE);
            viewHolder.dateText.setVisibility(View.VISIBLE);
        }

        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Manually Arrived"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_manually_arrived));
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);
        }
        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Manifested"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText(this.context.getResources().getString(R.string.text_manifested));
            viewHolder.altDateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setVisibility(View.GONE);
        }

        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Returned to Shipper"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText("" + this.context.getResources().getString(R.string.text_returned_to_shipper));
            viewHolder.altDateText.setVisibility(View.GONE);
            viewHolder.dateText.setVisibility(View.VISIBLE);
        }

        if (this.mObjectList.get(paramInt).getMilestone().equalsIgnoreCase("Voided"))
        {
            viewHolder.timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.ic_marker_filled), ContextCompat.getColor(this.context, R.color.mTimeline));
            viewHolder.messageText.setText("" + this.context.getResources().getString(R.string.txt_void));
            viewHolder.altDateText.setVisibility(View.GONE);
            viewHolder.dateText.setVisibility(View.VISIBLE);
        }

        // This pass sets every label's font again and overrides the fonts set above. The title and
        // altDateText get the bold font path and the others the regular one.
        viewHolder.milestoneTitle.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getBoldFontFilePath()));
        viewHolder.piecesText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        viewHolder.flightNoText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        viewHolder.dateText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        viewHolder.messageText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getFontFilePath()));
        viewHolder.altDateText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), localAppPreference.getBoldFontFilePath()));

        return paramView;
    }
}
