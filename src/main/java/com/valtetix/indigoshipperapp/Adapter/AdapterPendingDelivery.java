/*
 * Binds a list of ArrivalDataObject records to RecyclerView rows, one row per record in list
 * order. onCreateViewHolder inflates a row, and ViewHolder looks up its text views once.
 * onBindViewHolder then fills them from the record at that position, formats weights to two
 * decimals with the shared df2, shows the ULD number only when one is present, and applies fonts
 * from the AppPreference asset paths. A long press on the AWB number copies part of it to the
 * clipboard through Utility.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ArrivalDataObject;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterPendingDelivery extends RecyclerView.Adapter<AdapterPendingDelivery.ViewHolder> {

    Context context;

    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * as it is at that moment.
     */
    private List<ArrivalDataObject> listdata;
    private List<String> mListData;
    /**
     * "#.00" always prints two decimals and drops a zero integer part: 12.3 becomes "12.30" and
     * 0.5 becomes ".50". It is static, so all instances share it.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.00");

    public AdapterPendingDelivery(Context context, List<ArrivalDataObject> listdata) {

        this.context = context;
        this.listdata = listdata;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.adapter_pendingdelivery, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position lies within getItemCount, which is the size of this same list.
        final ArrivalDataObject myListData = listdata.get(position);
        holder.txtArrivalAwbNo.setText(myListData.getAwbNo());
        holder.txtArrivalOrigin.setText(myListData.getOrigin());
        holder.txtArrivalFltNo.setText(myListData.getFltNo());
        holder.txtArrivalfltDate.setText(Utility.getArrivalPageDate(myListData.getFltDate()));
        holder.txtArrivalPcs.setText(myListData.getPcs());
        // The text "null" shows as empty, as the accepted line below does. Any other weight must be
        // a numeric string, or parseDouble throws and the bind fails.
        holder.txtArrivalWt.setText(myListData.getWt().equalsIgnoreCase("null") ? "" : df2.format(Double.parseDouble(myListData.getWt())));
        // Both accepted values are compared with the text "null", so neither getter may return a
        // Java null. Example: pieces "3" and weight "12.5" give "Accepted pcs/wt: 3/12.50kg".
        if ((!myListData.getAccWt().equalsIgnoreCase("null") && !myListData.getAccPcs().equalsIgnoreCase("null"))) {
            holder.txtpcsWt.setText("Accepted pcs/wt: " + myListData.getAccPcs() + "/" + df2.format(Double.parseDouble(myListData.getAccWt())) + "kg");
        } else {
            holder.txtpcsWt.setText("");
        }


        // Unlike the fields above, the ULD number is also tested for Java null and empty text.
        // Both branches set the visibility, so a recycled row never keeps a previous row's state;
        // GONE makes the view take no space.
        if (myListData.getULDNumber() != null && !myListData.getULDNumber().isEmpty() && !myListData.getULDNumber().equalsIgnoreCase("null")) {
            holder.txtPendingULDNo.setVisibility(View.VISIBLE);
            holder.txtPendingULDNo.setText(myListData.getULDNumber());
        } else {
            holder.txtPendingULDNo.setVisibility(View.GONE);
        }

        // Fonts are created from assets on every bind. Values and the AWB number get the bold font
        // path, and field titles get the regular one.
        AppPreference pref = new AppPreference(context);

        holder.txtArrivalAwbNo.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtArrivalOriginTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
        holder.txtArrivalFltNoTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
        holder.txtArrivalfltDateTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
        holder.txtArrivalPcsTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
        holder.txtArrivalWtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
        holder.txtArrivalOrigin.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtArrivalFltNo.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtArrivalfltDate.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtArrivalPcs.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtArrivalWt.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtpcsWt.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));
        holder.txtPendingULDNo.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getBoldFontFilePath()));


        // long press copies the part of the AWB number after the dash
        holder.txtArrivalAwbNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text is read back from the view. With several dashes only the piece between
                // the first and second is copied, so "A-B-C" copies "B"; with no dash nothing is
                // copied.
                String[] strings = holder.txtArrivalAwbNo.getText().toString().split("-");
                if (strings != null && strings.length > 1)
                    Utility.copyToClipboard(context, strings[1]);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // can still run.
                return false;
            }
        });


    }


    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so it reflects the list as it is now.
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView txtArrivalComm, txtArrivalCommTitle, txtArrivalAwbNo, txtArrivalOriginTitle, txtArrivalFltNoTitle, txtArrivalfltDateTitle, txtArrivalPcsTitle, txtArrivalWtTitle, txtpcsWt;
        public TextView txtArrivalOrigin, txtArrivalFltNo, txtArrivalfltDate, txtArrivalPcs, txtArrivalWt;
        public TextView txtPendingULDNo;

        /**
         * Each view is found once per holder, so binding a recycled row does no lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtArrivalAwbNo = (TextView) itemView.findViewById(R.id.txtArrivalAwbNo);
            txtArrivalOriginTitle = (TextView) itemView.findViewById(R.id.txtArrivalOriginTitle);
            txtArrivalFltNoTitle = (TextView) itemView.findViewById(R.id.txtArrivalFltNoTitle);
            txtArrivalfltDateTitle = (TextView) itemView.findViewById(R.id.txtArrivalfltDateTitle);
            txtArrivalPcsTitle = (TextView) itemView.findViewById(R.id.txtArrivalPcsTitle);
            txtArrivalWtTitle = (TextView) itemView.findViewById(R.id.txtArrivalWtTitle);
            txtpcsWt = (TextView) itemView.findViewById(R.id.txtpcsWt);
            txtArrivalOrigin = (TextView) itemView.findViewById(R.id.txtArrivalOrigin);
            txtArrivalFltNo = (TextView) itemView.findViewById(R.id.txtArrivalFltNo);
            txtArrivalfltDate = (TextView) itemView.findViewById(R.id.txtArrivalfltDate);
            txtArrivalPcs = (TextView) itemView.findViewById(R.id.txtArrivalPcs);
            txtArrivalWt = (TextView) itemView.findViewById(R.id.txtArrivalWt);
            txtpcsWt = (TextView) itemView.findViewById(R.id.txtpcsWt);

            txtPendingULDNo = (TextView) itemView.findViewById(R.id.txtPendingULDNo);


        }

    }
}
