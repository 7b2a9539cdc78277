/*
 * Binds one chip per entry of mListOfDates and styles each by comparing its position with
 * selectedPos, the only selection state this adapter keeps. A tap reports the chip's current
 * adapter position to FragmentWeeklyScheduleList and changes nothing here.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Fragment.FragmentWeeklyScheduleList;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.List;

/**
 * The horizontal seven-day strip of FragmentWeeklyScheduleList: one chip per date label
 * ("EEE, dd MMM"). The chip at selectedPos is highlighted; tapping a chip hands its position to
 * the fragment, which rebuilds this adapter with the new selection and shows that day's flights.
 */
public class AdapterWeeklyScheduleNew extends RecyclerView.Adapter<AdapterWeeklyScheduleNew.ViewHolder> {
    private List<String> mListOfDates;
    /**
     * Never changed inside the adapter; a value outside 0..size-1 simply leaves every chip
     * unhighlighted.
     */
    private int selectedPos;
    private FragmentWeeklyScheduleList fragment;
    private Context context;

    public AdapterWeeklyScheduleNew(List<String> mListOfDates, int selectedPos, FragmentWeeklyScheduleList fragment, Context context) {
        this.mListOfDates = mListOfDates;
        this.selectedPos = selectedPos;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.item_weekly_schedule_date, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtWeeklyDate.setText(mListOfDates.get(position));

        // AppPreference supplies the regular and bold font asset paths; a new one and a new
        // Typeface are created on every bind.
        AppPreference pref = new AppPreference(context);
        // Both branches set the font, background and colour, so a recycled chip never keeps
        // another day's selection.
        if (position == selectedPos) {
            holder.txtWeeklyDate.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
            holder.txtWeeklyDate.setBackgroundResource(R.drawable.weekly_date_selected_bg);
            holder.txtWeeklyDate.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.txtWeeklyDate.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
            holder.txtWeeklyDate.setBackgroundResource(R.drawable.weekly_date_bg);
            holder.txtWeeklyDate.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // The listener is set again on each bind, replacing the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, because
                // the holder may have moved since it was bound.
                int positionClicked = holder.getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or a layout is pending;
                // such a tap is ignored.
                if (positionClicked != RecyclerView.NO_POSITION) {
                    fragment.updateSelectedDateAndUpdateFragment(positionClicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The caller's list is held by reference, so the count follows it; changes still need a
        // notify or a new adapter to show.
        return mListOfDates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtWeeklyDate;

        public ViewHolder(View itemView) {
            super(itemView);
            txtWeeklyDate = (TextView) itemView.findViewById(R.id.txtWeeklyDate);
        }
    }
}
