/*
 * A RecyclerView adapter that shows an editable list of flight route rows (origin, destination,
 * flight number, date, piece and weight fields) and keeps each row's FlightRoute model in step
 * with what the user types. Per-field TextWatchers copy edits into the model at the row's bound
 * position. Origin and destination autocomplete from rows of tblAirportMaster, and their filters
 * also check any three-letter code once it is complete. A picked suggestion comes back through
 * CallbackManager into OriginClicked or DestnClicked, which write the code, tell the host and drop
 * every row after the changed one. Clicks on the add, delete and date controls go to host
 * listeners held in static fields.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFltOriginClicked;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.InstantAutoComplete;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.FlightRoute;

import java.util.ArrayList;

/**
 * Acts both as the list adapter and as the receiver of origin/destination suggestion picks, which
 * is why it implements InterfaceFltOriginClicked.
 */
public class AdapterFlightRoute  extends RecyclerView.Adapter<AdapterFlightRoute.DataObjectHolder> implements InterfaceFltOriginClicked {

    /**
     * These listener fields are static, so every adapter instance and every holder shares
     * whichever listener was set last; onClick and the suggestion callbacks call them without a
     * null check, so they must be set before the user interacts.
     */
    static MyClickListener myClickListener;
    private static InterfaceoriginSelected mInterfaceoriginSelected;
    private static InterfaceDestinationSelected mInterfaceDestinationSelected;

    static MyFltDateListener myFltDateListener;
    static InterfaceDeleteRow mInterfaceDeleteRow;
    Context mContext;

    /**
     * Holds the caller's list itself, so addItem, deleteItem, clearBelowRouteDetails and every
     * watcher edit change the caller's data in place.
     */
    ArrayList<FlightRoute> modelMains;

    /**
     * Replaced on every bind, so these hold the suggestion adapters built for the most recently
     * bound row, not necessarily the row being edited.
     */
    AdapterFltOrigin mAdapterOrigin;
    AdapterFltDestn mAdapterFltDestn;

    public AdapterFlightRoute(Context context, ArrayList<FlightRoute> myDataset) {
        modelMains = myDataset;
        mContext = context;
        // Registering here is what routes taps on origin/destination suggestions back into
        // OriginClicked and DestnClicked.
        CallbackManager.getInstance().registerFltPageOrgDestClickedListener(this);

    }

