/*
 * Backs a RecyclerView of editable dimension rows over a shared list of BulkMain objects. Each row
 * has length, width, height, pieces and weight text, a checkbox, and plus/delete buttons. Each
 * holder attaches one text watcher per field, and that watcher writes typed text straight into the
 * row at its current position, so the list stays the source of truth that binding reads back.
 * Plus, delete and checkbox taps are forwarded with the holder's layout position to static
 * listener fields. When the pieces field loses focus, a weight proportional to the totals held in
 * ActivityDimsDynamic is filled in and then checked against those totals across all rows.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Activity.ActivityDimsDynamic;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.BulkMain;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterBulk extends RecyclerView.Adapter<AdapterBulk.DataObjectHolder> {

    /**
     * The listener fields are static, so the most recent setter call on any AdapterBulk instance
     * decides which callback every holder uses.
     */
    static MyClickListener myClickListener;
    ArrayList<BulkMain> bulkMains;
    static MyCheckboxListener myCheckboxListener;
    static InterfaceDeleteRow mInterfaceDeleteRow;
    Context mContext;

    /**
     * Holds one row's views and its five watchers; the watchers live as long as the holder and are
     * re-pointed at a new row on each bind rather than added again.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        EditText etLength, etWidth, etHeight, etPcs, etWt;
        CheckBox cbSelect;

        ImageView btnPlus, btnDelete;

        private AppPreference mPreference;
        private AdapterBulk adapter;
        MyCustomEditTextListener lengthWatcher, widthWatcher, heightWatcher, pcsWatcher, wtWatcher;


        public DataObjectHolder(AdapterBulk adapterBulk, View itemView) {
            super(itemView);
            adapter = adapterBulk;

            etLength = (EditText) itemView.findViewById(R.id.et_length);
            etWidth = (EditText) itemView.findViewById(R.id.et_width);
            etHeight = (EditText) itemView.findViewById(R.id.et_height);
            etPcs = (EditText) itemView.findViewById(R.id.et_pcs);
            etWt = (EditText) itemView.findViewById(R.id.et_weight);

            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);

            btnPlus = (ImageView) itemView.findViewById(R.id.btn_plus);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);

            // The font path comes from AppPreference, and each of the five fields gets its own
            // Typeface loaded from assets each time a holder is built.
            mPreference = new AppPreference(adapterBulk.mContext);
            etLength.setTypeface(Typeface.createFromAsset(adapterBulk.mContext.getAssets(), mPreference.getFontFilePath()));
            etWidth.setTypeface(Typeface.createFromAsset(adapterBulk.mContext.getAssets(), mPreference.getFontFilePath()));
            etHeight.setTypeface(Typeface.createFromAsset(adapterBulk.mContext.getAssets(), mPreference.getFontFilePath()));
            etPcs.setTypeface(Typeface.createFromAsset(adapterBulk.mContext.getAssets(), mPreference.getFontFilePath()));
            etWt.setTypeface(Typeface.createFromAsset(adapterBulk.mContext.getAssets(), mPreference.getFontFilePath()));

            btnPlus.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            cbSelect.setOnClickListener(this);

            // Each watcher keeps its EditText so it can tell by view id which BulkMain field to
            // update.
            lengthWatcher = new MyCustomEditTextListener(adapterBulk, etLength);
            widthWatcher = new MyCustomEditTextListener(adapterBulk, etWidth);
            heightWatcher = new MyCustomEditTextListener(adapterBulk, etHeight);
            pcsWatcher = new MyCustomEditTextListener(adapterBulk, etPcs);
            wtWatcher = new MyCustomEditTextListener(adapterBulk, etWt);

            etLength.addTextChangedListener(lengthWatcher);
            etWidth.addTextChangedListener(widthWatcher);
            etHeight.addTextChangedListener(heightWatcher);
            etPcs.addTextChangedListener(pcsWatcher);
            etWt.addTextChangedListener(wtWatcher);
        }

        /**
         * Forwards the layout position and the tapped view; the matching listener must already be
         * set, as the static fields are called without a null check.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_plus:
                    myClickListener.onItemClick(getLayoutPosition(), v);

                    break;

                case R.id.btn_delete:
                    mInterfaceDeleteRow.onDeleteRowClicked(getLayoutPosition(), v);
                    break;

                case R.id.cb_select:
                    myCheckboxListener.onCheckboxClicked(getLayoutPosition(), v);

                    break;
            }
        }
    }


    /**
     * Keeps the caller's list itself, so additions, removals and watcher edits all act on that
     * same list.
     */
    public AdapterBulk(Context mContext, ArrayList<BulkMain> myDataset) {
        bulkMains = myDataset;
        this.mContext = mContext;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dims_bulk, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(this, view);
        return dataObjectHolder;
    }

    /**
     * Always appends at the end; position only chooses the row at position - 1 whose plus flag is
     * cleared. For the previous last row to lose its plus, position must equal the list size
     * before the add, e.g. 2 when adding a third row.
     */
    public void addItem(BulkMain obj, int position) {
        bulkMains.add(obj);
        if (position != 0){
            bulkMains.get(position - 1).setBtnPlus(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored; a full refresh follows so the remaining rows rebind with
     * their new positions and button flags.
     */
    public void deleteItem(int position) {

        if (bulkMains.size() > position) {
            bulkMains.remove(position);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // Positions are updated before setText so that the watchers fired by setText target this
        // row; since each watcher returns when the model already holds the text, rebinding writes
        // nothing back.
        holder.lengthWatcher.updatePosition(position);
        holder.widthWatcher.updatePosition(position);
        holder.heightWatcher.updatePosition(position);
        holder.pcsWatcher.updatePosition(position);
        holder.wtWatcher.updatePosition(position);

        holder.etLength.setText(bulkMains.get(position).getLength());
        holder.etWidth.setText("" + bulkMains.get(position).getWidth());
        holder.etHeight.setText("" + bulkMains.get(position).getHeight());
        holder.etPcs.setText("" + bulkMains.get(position).getPcs());
        holder.etWt.setText("" + bulkMains.get(position).getWt());

        holder.cbSelect.setChecked(bulkMains.get(position).isIschecked());


        // The last row gets both buttons flagged, while a lone row keeps plus but not delete, so
        // the only row cannot be removed. These flags are written into the model here and read
        // just below.
        if (bulkMains.size() - 1 == position) {
            bulkMains.get(position).setBtnPlus(true);
            bulkMains.get(position).setBtnDelete(true);

        }

        if (bulkMains.size() == 1){
            bulkMains.get(position).setBtnPlus(true);
            bulkMains.get(position).setBtnDelete(false);
        }

        // A row flagged for plus shows the add icon, with delete visible only when its delete flag
        // is set; any other row hides plus and shows delete.
        if (bulkMains.get(position).isBtnPlus()) {
            holder.btnPlus.setVisibility(View.VISIBLE);
            holder.btnPlus.setImageResource(R.drawable.ic_add);

            holder.btnDelete.setVisibility(View.INVISIBLE);

            if (bulkMains.get(position).isBtnDelete()){
                holder.btnDelete.setVisibility(View.VISIBLE);
            } else {
                holder.btnDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.btnPlus.setImageResource(R.drawable.ic_cancel_cut);

            holder.btnDelete.setVisibility(View.VISIBLE);

            holder.btnPlus.setVisibility(View.INVISIBLE);
        }

        // A new focus listener replaces the previous one on each bind and captures this bind's
        // position.
        holder.etPcs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if (!holder.etPcs.getText().toString().isEmpty()) {
                            // Auto weight is pieces times total weight over total pieces, e.g. 3
                            // of 10 pieces with a total of 25 gives 7.5 before rounding.
                            String pcsAutoWt = callAutoWeightCalculation(
                                    holder.etPcs.getText().toString(), ActivityDimsDynamic.totalPcs,
                                    ActivityDimsDynamic.totalWts);
                            // The old weight is read before setText, because setText fires the
                            // weight watcher, which overwrites the model value.
                            String oldWt = bulkMains.get(position).getWt();

                            holder.etWt.setText(pcsAutoWt);

                            // These sums include this row's new auto weight, which the watcher has
                            // already written to the model.
                            int totalEntryPcs = 0;
                            double totalEntryWt = 0;
                            // Empty pcs or weight counts as zero. A non-numeric one in any row
                            // throws here, and the catch below then leaves the auto weight in place.
                            for (BulkMain bulkMain : bulkMains) {
                                String pcs = bulkMain.getPcs();
                                if (!pcs.isEmpty()) {
                                    totalEntryPcs = totalEntryPcs + Integer.parseInt(pcs);
                                }

                                String wt = bulkMain.getWt();
                                if (!wt.isEmpty()) {
                                    totalEntryWt = totalEntryWt + Double.parseDouble(wt);
                                }
                            }

                            // Throws when the total weight is not numeric, which sends control to
                            // the catch before any comparison.
                            Double.parseDouble(ActivityDimsDynamic.totalWts);

                            // Too many pieces only shows a toast and leaves the auto weight in the
                            // field; too much weight restores the previous value, rounded;
                            // otherwise the auto weight stays.
                            if (totalEntryPcs > Integer.parseInt(ActivityDimsDynamic.totalPcs)) {
                                Toast.makeText(mContext, "Pcs can not be greater than total pcs.", Toast.LENGTH_SHORT).show();
                            } else if (Double.valueOf(Utility.roundTwoDecimalsNew(String.valueOf(totalEntryWt)))
                                    > Double.parseDouble(ActivityDimsDynamic.totalWts)) {

                                holder.etWt.setText(Utility.roundTwoDecimalsNew(oldWt));
                            } else {
                                holder.etWt.setText(pcsAutoWt);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The setters write static fields, so they take effect for all holders, including ones created
     * earlier.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public void setOnDeleteRowListener(InterfaceDeleteRow interfaceDeleteRow) {
        this.mInterfaceDeleteRow = interfaceDeleteRow;
    }

    public void setOnclickListener(MyCheckboxListener myCheckboxListener) {
        this.myCheckboxListener = myCheckboxListener;

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);

    }

    public interface InterfaceDeleteRow {
        void onDeleteRowClicked(int position, View v);

    }

    public interface MyCheckboxListener {
        void onCheckboxClicked(int position, View v);

    }


    /**
     * If the list is null, size() throws, and the caught exception leaves the count at 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            count = bulkMains.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Copies each edit in one field into the BulkMain at the stored position, choosing the field
     * by the EditText's view id; the position is set through updatePosition during bind.
     */
    class MyCustomEditTextListener implements TextWatcher {
        private AdapterBulk adapter;
        private EditText editText;
        private int position;

        public MyCustomEditTextListener(AdapterBulk adapter, EditText editText) {
            this.adapter = adapter;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (editText.getId() == R.id.et_length) {
                if (String.valueOf(bulkMains.get(position).getLength()).equals(charSequence.toString())) {
                    return;
                } else {
                    bulkMains.get(position).setLength(charSequence.toString());
                }
            } else if (editText.getId() == R.id.et_width) {
                if (bulkMains.get(position).getWidth().equals(charSequence.toString())) {
                    return;
                } else {
                    bulkMains.get(position).setWidth(charSequence.toString());
                }
            } else if (editText.getId() == R.id.et_height) {
                if (bulkMains.get(position).getHeight().equals(charSequence.toString())) {
                    return;
                } else {
                    bulkMains.get(position).setHeight(charSequence.toString());
                }
            } else if (editText.getId() == R.id.et_pcs) {
                if (bulkMains.get(position).getPcs().equals(charSequence.toString())) {
                    return;
                } else {
                    bulkMains.get(position).setPcs(charSequence.toString());
                }
            } else if (editText.getId() == R.id.et_weight) {
                if (bulkMains.get(position).getWt().equals(charSequence.toString())) {
                    return;
                } else {
                    bulkMains.get(position).setWt(charSequence.toString());
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
            // no op
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //no op
        }

        public void updatePosition(int position) {
            this.position = position;
        }

    }

    /**
     * Returns an empty string for empty pieces. Otherwise each input is parsed and cut to at most
     * two decimals, and the product over total pieces is rounded by Utility.roundTwoDecimalsNew.
     */
    String callAutoWeightCalculation(String pcs,
                                     String totalPcs, String totalWeight) {
        String afterWt = "";

        if (!pcs.isEmpty()) {
            double pcsEntered = Double.valueOf(pcs);
            double totalDimsPcs = Double.valueOf(totalPcs);
            double totalDimsWt = Double.valueOf(totalWeight);
            //to limit the decimal places
            DecimalFormat formatter = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

            // Locale.US keeps a dot as the decimal separator, so the formatted text parses back
            // with Double.valueOf whatever the device locale.
            Double pcsEntered1 = Double.valueOf(formatter.format(pcsEntered));
            Double totalDimsPcs1 = Double.valueOf(formatter.format(totalDimsPcs));
            Double totalDimsWt1 = Double.valueOf(formatter.format(totalDimsWt));
            afterWt = Utility.roundTwoDecimalsNew(String.valueOf((pcsEntered1 * totalDimsWt1) / totalDimsPcs1));

        }
        return afterWt;
    }
}
