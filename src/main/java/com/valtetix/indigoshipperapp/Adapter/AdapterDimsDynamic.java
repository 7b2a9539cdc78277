/*
 * Backs a RecyclerView of editable dimension rows (length, width, height, pieces, weight, plus
 * SLAC and ULD number in ULD mode) whose model list is edited in place as the user types. Each row
 * holder owns one TextWatcher per field. onBindViewHolder points those watchers at the bound
 * position, so each keystroke writes into that row's ModelMain. In ULD mode, rows read their
 * spinner choices from the hosting ActivityDimsDynamic. Losing focus on the pieces field fills in
 * a proportional weight from that activity's static totals. Clicks on plus, delete, checkbox and
 * ULD-number lookups go to static listeners set through the setters, so they must be set before
 * the user interacts.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Activity.ActivityDimsDynamic;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ModelMain;
import com.valtetix.indigoshipperapp.model.ObjULDList;
import com.valtetix.indigoshipperapp.model.ObjUldData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterDimsDynamic extends RecyclerView.Adapter<AdapterDimsDynamic.DataObjectHolder> {
    /**
     * Kept by reference, so addItem, deleteItem and every field watcher change the caller's list
     * directly.
     */
    ArrayList<ModelMain> modelMains;
    Context mContext;
    /**
     * These listener fields are static, so they are shared by every adapter instance, and the last
     * setter call wins. The holder and watchers call them directly.
     */
    static MyClickListener myClickListener;
    static InterfaceDeleteRow mInterfaceDeleteRow;
    static InterfaceULDSataListner mInterfaceULDSataListner;
    static MyCheckboxListener myCheckboxListener;
    private AppPreference mPreference;
    private ArrayList<ObjUldData> objUldData;
    /**
     * Chooses, per bind, between checkbox rows (false) and rows with the ULD spinner, ULD number
     * and SLAC fields (true).
     */
    private boolean isULD = false;
    private int selectposition = -1;
    private String[] ULD_Type = {"LD2", "LD3", "LD4"};
    /**
     * Holds the ULD number text last typed with at least three characters. showULDDropDown applies
     * it as the filter and then resets it.
     */
    String shpText = "";

    public AdapterDimsDynamic(Context mContext, ArrayList<ModelMain> modelMains, boolean isULD) {
        this.modelMains = modelMains;
        this.mContext = mContext;
        this.isULD = isULD;
    }

    // Weight share of the given piece count, proportional to the total pieces and weight
    final String callAutoWeightCalculation(String pcsCount, String totalPcs_SMAWB, String totalWts_SMAWB)
    {

        // Returns an empty string for empty pieces, and non-numeric input throws. Example: pieces
        // "3", total pieces "10", total weight "250.5" gives 3 * 250.5 / 10 = 75.15, then rounded
        // by Utility.roundTwoDecimalsNew. The division is double, so a zero total gives Infinity
        // or NaN instead of throwing.
        String wt = "";
        if (!pcsCount.isEmpty())
        {


            double multiplier = Double.valueOf(pcsCount);
            double totalPcs = Double.valueOf(totalPcs_SMAWB);
            double totalWt = Double.valueOf(totalWts_SMAWB);


            // Rounds each input to at most two decimals. US symbols keep the decimal point a dot,
            // so Double.valueOf can parse it back on any device locale. Example: 2.456 becomes
            // "2.46", then 2.46.
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            multiplier = Double.valueOf(df.format(multiplier));
            totalPcs = Double.valueOf(df.format(totalPcs));
            totalWt = Double.valueOf(df.format(totalWt));

            double autoCalculatedWt = (multiplier * totalWt)/totalPcs;

            String autoCalculatedWtStr = String.valueOf(autoCalculatedWt);

            wt = Utility.roundTwoDecimalsNew(autoCalculatedWtStr);
        }

        return wt;
    }

    /**
     * Finds a ULD category by case-insensitive match. When nothing matches it returns 0, so an
     * unknown stored type maps to the first spinner entry.
     */
    private int getIndex(List<ObjUldData> itemList, String itemName) {
        for (int i = 0; i < itemList.size(); i++)
            if (itemList.get(i).getULDCategory().equalsIgnoreCase(itemName))//Strings comparison
            {
                return i;
            }
        return 0;
    }

    /**
     * Asks the input method service to toggle the soft keyboard. Any exception is only logged.
     */
    private void showKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the plus-button click with the row's layout position.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }


    /**
     * Receives the checkbox click with the row's layout position.
     */
    public interface MyCheckboxListener {
        void onCheckboxClicked(int position, View v);
    }


    /**
     * Receives the delete-button click with the row's layout position.
     */
    public interface InterfaceDeleteRow {
        void onDeleteRowClicked(int position, View v);
    }


    /**
     * Notified when a row's ULD number reaches three characters. It is handed the row position and
     * its input view so suggestions can be shown there.
     */
    public interface InterfaceULDSataListner {
        void onUldDataEntry(int position, AutoCompleteTextView autoCompleteTextView);
    }


    /**
     * Holds one row's views and its field watchers, and routes button and checkbox clicks to the
     * adapter's static listeners.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        EditText lengthInput;
        EditText widthInput;
        EditText heightInput;
        EditText pcsInput;
        EditText wtInput;
        AutoCompleteTextView uldNumberInput;
        EditText slacInput;
        CheckBox selectCheckBox;
        ImageView plusButton, deleteButton;
        LinearLayout uldLayout;
        Spinner uldSpinner;
        MyCustomEditTextListener lengthWatcher;
        MyCustomEditTextListener widthWatcher;
        MyCustomEditTextListener heightWatcher;
        MyCustomEditTextListener pcsWatcher;
        MyCustomEditTextListener wtWatcher;
        MyCustomEditTextListener slacWatcher;
        MyCustomEditTextListener uldNumberWatcher;
        private AdapterDimsDynamic adapter;
        private AppPreference mPreference;


        /**
         * Looks up the row views and applies the font file named by AppPreference to every input.
         * It also creates and attaches the watchers once per holder.
         */
        public DataObjectHolder(AdapterDimsDynamic adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            lengthInput = itemView.findViewById(R.id.lengthInput);
            widthInput = itemView.findViewById(R.id.widthInput);
            heightInput = itemView.findViewById(R.id.heightInput);
            pcsInput = itemView.findViewById(R.id.pcsInput);
            wtInput = itemView.findViewById(R.id.wtInput);
            uldNumberInput = itemView.findViewById(R.id.uldNumberInput);
            slacInput = itemView.findViewById(R.id.slacInput);
            selectCheckBox = itemView.findViewById(R.id.selectCheckBox);
            plusButton = itemView.findViewById(R.id.plusButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            uldLayout = (LinearLayout) itemView.findViewById(R.id.uldLayout);
            uldSpinner = (Spinner) itemView.findViewById(R.id.uldSpinner);
            mPreference = new AppPreference(adapter.mContext);

            lengthInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            widthInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            heightInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            pcsInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            wtInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            uldNumberInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            slacInput.setTypeface(Typeface.createFromAsset(adapter.mContext.getAssets(), mPreference.getFontFilePath()));
            plusButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            selectCheckBox.setOnClickListener(this);

            // Each watcher keeps its own view and later picks which model field to write by that
            // view's id.
            lengthWatcher = new MyCustomEditTextListener(adapter, lengthInput);
            widthWatcher = new MyCustomEditTextListener(adapter, widthInput);
            heightWatcher = new MyCustomEditTextListener(adapter, heightInput);
            pcsWatcher = new MyCustomEditTextListener(adapter, pcsInput);
            wtWatcher = new MyCustomEditTextListener(adapter, wtInput);
            slacWatcher = new MyCustomEditTextListener(adapter, slacInput);
            uldNumberWatcher = new MyCustomEditTextListener(adapter, uldNumberInput);

            // Attached only here, not on bind, so a recycled holder never stacks duplicate
            // watchers. Binding just moves their position.
            lengthInput.addTextChangedListener(lengthWatcher);
            widthInput.addTextChangedListener(widthWatcher);
            heightInput.addTextChangedListener(heightWatcher);
            pcsInput.addTextChangedListener(pcsWatcher);
            wtInput.addTextChangedListener(wtWatcher);
            slacInput.addTextChangedListener(slacWatcher);
            uldNumberInput.addTextChangedListener(uldNumberWatcher);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.plusButton:
                    myClickListener.onItemClick(getLayoutPosition(), v);
                    break;
                case R.id.deleteButton:
                    mInterfaceDeleteRow.onDeleteRowClicked(getLayoutPosition(), v);
                    break;

                case R.id.selectCheckBox:
                    myCheckboxListener.onCheckboxClicked(getLayoutPosition(),v);
                    break;

            }
        }


    }


    /**
     * Always appends at the end; position only marks the row whose plus flag is cleared. Example:
     * with three rows and position 3, the new row becomes index 3 and row 2 loses its plus button.
     * Position 0 means there is no earlier row.
     */
    public void addItem(ModelMain key, int position) {
        modelMains.add(key);
        if (position != 0) {
            modelMains.get(position - 1).setBtnPlus(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the list size are ignored without error.
     */
    public void deleteItem(int position) {
        if (modelMains.size() > position) {
            modelMains.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return modelMains.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Positions must be updated before the setText calls below. Those calls fire the watchers,
        // which would otherwise write into the row the holder showed before. Text equal to the
        // stored value returns early in the watcher.
        holder.lengthWatcher.updatePosition(position);
        holder.widthWatcher.updatePosition(position);
        holder.heightWatcher.updatePosition(position);
        holder.pcsWatcher.updatePosition(position);
        holder.wtWatcher.updatePosition(position);
        holder.slacWatcher.updatePosition(position);
        holder.uldNumberWatcher.updatePosition(position);
        holder.lengthInput.setText(modelMains.get(position).getLength());
        holder.widthInput.setText("" + modelMains.get(position).getWidth());
        holder.heightInput.setText("" + modelMains.get(position).getHeight());
        holder.pcsInput.setText("" + modelMains.get(position).getPcs());
        holder.wtInput.setText("" + modelMains.get(position).getWt());
        holder.uldNumberInput.setText(modelMains.get(position).getUldNumber());
        holder.slacInput.setText(modelMains.get(position).getSlac());
        holder.selectCheckBox.setChecked(modelMains.get(position).isIschecked());

        try {
            // Checkbox mode hides the ULD block, and ULD mode hides the checkbox.
            if (!isULD) {
                holder.uldLayout.setVisibility(View.GONE);
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.uldLayout.setVisibility(View.VISIBLE);
                holder.selectCheckBox.setVisibility(View.GONE);

                List<ObjUldData> objUldData;
                // Requires mContext to be an ActivityDimsDynamic. A failed cast or other error
                // here is caught below and only logged.
                objUldData = ((ActivityDimsDynamic) mContext).getUldDataList();
                if (objUldData != null && objUldData.size() > 0) {


                    // A fresh spinner adapter is built on every bind from the activity's current
                    // ULD list. An empty or null list leaves the spinner without entries.
                    AdapterULDType spnnerULD = new AdapterULDType(mContext, objUldData);
                    holder.uldSpinner.setAdapter(spnnerULD);

                    holder.uldNumberInput.setText(modelMains.get(position).getUldNumber());
                    holder.slacInput.setText(modelMains.get(position).getSlac());


                    // An empty stored type or "Select" leaves the spinner at whatever selection it
                    // already has.
                    if (!modelMains.get(position).getUldType().isEmpty() && !modelMains.get(position).getUldType().equalsIgnoreCase("Select")) {
                        Integer indexString = getIndex(objUldData, modelMains.get(position).getUldType());
                        holder.uldSpinner.setSelection(indexString);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Spinner reports its selection after layout, so this can also run for the selection
        // made during bind. The dimensions are replaced by the ULD type's values only when the
        // selection differs from the row's stored type.
        holder.uldSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {


                // previousIndex must be read before setUldType overwrites the stored type.
                // Example: stored "LD3" at index 2; the user picks index 1, so 1 differs from 2
                // and the dimensions are replaced. The bind's own setSelection(2) gives 2 equal to
                // 2, so the dimensions are kept.
                List<ObjUldData> uldDataList = ((ActivityDimsDynamic) mContext).getUldDataList();
                ObjUldData objUldData = uldDataList.get(position1);
                int previousIndex = getIndex(uldDataList, modelMains.get(position).getUldType());
                modelMains.get(position).setUldType(objUldData.getULDCategory());
                try {
                    // A chosen ULD type fixes the dimensions, so they are not editable
                    if (!objUldData.getULDCategory().isEmpty() && !objUldData.getULDCategory().equalsIgnoreCase("Select")) {
                        // Disabled fields get the dimensions border drawable. Choosing an empty or
                        // "Select" entry re-enables them with the light border.
                        holder.lengthInput.setEnabled(false);
                        holder.heightInput.setEnabled(false);
                        holder.widthInput.setEnabled(false);
                        holder.lengthInput.setBackground(mContext.getDrawable(R.drawable.edit_border_dimentions));
                        holder.heightInput.setBackground(mContext.getDrawable(R.drawable.edit_border_dimentions));
                        holder.widthInput.setBackground(mContext.getDrawable(R.drawable.edit_border_dimentions));
                    } else {
                        holder.lengthInput.setEnabled(true);
                        holder.heightInput.setEnabled(true);
                        holder.widthInput.setEnabled(true);
                        holder.lengthInput.setBackground(mContext.getDrawable(R.drawable.edit_border_light));
                        holder.heightInput.setBackground(mContext.getDrawable(R.drawable.edit_border_light));
                        holder.widthInput.setBackground(mContext.getDrawable(R.drawable.edit_border_light));
                    }


                    if (position1 != previousIndex) {
                        // These setText calls fire the row's watchers, which copy the ULD type's
                        // dimensions into the model row.
                        holder.lengthInput.setText(objUldData.getLength());
                        holder.heightInput.setText(objUldData.getHeight());
                        holder.widthInput.setText(objUldData.getWidth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The last row always shows plus and delete. A single row keeps plus but hides delete, so
        // the only row cannot be deleted. Other rows keep the flags that addItem cleared.
        if (modelMains.size() - 1 == position) {
            modelMains.get(position).setBtnPlus(true);
            modelMains.get(position).setBtnDelete(true);
        }
        if (modelMains.size() == 1) {
            modelMains.get(position).setBtnPlus(true);
            modelMains.get(position).setBtnDelete(false);
        }
        // With plus off, the row shows only delete; the plus image is still swapped even though it
        // is hidden.
        if (modelMains.get(position).isBtnPlus()) {
            holder.plusButton.setVisibility(View.VISIBLE);
            holder.plusButton.setImageResource(R.drawable.ic_add_more);
            holder.deleteButton.setVisibility(View.INVISIBLE);
            if (modelMains.get(position).isBtnDelete())
                holder.deleteButton.setVisibility(View.VISIBLE);
            else
                holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.plusButton.setImageResource(R.drawable.ic_chase);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.plusButton.setVisibility(View.INVISIBLE);
        }


        holder.pcsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The weight is recomputed only when the pieces field loses focus with a value.
                if (!hasFocus) {
                    // does not have focus
                    try {
                        if (!holder.pcsInput.getText().toString().isEmpty()) {
                            // Uses the static pieces and weight totals held by ActivityDimsDynamic
                            // as the basis of the proportional weight.
                            String wt = callAutoWeightCalculation(holder.pcsInput.getText().toString(), ActivityDimsDynamic.totalPcs, ActivityDimsDynamic.totalWts);

                            // Read before the next setText because that call fires the weight
                            // watcher, which overwrites the row's stored weight. Without this, the
                            // restore below would have nothing to restore.
                            String oldWt = modelMains.get(position).getWt();
                            holder.wtInput.setText(wt);

                            //CALCULATE PCS & WT

                            int iPcs = 0;
                            // iPcs sums pieces and uPcs sums weights across all rows. This row
                            // already carries its new weight, because setText updated the model.
                            double uPcs = 0;
                            double totalWts = 0;

                            // Empty values count as zero. A non-numeric pieces or weight value in
                            // any row throws here. The catch below only logs it, so the computed
                            // weight stays in the field without validation.
                            for (ModelMain dummy : modelMains) {
                                if (!dummy.getPcs().isEmpty())
                                    iPcs = iPcs + Integer.parseInt(dummy.getPcs());
                                if (!dummy.getWt().isEmpty())
                                    uPcs = uPcs + Double.parseDouble(dummy.getWt());
                            }

                            totalWts = Double.parseDouble(ActivityDimsDynamic.totalWts);

                            //validation
                            if (iPcs > Integer.parseInt(ActivityDimsDynamic.totalPcs)) {
                                Toast.makeText(mContext, "Pcs can not be greater than total pcs.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The summed weight is rounded to two decimals before comparing.
                            // Example: total 100, other rows 60 and a new weight of 45 gives 105,
                            // so the previous weight is put back.
                            if (Double.valueOf(Utility.roundTwoDecimalsNew(String.valueOf(uPcs))) > Double.valueOf(totalWts)) {
                                holder.wtInput.setText(Utility.roundTwoDecimalsNew(oldWt));
                                return;
                            }

                            //validation complete

                            holder.wtInput.setText(wt);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        holder.uldNumberInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_dims, parent, false);

        return new DataObjectHolder(this, view);
    }

    public void setOnDeleteRowListener(InterfaceDeleteRow myClickListener) {
        // Assigns the static field, so the listener applies to rows of every adapter instance.
        this.mInterfaceDeleteRow = myClickListener;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Static as well; the plus button of every instance's rows calls the last listener set.
        this.myClickListener = myClickListener;
    }


    public void setOnULDDataListener(InterfaceULDSataListner myClickListener) {
        // Static as well; the ULD-number watcher calls it without checking, so it must be set
        // before typing in ULD mode.
        this.mInterfaceULDSataListner = myClickListener;
    }

    public void setOnclickListener(MyCheckboxListener myCheckboxListener) {
        // Static as well; it receives checkbox clicks from all rows.
        this.myCheckboxListener = myCheckboxListener;
    }

    public void showULDDropDown(List<ObjULDList> uldLists, AutoCompleteTextView uldnumberinput) {
        try {
            // An empty suggestion list changes nothing, and the field keeps any earlier adapter.
            if(uldLists.size()>0) {
                AdapterULDList objadapter = new AdapterULDList(mContext, uldLists);
                // A threshold of 1 lets the dropdown filter from a single typed character.
                uldnumberinput.setThreshold(1);
                uldnumberinput.setAdapter(objadapter);
                uldnumberinput.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                objadapter.notifyDataSetChanged();
                uldnumberinput.showDropDown();
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                uldnumberinput.setDropDownWidth(width);
                // Of the two width calls, the later one leaves the dropdown at 350 pixels.
                uldnumberinput.setDropDownWidth(350);
                // Filters with the text saved by the ULD-number watcher, then clears it so a later
                // call without new typing filters on an empty string.
                objadapter.getFilter().filter(shpText);
                shpText = "";
                // Uses a 200-pixel dropdown height when Utility.getDeviceSize reports 1, otherwise
                // 250.
                if (Utility.getDeviceSize(mContext) == 1)
                    uldnumberinput.setDropDownHeight(200);
                else
                    uldnumberinput.setDropDownHeight(250);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes one field's text into the ModelMain at the position set by updatePosition. It returns
     * early when the stored value already equals the text, which makes the setText calls during
     * bind harmless.
     */
    static class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private AutoCompleteTextView autoCompleteTextView;
        private EditText editText;
        private AdapterDimsDynamic adapter;

        /**
         * Exactly one of autoCompleteTextView or editText is set. That choice decides which branch
         * onTextChanged takes.
         */
        public MyCustomEditTextListener(AdapterDimsDynamic adapter, AutoCompleteTextView autoCompleteTextView) {
            this.adapter = adapter;
            this.autoCompleteTextView = autoCompleteTextView;
        }

        public MyCustomEditTextListener(AdapterDimsDynamic adapter, EditText editText) {
            this.adapter = adapter;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is chosen by the view's id; an EditText with any other id changes nothing.
            if (editText != null) {
                if (editText.getId() == R.id.lengthInput) {
                    if (String.valueOf(adapter.modelMains.get(position).getLength()).equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setLength(s.toString());
                } else if (editText.getId() == R.id.widthInput) {
                    if (adapter.modelMains.get(position).getWidth().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setWidth(s.toString());
                } else if (editText.getId() == R.id.heightInput) {
                    if (adapter.modelMains.get(position).getHeight().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setHeight(s.toString());
                } else if (editText.getId() == R.id.pcsInput) {
                    if (adapter.modelMains.get(position).getPcs().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setPcs(s.toString());
                } else if (editText.getId() == R.id.wtInput) {
                    if (adapter.modelMains.get(position).getWt().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setWt(s.toString());
                } else if (editText.getId() == R.id.slacInput) {
                    if (adapter.modelMains.get(position).getSlac().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setSlac(s.toString());
                }
            } else if (autoCompleteTextView != null) {
                if (autoCompleteTextView.getId() == R.id.uldNumberInput) {
                    if (adapter.modelMains.get(position).getUldNumber().equals(s.toString())) {
                        return;
                    }
                    adapter.modelMains.get(position).setUldNumber(s.toString());
                    // Look up ULD suggestions once at least three characters are typed
                    if (adapter.modelMains.get(position).getUldNumber().length() >= 3) {
                        // Example: typing "AKE" stores it, notifies the static ULD listener with
                        // this row and view, and saves the text for the dropdown filter. Shorter
                        // text only updates the model.
                        mInterfaceULDSataListner.onUldDataEntry(position, autoCompleteTextView);
                        adapter.shpText = s.toString();
                    }

                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Force the entered text to upper case
            String text = s.toString();
            // Applies only to the ULD number field. setText re-enters this watcher, but the text
            // is then already upper case, so it stops after one pass, and that pass stores the
            // upper-case value. The caret is moved to the end because setText resets it.
            if (autoCompleteTextView != null && !text.equals(text.toUpperCase())) {
                text = text.toUpperCase();
                autoCompleteTextView.setText(text);
                int pos = autoCompleteTextView.getText().length();
                autoCompleteTextView.setSelection(pos);
            }
        }

        /**
         * Called on every bind so the same watcher can serve whichever row the recycled holder
         * shows.
         */
        public void updatePosition(int position) {
            this.position = position;
        }
    }
}