    /**
     * Caches one row's views and owns that row's text watchers, which outlive rebinds and are
     * pointed at the current row by position.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final AdapterFlightRoute routeAdapter;
        MyCustomEditTextListener originWatcher;
        MyCustomEditTextListener destinationWatcher;
        MyCustomEditTextListener pTypeWatcher ;
        MyCustomEditTextListener pCodeWatcher ;
        MyCustomEditTextListener allotmentWatcher;
        MyCustomEditTextListener pcsWatcher ;
        MyCustomEditTextListener wtWatcher;
        MyCustomEditTextListener chWtWatcher;

        InstantAutoComplete chWt;
        InstantAutoComplete wt;
        InstantAutoComplete pcs ;
        InstantAutoComplete allotmentCode ;

        InstantAutoComplete  pCode;
        InstantAutoComplete pType;

        AutoCompleteTextView destination;

        AutoCompleteTextView origin;
        InstantAutoComplete fltNoText;

        Spinner fltNoSpinner;
        InstantAutoComplete  fltDate;
        ImageView itemImage;
        ImageView deleteImage;

        private LinearLayout lay_foc;

        public DataObjectHolder(AdapterFlightRoute adapterFlightRoute, View itemView) {

            super(itemView);
            routeAdapter = adapterFlightRoute;
            // Everything below runs inside one try, so a missing view or font asset stops setup at
            // that point and leaves the later fields and listeners unset.
            try {
         itemImage = (ImageView)itemView.findViewById(R.id.item_img);
        deleteImage = (ImageView)itemView.findViewById(R.id.delete_img);
                fltDate = (InstantAutoComplete)itemView.findViewById(R.id.fltCode_text);
                origin = (AutoCompleteTextView) itemView.findViewById(R.id.origin_auto);

                destination = (AutoCompleteTextView) itemView.findViewById(R.id.destination_auto);
                pType = (InstantAutoComplete)itemView.findViewById(R.id.pType);
                pCode = (InstantAutoComplete)itemView.findViewById(R.id.pCode);
        fltNoSpinner = (Spinner)itemView.findViewById(R.id.fltNo_auto);

                allotmentCode = (InstantAutoComplete)itemView.findViewById(R.id.allotmentCode);
               pcs = (InstantAutoComplete)itemView.findViewById(R.id.pcs);
        wt = (InstantAutoComplete)itemView.findViewById(R.id.wt);

        chWt = (InstantAutoComplete)itemView.findViewById(R.id.chWt);

                fltNoText = (InstantAutoComplete)itemView.findViewById(R.id.fltNoText);
                lay_foc = (LinearLayout) itemView.findViewById(R.id.lay_focus);

                AppPreference preference = new AppPreference(routeAdapter.mContext);
                // Each call loads the font again from the asset path stored in AppPreference; the
                // same face is applied to every text field and to the four floating-label layouts
                // below.
                fltDate.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                origin.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                destination.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                pType.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                pCode.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                allotmentCode.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                pcs.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                wt.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                chWt.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));

                fltNoText.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));

                TextInputLayout layFlightDate = (TextInputLayout)itemView.findViewById(R.id.lay_fdate);
                TextInputLayout layOrigin = (TextInputLayout)itemView.findViewById(R.id.lay_origin_auto);
                TextInputLayout layDestination = (TextInputLayout)itemView.findViewById(R.id.lay_destination_auto);
                TextInputLayout lay_Pcs = (TextInputLayout)itemView.findViewById(R.id.lay_Pcs);

                layFlightDate.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                layOrigin.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                layDestination.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));
                lay_Pcs.setTypeface(Typeface.createFromAsset(routeAdapter.mContext.getAssets(),preference.getFontFilePath()));

                // One watcher per field, created once per holder. onBindViewHolder retargets them
                // with updatePosition instead of adding new ones, so recycled views never stack
                // watchers. The InstantAutoComplete fields take the EditText form, whose branch
                // stores them in the model.
                originWatcher = new MyCustomEditTextListener(routeAdapter,origin);
                destinationWatcher = new MyCustomEditTextListener(routeAdapter,destination);
                pTypeWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) pType);
                pCodeWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) pCode);
                allotmentWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) allotmentCode);
                pcsWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) pcs);
                wtWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) wt);
                chWtWatcher = new MyCustomEditTextListener(routeAdapter,(EditText) chWt);

                // Watchers are added once here; onBindViewHolder only takes the origin and
                // destination ones off and back on around its setText calls.
                origin.addTextChangedListener(originWatcher);
                destination.addTextChangedListener(destinationWatcher);
                pType.addTextChangedListener(pTypeWatcher);
                pCode.addTextChangedListener(pCodeWatcher);
                allotmentCode.addTextChangedListener(allotmentWatcher);
                pcs.addTextChangedListener(pcsWatcher);
                wt.addTextChangedListener(wtWatcher);
                chWt.addTextChangedListener(chWtWatcher);

                itemImage.setOnClickListener(this);
                deleteImage.setOnClickListener(this);
                fltDate.setOnClickListener(this);
                fltNoSpinner.setOnItemSelectedListener(countrySelectedListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(final View v) {
            // getLayoutPosition is read at click time, so the index reflects the row's current
            // place in the list, not the one it was bound with.
            switch (v.getId())
            {
                case R.id.item_img:
                    myClickListener.onItemClick(getLayoutPosition(), v);
                    break;

                case R.id.delete_img:
                    mInterfaceDeleteRow.onDeleteRowClicked(getLayoutPosition(), v);
                    break;

                case R.id.fltCode_text:
                    // Passes the row's stored date so the host can open its picker on the current
                    // value, which may be null.
                    myFltDateListener.onFltDateClicked(getLayoutPosition(),v,routeAdapter.modelMains.get(getLayoutPosition()).getFltDate());
                    break;
            }
        }
        /**
         * Copies the chosen schedule entry's flight number into the row model, together with its
         * index so a rebind can restore the spinner with setSelection.
         */
        private AdapterView.OnItemSelectedListener countrySelectedListener= new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    FlightRoute item2 = (FlightRoute) routeAdapter.modelMains.get(getLayoutPosition());
                    // position is the index within the row's schedule list, which is the same list
                    // the spinner's adapter was built from.
                    item2.setFltNo(item2.getObjectSchedule().get(position).getFltNumber());
                    item2.setFltNoPos(position);
                    item2.setFltNoSelected( item2.getObjectSchedule().get(position).getFltNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }


