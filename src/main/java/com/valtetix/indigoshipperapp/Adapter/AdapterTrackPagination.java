/*
 * A RecyclerView adapter for tracked shipment entries that grows page by page: addItems appends to
 * the same list the caller passed in. Each row shows the AWB text, origin, destination, latest
 * activity with its date, and a three-letter status code. Tapping a row passes the whole list and
 * its position to TrackingFragment.callMileStonescreen. Long-pressing the AWB text copies its
 * second hyphen-separated part to the clipboard.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Fragment.TrackingFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.List;

public class AdapterTrackPagination extends RecyclerView.Adapter<AdapterTrackPagination.ViewHolder> {

    /**
     * The caller's list, shared by reference; addItems appends to it directly.
     */
    final List<ObjectListTrackData> mObjectList;
    private final LayoutInflater inflater;
    final Context context;
    TrackingFragment fragment;

    public AdapterTrackPagination(Context context, List<ObjectListTrackData> myList,TrackingFragment fragment) {
        mObjectList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.fragment = fragment;
    }

    /**
     * Appends the new page, then calls notifyDataSetChanged rather than a range insert, so every
     * visible row rebinds.
     */
    public void addItems(List<ObjectListTrackData> postItems) {
        mObjectList.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the list object the adapter displays, not a separate list.
     */
    public List<ObjectListTrackData> getAWB() {
        return mObjectList;
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The "" + converts the value to a string, so a null prints as "null".
        holder.awbText.setText(""+mObjectList.get(position).getAWBNoMobi());
        holder.originText.setText(""+mObjectList.get(position).getOriginCode());
        holder.destinationText.setText(""+mObjectList.get(position).getDestinationCode());
        // The activity text and the created-on value are joined with " : ". The value is turned
        // into a string first and then passed through Utility.getScheduleDate.
        holder.activityDateText.setText(mObjectList.get(position).getLatestActivity()+" : "
                +Utility.getScheduleDate(""+mObjectList.get(position).getMaxCreatedOn()));
        // The status code comes from the first three characters of the latest activity. "Booked"
        // becomes "BKD" and "Delivered" becomes "DLV"; any other text is upper-cased, so
        // "Received" becomes "REC". Activities of two characters or fewer are shown whole,
        // upper-cased.
        if(mObjectList.get(position).getLatestActivity().length()>2) {
            if (mObjectList.get(position).getLatestActivity().substring(0, 3).equals("Boo")) {
                holder.statusText.setText("BKD");
            } else if (mObjectList.get(position).getLatestActivity().substring(0, 3).equals("Del")) {
                holder.statusText.setText("DLV");
            } else {
                holder.statusText.setText(mObjectList.get(position).getLatestActivity().substring(0, 3).toUpperCase());
            }
        } else {
            holder.statusText.setText(mObjectList.get(position).getLatestActivity().toUpperCase());
        }
            // Bold faces go on every field except the activity line. A new Typeface is built from
            // assets on each bind.
            AppPreference appPreference = new AppPreference(context);
            holder.awbText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            holder.originText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            holder.destinationText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));
            holder.activityDateText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            holder.statusText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));

        // The position is fixed when the row is bound, and the live list is passed along with it.
        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.callMileStonescreen(mObjectList,position);
            }
        });
            holder.awbText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // For "A-B-C", strs[1] is "B", and that is copied. Text with no hyphen copies
                    // nothing. Returning false reports the long press as not handled.
                    String[] strs = holder.awbText.getText().toString().split("-");
                    if(strs!=null&&strs.length>1)
                    Utility.copyToClipboard(context,strs[1]);
                    return false;
                }
            });

    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull final ViewGroup parent, int viewType) {

        // Inflates with the parent's context, not the stored one.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_adapter_pagging, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's five text views and its clickable container, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        final TextView awbText;
        final TextView originText;
        final TextView destinationText;
        final TextView activityDateText;
        final TextView statusText;
        LinearLayout lay_item;

        public ViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
            awbText = view.findViewById(R.id.tv_awbno);
            originText = view.findViewById(R.id.tv_Origin);
            destinationText = view.findViewById(R.id.tv_destiantion);
            activityDateText = view.findViewById(R.id.tv_details);
            statusText = view.findViewById(R.id.tv_status);
            lay_item = view.findViewById(R.id.lay_item);

        }

    }
}
