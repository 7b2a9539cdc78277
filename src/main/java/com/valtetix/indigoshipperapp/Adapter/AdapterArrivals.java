/*
 * Binds a list of ArrivalDataObject items to list_item_arrivals rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its fourteen TextViews once.
 * onBindViewHolder then fills the values, formats the flight date through Utility, shows or hides
 * the ULD line, and applies the bold and regular fonts named in AppPreference. A long press on the
 * AWB number copies the part after its first hyphen to the clipboard. All of this styling is
 * redone on every bind, because recycled rows keep their views.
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

import java.util.List;

public class AdapterArrivals extends RecyclerView.Adapter<AdapterArrivals.ViewHolder> {
   /**
    * Used for asset fonts, preferences and clipboard access.
    */
   Context context;
    /**
     * Stored as passed, without a copy; item count and binding read it directly.
     */
    private List<ArrivalDataObject> listdata;

    private List<String> mListData;


    public AdapterArrivals(Context ctx,List<ArrivalDataObject> listdata) {
        this.context=ctx;

        this.listdata = listdata;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The item's values replace whatever a recycled row showed before.
        ArrivalDataObject list = listdata.get(position);

        holder.txtArrivalAwbNo.setText(list.getAwbNo());

        holder.txtArrivalOrigin.setText(list.getOrigin());

        holder.txtArrivalFltNo.setText(list.getFltNo());

        // The raw flight date goes through Utility.getArrivalPageDate before display.
        holder.txtArrivalfltDate.setText(Utility.getArrivalPageDate(list.getFltDate()));

        holder.txtArrivalPcs.setText(list.getPcs());

        holder.txtArrivalWt.setText(list.getWt());

        holder.txtArrivalComm.setText(list.getCommodity());

        // Shown only when the value is non-null, non-empty and not the literal text "null".
        // Otherwise the row is set to GONE, which also hides a ULD left visible by a recycled row.
        if(list.getULDNumber()!=null && !list.getULDNumber().isEmpty() && !list.getULDNumber().equalsIgnoreCase("null")) {
            holder.txtArrivalULDNo.setVisibility(View.VISIBLE);
            holder.txtArrivalULDNo.setText(list.getULDNumber());
        }
        else {
            holder.txtArrivalULDNo.setVisibility(View.GONE);

        }
     // A fresh AppPreference is created on every bind to read the font paths.
     final   AppPreference preference=new AppPreference(context);

        String rFontFileName = preference.getBoldFontFilePath();
        String rFontFileNameNormal = preference.getFontFilePath();


        // Values and the AWB number use the bold font; the field titles use the regular one.
        holder.txtArrivalAwbNo.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalOriginTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));
        holder.txtArrivalFltNoTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));
        holder.txtArrivalfltDateTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));
        holder.txtArrivalPcsTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));
        holder.txtArrivalWtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));
        holder.txtArrivalCommTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileNameNormal));

        holder.txtArrivalOrigin.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalFltNo.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalfltDate.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalPcs.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalWt.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalComm.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));
        holder.txtArrivalULDNo.setTypeface(Typeface.createFromAsset(context.getAssets(), rFontFileName));

        holder.txtArrivalAwbNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Reads the view's current text when pressed, so a recycled row copies the item it
                // is bound to now.
                String s=holder.txtArrivalAwbNo.getText().toString();
               // Splitting "123-45678901" gives ["123","45678901"], and only "45678901" is copied.
               // Text with no hyphen copies nothing, and "A-B-C" copies "B".
               String[] strs= s.split("-");

                if(strs!=null && strs.length>1) {
                    String strwithoutprefix = strs[1];
                    Utility.copyToClipboard(context, strwithoutprefix);
                }
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View listItem= layoutInflater.inflate(R.layout.list_item_arrivals, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Title views only get a font; the value views get both text and font on each bind.
         */
        public TextView txtArrivalAwbNo, txtArrivalFltNoTitle, txtArrivalOriginTitle, txtArrivalfltDateTitle, txtArrivalPcsTitle, txtArrivalWtTitle, txtArrivalCommTitle,
                txtArrivalOrigin, txtArrivalFltNo, txtArrivalfltDate, txtArrivalPcs, txtArrivalWt, txtArrivalComm,txtArrivalULDNo;

        public ViewHolder(View itemView) {

            super(itemView);
            this.txtArrivalAwbNo = (TextView) itemView.findViewById(R.id.txtArrivalAwbNo);
            this.txtArrivalOriginTitle = (TextView) itemView.findViewById(R.id.txtArrivalOriginTitle);
            this.txtArrivalFltNoTitle = (TextView) itemView.findViewById(R.id.txtArrivalFltNoTitle);
            this.txtArrivalfltDateTitle = (TextView) itemView.findViewById(R.id.txtArrivalfltDateTitle);
            this.txtArrivalPcsTitle = (TextView) itemView.findViewById(R.id.txtArrivalPcsTitle);
            this.txtArrivalWtTitle = (TextView) itemView.findViewById(R.id.txtArrivalWtTitle);
            this.txtArrivalCommTitle = (TextView) itemView.findViewById(R.id.txtArrivalCommTitle);
            this.txtArrivalOrigin = (TextView) itemView.findViewById(R.id.txtArrivalOrigin);
            this.txtArrivalFltNo = (TextView) itemView.findViewById(R.id.txtArrivalFltNo);
            this.txtArrivalfltDate = (TextView) itemView.findViewById(R.id.txtArrivalfltDate);
            this.txtArrivalPcs = (TextView) itemView.findViewById(R.id.txtArrivalPcs);
            this.txtArrivalWt = (TextView) itemView.findViewById(R.id.txtArrivalWt);
            this.txtArrivalComm = (TextView) itemView.findViewById(R.id.txtArrivalComm);
            this.txtArrivalULDNo = (TextView) itemView.findViewById(R.id.txtArrivalULDNo);
        }
    }
}