    /**
     * Written through this, but the target is static, so it replaces the listener for every
     * AdapterFlightRoute.
     */
    public void setOnItemClickListener(final MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public void setOnclickListener(final MyFltDateListener myClickListener){

        this.myFltDateListener = myClickListener;
    }

    public void setOnOriginSelectedListner(final InterfaceoriginSelected myClickListener){

        this.mInterfaceoriginSelected = myClickListener;
    }

    public void setOnDestinationSelectedListner(final InterfaceDestinationSelected myClickListener){

        this.mInterfaceDestinationSelected = myClickListener;
    }

    public void setOnDeleteRowListener(final InterfaceDeleteRow myClickListener){

        this.mInterfaceDeleteRow = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_rows_layout, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(AdapterFlightRoute.this, view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // Any exception in binding is printed and the rest of the bind is skipped, leaving the row
        // partly filled.
        try {

            // Retargets the holder's long-lived watchers at this row so later edits land in
            // modelMains.get(position).
            holder.originWatcher.updatePosition(position);
            holder.destinationWatcher.updatePosition(position);
            holder.pTypeWatcher.updatePosition(position);
            holder.pCodeWatcher.updatePosition(position);
            holder.allotmentWatcher.updatePosition(position);
            holder.pcsWatcher.updatePosition(position);
            holder.wtWatcher.updatePosition(position);
            holder.chWtWatcher.updatePosition(position);


            // Origin and destination watchers are detached while their text is set from the model;
            // otherwise the programmatic setText would filter and open the dropdown, and could
            // clear the flight schedule. The other fields keep their watchers, whose equality
            // check makes the rebind a no-op.
            holder.origin.removeTextChangedListener(holder.originWatcher);
            holder.destination.removeTextChangedListener(holder.destinationWatcher);

            //airport master code//
            ArrayList<String> airPortData=new ArrayList<>();
            DBHelper db=new DBHelper(mContext);
            // Reads the whole airport table on each bind and builds suggestion strings of the form
            // "col1,col2", e.g. a row whose columns 1 and 2 hold "ABC" and "City" gives
            // "ABC,City"; OriginClicked and DestnClicked keep only the part before the comma.
            ArrayList<String[]> arAirPorts=db.SelectValues("tblAirportMaster","",mContext);
            for (int i = 0; i < arAirPorts.size(); i++) {
                String[] data = arAirPorts.get(i);
                airPortData.add(data[1]+","+data[2]);
            }


            holder.origin.setText(modelMains.get(position).getOrigin());
            holder.destination.setText(modelMains.get(position).getDestination());
            holder.pType.setText(modelMains.get(position).getPType());
            holder.pCode.setText( modelMains.get(position).getPCode());
            holder.allotmentCode.setText(modelMains.get(position).getAllotmentCode());
            holder.pcs.setText(modelMains.get(position).getPcs());
            holder.wt.setText(modelMains.get(position).getWt());
            holder.chWt.setText(modelMains.get(position).getChWt());

            // Only the first row's origin is locked; the enabled flag is what holds this, since
            // the input type is set again below for every row.
            if (position ==0) {
                holder.origin.setInputType(InputType.TYPE_NULL);
                holder.origin.setEnabled(false);
            } else {
                holder.origin.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                holder.origin.setEnabled(true);
            }




            // Stores the row's views in its model so OriginClicked and DestnClicked can reach the
            // field by position alone.
            modelMains.get(position).setmOriginAuto(holder.origin);
            modelMains.get(position).setmDestnAuto(holder.destination);
            // Each suggestion adapter is given the row position and the current value, so a pick
            // can be reported back for the right row.
            mAdapterOrigin = new AdapterFltOrigin(mContext, airPortData,position,modelMains.get(position).getOrigin());
            mAdapterFltDestn = new AdapterFltDestn(mContext, airPortData,position,modelMains.get(position).getDestination());
            // A threshold of 1 lets suggestions appear after the first typed character.
            holder.origin.setThreshold(1);
            holder.destination.setThreshold(1);

            holder.origin.setAdapter(mAdapterOrigin);
            holder.destination.setAdapter(mAdapterFltDestn);

            // Closes any dropdown the adapter change or setText may have opened while binding.
            holder.origin.dismissDropDown();
            holder.destination.dismissDropDown();


            holder.origin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            holder.destination.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);

            // Dropdowns span the full screen width; their height in pixels is 200 when
            // Utility.getDeviceSize returns 1 and 400 otherwise.
            holder.origin.setDropDownWidth(mContext.getResources().getDisplayMetrics().widthPixels);
            holder.destination.setDropDownWidth(mContext.getResources().getDisplayMetrics().widthPixels);
            if(Utility.getDeviceSize(mContext)==1) {
                holder.origin.setDropDownHeight(200);
                holder.destination.setDropDownHeight(200);
            }
            else {
                holder.origin.setDropDownHeight(400);
                holder.destination.setDropDownHeight(400);
            }


            // Watchers go back on only after the model values are in the fields, so from here on
            // only later text changes reach the model.
            holder.origin.addTextChangedListener(holder.originWatcher);
            holder.destination.addTextChangedListener(holder.destinationWatcher);

            // The spinner is used when the row has schedule entries. Otherwise the stored flight
            // number, if any, is shown as text.
            if(modelMains.get(position).getObjectSchedule()!= null && modelMains.get(position).getObjectSchedule().size()>0 ){

                holder.fltNoText.setVisibility(View.GONE);
                holder.fltNoSpinner.setEnabled(true);

                AdapterSpinnerFltNo adapterFltNo=new AdapterSpinnerFltNo(mContext, modelMains.get(position).getObjectSchedule());
                holder.fltNoSpinner.setAdapter(adapterFltNo);
                // Restores the saved schedule index; setting an adapter and selection can also
                // fire the spinner's item-selected listener, which writes that same entry back
                // into the model.
                holder.fltNoSpinner.setSelection(modelMains.get(position).getFltNoPos());
                holder.fltNoSpinner.setVisibility(View.VISIBLE);
            }else {
                holder.fltNoSpinner.setVisibility(View.GONE);

                holder.fltNoText.setVisibility(View.VISIBLE);
                // With no schedule the text shows the stored flight number label, such as the "Flt
                // No" placeholder that the origin/destination watcher writes after clearing the
                // schedule.
                holder.fltNoText.setText(modelMains.get(position).getFltNoSelected());
                holder.fltNoSpinner.setEnabled(false);
            }
            // The field is cleared when the row has no date so a recycled view does not keep an
            // earlier row's date.
            if(modelMains.get(position).getFltDate()!=null && !modelMains.get(position).getFltDate().isEmpty()){
                holder.fltDate.setText(modelMains.get(position).getFltDate());
            }else {
                holder.fltDate.setText("");
            }

            // The two checks are separate ifs, so with a single row the second one wins. For size
            // 3, position 2 gets add and delete; for size 1, position 0 gets add but not delete.
            if (modelMains.size()-1==position) {
                modelMains.get(position).setBtnPlus(true);
                modelMains.get(position).setBtnDelete(true);
            }if (modelMains.size()==1) {
                modelMains.get(position).setBtnPlus(true);
                modelMains.get(position).setBtnDelete(false);
            }

            // A row with the add flag shows the add icon and shows delete only when its delete
            // flag is set; any other row shows only delete. addItem clears the add flag on the row
            // before a new one, so earlier rows end up delete-only.
            if (modelMains.get(position).isBtnPlus()) {
                holder.itemImage.setImageResource(R.drawable.ic_add_circle_outline_red_100_24dp);
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.deleteImage.setVisibility(View.INVISIBLE);
                if(modelMains.get(position).isBtnDelete()){
                    holder.deleteImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteImage.setImageResource(R.drawable.ic_delete_indigo);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.itemImage.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * position is expected to be the index the new row will take, i.e. the current size. Example:
     * with 2 rows, addItem(row, 2, true) copies the date of row 1, appends at index 2 and turns
     * row 1's add flag off. isFromAdd false skips the date copy.
     */
    public void addItem(FlightRoute modelMain, int position,boolean isFromAdd) {
        try {
            if (modelMains.size() > 0 && isFromAdd) {
                modelMain.setFltDate(modelMains.get(modelMains.size() - 1).getFltDate());
            }
            modelMains.add(modelMain);
            if(position!=0) {
                modelMains.get(position - 1).setBtnPlus(false);
            }
            // A full refresh is used because the previous row's buttons change as well as the new
            // row.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Keeps rows 0 to pos and drops the rest, e.g. pos 1 on 4 rows leaves 2 rows; a negative pos
     * empties the list and pos past the end keeps everything.
     */
    public void clearBelowRouteDetails(int pos) {

        ArrayList<FlightRoute> modelTmpMains=new ArrayList<>();
        for (int i = 0; i < modelMains.size(); i++) {
            if((i)<=pos) {
                modelTmpMains.add(modelMains.get(i));
            }
        }
        modelMains.clear();
        modelMains.addAll(modelTmpMains);
        notifyDataSetChanged();
    }
    public void deleteItem(int pos) {
        try {
            // An index at or past the end is ignored; a negative one throws inside remove and is
            // only printed.
            if (modelMains.size() > pos) {
                modelMains.remove(pos);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The count always follows the shared list, which is why every structural change above
        // calls notifyDataSetChanged.
        return modelMains.size();
    }

    /**
     * Raised from a row's add icon with the row's current layout position.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
    /**
     * Raised from the date field along with the row's stored date.
     */
    public interface MyFltDateListener {
        public void onFltDateClicked(int position, View v,String fltDate);
    }

    /**
     * Raised from a row's delete icon; removing the row is left to the host, e.g. via deleteItem.
     */
    public interface InterfaceDeleteRow {
        public void onDeleteRowClicked(int position, View v);
    }

    /**
     * Raised after a suggestion pick has been written into the row, passing the origin view.
     */
    public interface InterfaceoriginSelected {
        public void onOriginClicked(int position, View v);
    }

    /**
     * Raised after a destination suggestion has been written into the row, passing the destination
     * view.
     */
    public interface InterfaceDestinationSelected {
        public void onDestinationClicked(int position, View v);
    }

    @Override
    public void DestnClicked(String destnKey, int position) {
        try {
            // Keeps the text before the first comma of the "col1,col2" suggestion string; a key
            // without a comma is used whole.
            String[] suggestion = destnKey.split(",");
            AutoCompleteTextView textViewOrigin = modelMains.get(position).getmDestnAuto();
            // setText runs the row's destination watcher, which stores the value, filters, opens
            // the dropdown and validates a three-letter code; the dropdown is closed again two
            // steps later.
            textViewOrigin.setText(suggestion[0]);
            modelMains.get(position).setDestination(suggestion[0]);
            textViewOrigin.dismissDropDown();

            mInterfaceDestinationSelected.onDestinationClicked(position,textViewOrigin);
            // Any later rows were planned from the old destination, so they are dropped, leaving
            // this row last.
            clearBelowRouteDetails(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void OriginClicked(String originKey, int position) {
        try {
            // Same steps as DestnClicked, applied to the origin field and model value.
            String[] suggestion = originKey.split(",");
            AutoCompleteTextView textViewOrigin = modelMains.get(position).getmOriginAuto();
            textViewOrigin.setText(suggestion[0]);
            modelMains.get(position).setOrigin(suggestion[0]);
            textViewOrigin.dismissDropDown();
           mInterfaceoriginSelected.onOriginClicked(position,textViewOrigin);

            // Rows after this one no longer follow from the changed origin and are removed.
            clearBelowRouteDetails(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    /**
     * Built with either an AutoCompleteTextView (origin, destination) or a plain EditText; exactly
     * one of autoEdt and editText is set, and that picks the branch in each callback. The target
     * row is whatever updatePosition last set, 0 until the first bind.
     */
    static class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private AutoCompleteTextView autoEdt;
        private EditText editText;
        private AdapterFlightRoute routeAdapter;
        public MyCustomEditTextListener(AdapterFlightRoute adapterFlightRoute, AutoCompleteTextView etcityCountry) {
            routeAdapter = adapterFlightRoute;
            autoEdt = etcityCountry;
        }

        public MyCustomEditTextListener(AdapterFlightRoute adapterFlightRoute, EditText etcityCountry) {
            routeAdapter = adapterFlightRoute;
            editText = etcityCountry;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        /**
         * Each branch returns early when the model already holds the text, so rebinding or writing
         * back the same value does not loop or refilter.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (autoEdt != null) {
                    if (autoEdt.getId() == R.id.origin_auto) {
                        // String.valueOf turns a null origin into "null", so the comparison cannot
                        // throw on a fresh model.
                        if(String.valueOf(routeAdapter.modelMains.get(position).getOrigin()).equals(s.toString())){
                            return;
                        }

                        routeAdapter.modelMains.get(position).setOrigin(s.toString());
                        if (routeAdapter.mAdapterOrigin != null) {
                            // Filters the origin adapter from the latest bind and opens the
                            // dropdown with the matches.
                            routeAdapter.mAdapterOrigin.getFilter().filter(s);
                            autoEdt.showDropDown();
                            // At three characters with no matches in the adapter, the row's
                            // schedule is emptied and the placeholder set, and a full refresh
                            // makes that row show the text field instead of the spinner.
                            if(s.length()==3 && autoEdt.getAdapter().getCount()==0 && routeAdapter.modelMains.get(position).getObjectSchedule()!=null){
                                routeAdapter.modelMains.get(position).getObjectSchedule().clear();
                                routeAdapter.modelMains.get(position).setFltNoSelected("Flt No");
                                routeAdapter.notifyDataSetChanged();
                            }
                        }

                    } else if (autoEdt.getId() == R.id.destination_auto) {
                        if(String.valueOf(routeAdapter.modelMains.get(position).getDestination()).equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setDestination(s.toString());
                        if (routeAdapter.mAdapterFltDestn != null) {
                            routeAdapter.mAdapterFltDestn.getFilter().filter(s);

                            autoEdt.showDropDown();
                            if(s.length()==3 && autoEdt.getAdapter().getCount()==0 && routeAdapter.modelMains.get(position).getObjectSchedule()!=null){
                                routeAdapter.modelMains.get(position).getObjectSchedule().clear();
                                routeAdapter.modelMains.get(position).setFltNoSelected("Flt No");
                                routeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else {
                    // These fields compare with the getter's own equals, so a null stored value
                    // throws here and the exception is only printed.
                    if(editText.getId() == R.id.pType){
                        if(routeAdapter.modelMains.get(position).getPType().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setPType(s.toString());
                    }else if(editText.getId() == R.id.pCode){
                        if(routeAdapter.modelMains.get(position).getPCode().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setPCode(s.toString());
                    }else if(editText.getId() == R.id.allotmentCode){
                        if(routeAdapter.modelMains.get(position).getAllotmentCode().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setAllotmentCode(s.toString());
                    }else if(editText.getId() == R.id.pcs){
                        if(routeAdapter.modelMains.get(position).getPcs().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setPcs(s.toString());
                    }else if(editText.getId() == R.id.wt){
                        if(routeAdapter.modelMains.get(position).getWt().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setWt(s.toString());
                    }else if(editText.getId() == R.id.chWt){
                        if(routeAdapter.modelMains.get(position).getChWt().equals(s.toString())){
                            return;
                        }
                        routeAdapter.modelMains.get(position).setChWt(s.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs after the edit is in place, so the model is set again from the final text and the
         * three-letter check sees the complete code.
         */
        public void afterTextChanged(Editable s) {
            try {
                if (autoEdt != null) {
                    if (autoEdt.getId() == R.id.origin_auto) {
                        try {
                            routeAdapter.modelMains.get(position).setOrigin(s.toString());
                            // Keeps the caret at the end, including after programmatic setText
                            // calls such as a picked suggestion.
                            autoEdt.setSelection(autoEdt.getText().length());
                            //airport validation//
                            // The count is taken when the filter pass for this code completes, and
                            // only if the field still holds it.
                            if(s.length()==3){
                                final String code = s.toString();
                                ((Filterable) autoEdt.getAdapter()).getFilter().filter(code, new Filter.FilterListener() {
                                    @Override
                                    public void onFilterComplete(int count) {
                                        if (count == 0 && code.equals(autoEdt.getText().toString())) {
                                            ((ActivityRouteSelection)routeAdapter.mContext).alertDialog("Booking From/to "+routeAdapter.modelMains.get(position).getOrigin()+" is not allowed.",1);
                                            // Clearing the field runs this watcher again with
                                            // empty text, which stores an empty origin and skips
                                            // the three-letter check.
                                            autoEdt.setText("");
                                            routeAdapter.modelMains.get(position).setOrigin("");
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (autoEdt.getId() == R.id.destination_auto) {
                        try {
                            routeAdapter.modelMains.get(position).setDestination(s.toString());
                            autoEdt.setSelection(autoEdt.getText().length());
                            //airport validation//
                            if(s.length()==3){
                                final String code = s.toString();
                                ((Filterable) autoEdt.getAdapter()).getFilter().filter(code, new Filter.FilterListener() {
                                    @Override
                                    public void onFilterComplete(int count) {
                                        if (count == 0 && code.equals(autoEdt.getText().toString())) {
                                            ((ActivityRouteSelection)routeAdapter.mContext).alertDialog("Booking From/to "+routeAdapter.modelMains.get(position).getDestination()+" is not allowed.",1);
                                            // Clearing runs the watcher again with empty text,
                                            // which stores an empty destination before the
                                            // explicit reset below.
                                            autoEdt.setText("");
                                            routeAdapter.modelMains.get(position).setDestination("");
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
