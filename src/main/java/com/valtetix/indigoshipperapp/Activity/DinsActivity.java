/*
 * Collects up to five rows of shipment dimensions, fills them from intent extras or saved
 * preferences, and opens the rows one at a time as earlier rows get their length, width and
 * height. onCreate binds the views, restores stored rows from a slash-separated string, locks the
 * rows after them and attaches the watchers and click listeners. isDimsValid and setDimension
 * check and save the same grid that rows() builds. RetriveDataVolumetricWeight posts the static
 * Params to the static url on a background thread and writes the returned volumetric weight and
 * volume into the two result fields.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.CheckNetworkAvailability;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity form of the five-row dimension sheet (ActivityBottomSheetDims). The listener classes of
 * this package do the work: the row watchers unlock the next row, VolumetricWeightClickListener asks
 * GetVolumetricWeight, DoneClickListener returns the rows with result code 13, as
 * ActivityDimsDynamic does, and CancelClickListener returns 13 with "ok" set to "cancel".
 */
public class DinsActivity extends BaseActivity {

    /**
     * Set by VolumetricWeightClickListener through setUrl, together with Params, just before the
     * task starts.
     */
    private static String url;
    /**
     * Request body posted with url by RetriveDataVolumetricWeight; being static, it is shared by
     * every instance of this screen.
     */
    static String Params;

    AppPreference mPreference;
    BottomSheetBehavior mBottomSheetBehavior;
    final CheckNetworkAvailability CheckNetwork = new CheckNetworkAvailability();

    EditText edtLength1, edtWidth1, edtHeight1, edtPcs1, edtWt1;
    EditText edtLength2, edtWidth2, edtHeight2, edtPcs2, edtWt2;
    EditText edtLength3, edtWidth3, edtHeight3, edtPcs3, edtWt3;
    EditText edtLength4, edtWidth4, edtHeight4, edtPcs4, edtWt4;
    EditText edtLength5, edtWidth5, edtHeight5, edtPcs5, edtWt5;
    EditText edtVolume, edtVolWt;
    CheckBox chkIsBulk1, chkIsBulk2, chkIsBulk3, chkIsBulk4, chkIsBulk5;
    Button btnUOM, btnDefaultUnit;

    /**
     * Becomes true once the volume field gains focus; nothing in this class sets it back to false.
     */
    boolean isVolumeClicked;

    /**
     * These start as "" and are reassigned in onCreate through extraOrStored, which never returns
     * null, so later isEmpty calls on them cannot throw.
     */
    String PCS = "";
    String WT = "";
    String Org = "";
    String Dest = "";
    String CBM_Volume = "";
    String strDimensions = "";
    String SEND_WT = "";

    /**
     * Writes the static url, so the value is shared by every instance of this screen until the
     * next call.
     */
    static void setUrl(String strUrl) {
        url = strUrl;
    }

    /**
     * An extra passed by the caller wins; without it the value stored for the dimension sheet is
     * used.
     */
    private String extraOrStored(String key, String stored) {
        // An empty extra is not null, so it still wins over the stored value. For example, an
        // extra "" with stored "5" gives "", a missing extra with stored "5" gives "5", and a
        // missing extra with stored null gives "".
        String value = getIntent().getStringExtra(key);
        return (value != null) ? value : (stored != null ? stored : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dins);
        mPreference = new AppPreference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_dins);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // A peek height of zero with hiding switched off means the sheet is shown fully expanded
        // and cannot be dragged out of view.
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setHideable(false);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBottomSheetBehavior.setBottomSheetCallback(new DinsBottomSheetCallback(this));

        edtLength1 = (EditText) findViewById(R.id.edtLength1);
        edtWidth1 = (EditText) findViewById(R.id.edtWidth1);
        edtHeight1 = (EditText) findViewById(R.id.edtHeight1);
        edtPcs1 = (EditText) findViewById(R.id.edtPcs1);
        edtWt1 = (EditText) findViewById(R.id.edtWt1);
        edtLength2 = (EditText) findViewById(R.id.edtLength2);
        edtWidth2 = (EditText) findViewById(R.id.edtWidth2);
        edtHeight2 = (EditText) findViewById(R.id.edtHeight2);
        edtPcs2 = (EditText) findViewById(R.id.edtPcs2);
        edtWt2 = (EditText) findViewById(R.id.edtWt2);
        edtLength3 = (EditText) findViewById(R.id.edtLength3);
        edtWidth3 = (EditText) findViewById(R.id.edtWidth3);
        edtHeight3 = (EditText) findViewById(R.id.edtHeight3);
        edtPcs3 = (EditText) findViewById(R.id.edtPcs3);
        edtWt3 = (EditText) findViewById(R.id.edtWt3);
        edtLength4 = (EditText) findViewById(R.id.edtLength4);
        edtWidth4 = (EditText) findViewById(R.id.edtWidth4);
        edtHeight4 = (EditText) findViewById(R.id.edtHeight4);
        edtPcs4 = (EditText) findViewById(R.id.edtPcs4);
        edtWt4 = (EditText) findViewById(R.id.edtWt4);
        edtLength5 = (EditText) findViewById(R.id.edtLength5);
        edtWidth5 = (EditText) findViewById(R.id.edtWidth5);
        edtHeight5 = (EditText) findViewById(R.id.edtHeight5);
        edtPcs5 = (EditText) findViewById(R.id.edtPcs5);
        edtWt5 = (EditText) findViewById(R.id.edtWt5);
        chkIsBulk1 = (CheckBox) findViewById(R.id.chkIsBulk1);
        chkIsBulk2 = (CheckBox) findViewById(R.id.chkIsBulk2);
        chkIsBulk3 = (CheckBox) findViewById(R.id.chkIsBulk3);
        chkIsBulk4 = (CheckBox) findViewById(R.id.chkIsBulk4);
        chkIsBulk5 = (CheckBox) findViewById(R.id.chkIsBulk5);
        edtVolume = (EditText) findViewById(R.id.edtVolume);
        edtVolWt = (EditText) findViewById(R.id.edtVolWt);
        btnUOM = (Button) findViewById(R.id.btnUOM);
        btnDefaultUnit = (Button) findViewById(R.id.btnDefaultUnit);

        // Built only after every findViewById call, because rows() copies the current field
        // references; calling it earlier would put nulls in the grid.
        EditText[][] rows = rows();
        CheckBox[] bulkBoxes = {chkIsBulk1, chkIsBulk2, chkIsBulk3, chkIsBulk4, chkIsBulk5};

        PCS = extraOrStored("PCS", mPreference.GetDimsPcs());
        WT = extraOrStored("WT", mPreference.GetBtmSheetbtmSheetWT());
        Org = extraOrStored("Org", mPreference.GetBtmSheetOrigin());
        Dest = extraOrStored("Dest", mPreference.GetBtmSheetDestn());
        CBM_Volume = extraOrStored("CBM", mPreference.GetBtmSheetbtmSheetCBM());
        String uom = extraOrStored("UOM", mPreference.GetBtmSheetbtmSheetUOM());
        String unit = extraOrStored("MeasureUnit1", mPreference.GetBtmSheetbtmSheetMeasureUnit());
        // An empty unit falls back to the saved default, as on the other dimension screens.
        btnUOM.setText(uom.isEmpty() ? mPreference.getDefaultUOM() : uom);
        btnDefaultUnit.setText(unit.isEmpty() ? mPreference.getDefaultUnit() : unit);

        // The volume is read-only: it is the stored CBM or the service's answer.
        edtVolume.setFocusableInTouchMode(false);
        edtVolume.setBackgroundResource(R.drawable.rounded2);
        try {
            // The saved decimal separator is swapped for '.', so with ',' as the separator "1,25"
            // parses as 1.25. Empty or zero shows the hint instead, and a value that does not
            // parse is printed and leaves the field without text or hint.
            if (!CBM_Volume.isEmpty() && Double.parseDouble(CBM_Volume.replace(mPreference.getDecimalSeparatorChar(), '.')) != 0) {
                edtVolume.setText(CBM_Volume);
            } else {
                edtVolume.setHint("Volume(CBM)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only records that the volume field took focus in isVolumeClicked.
        edtVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isVolumeClicked = true;
                }
            }
        });

        // Stored rows are "L,W,H,Pcs,Wt[,bulk]/..." ("~" read as ","). With no stored rows only the
        // first row is open; otherwise the stored rows and the row after them are.
        String strDims = (mPreference.getDimension() != null) ? mPreference.getDimension() : getIntent().getStringExtra("Dim");
        if (strDims == null || strDims.equals("null")) {
            strDims = mPreference.GetBtmSheetDims() != null ? mPreference.GetBtmSheetDims() : "";
        }
        int storedRows = 0;
        if (!strDims.isEmpty()) {
            // Example: "10,20,30,2,15,1/5~5~5~1~3" becomes "10,20,30,2,15,1/5,5,5,1,3" and splits
            // into two rows. The first row gets its bulk box ticked; the second has only five
            // fields, so its box is cleared. Rows after the fifth and fields after the fifth are
            // ignored, and split drops the empty piece after a trailing "/".
            String[] arrayRows = strDims.replace("~", ",").split("/");
            for (int r = 0; r < arrayRows.length && r < rows.length; r++) {
                String[] fields = arrayRows[r].split(",");
                for (int f = 0; f < fields.length && f < 5; f++) {
                    rows[r][f].setText(fields[f]);
                }
                // Only a sixth field of exactly "1" ticks the box; any other value, or no sixth
                // field, leaves it unticked.
                bulkBoxes[r].setChecked(fields.length > 5 && fields[5].equals("1"));
                storedRows++;
            }
        } else {
            // A new form starts with the shipment's pieces and weight in the first row.
            edtPcs1.setText(PCS);
            edtWt1.setText(WT);
        }
        // The loop starts at index 1, so the first row is never locked. With storedRows 2, rows at
        // indexes 0 and 1 hold data, index 2 stays open, and indexes 3 and 4 are locked. With
        // storedRows 0, only index 0 is open.
        for (int r = 1; r < rows.length; r++) {
            if (r > storedRows) {
                for (EditText field : rows[r]) {
                    field.setBackgroundResource(R.drawable.rounded2);
                    field.setFocusableInTouchMode(false);
                }
            }
        }
        // Hidden boxes keep any checked state restored above, so setDimension still writes that
        // bulk flag.
        if (!mPreference.getIsDimsBulkCheckboxEnable()) {
            for (CheckBox box : bulkBoxes) {
                box.setVisibility(View.GONE);
            }
        }

        // As with the dimensions, a non-null stored value wins even when empty, and an empty value
        // leaves the field blank.
        String strVolumetricWt = (mPreference.getVolumetricWt() != null) ? mPreference.getVolumetricWt() : getIntent().getStringExtra("volumetricWt");
        if (strVolumetricWt != null && !strVolumetricWt.isEmpty()) {
            edtVolWt.setText(strVolumetricWt);
        }

        // The watchers are attached only after the stored text is set. Restoring rows therefore
        // does not clear the volume results or run the row-opening logic.
        edtLength1.addTextChangedListener(new NextRowTextWatcher(edtLength1, rows[0], rows[1]));
        edtWidth1.addTextChangedListener(new NextRowTextWatcher(edtWidth1, rows[0], rows[1]));
        edtHeight1.addTextChangedListener(new NextRowTextWatcher(edtHeight1, rows[0], rows[1]));
        edtLength2.addTextChangedListener(new NextRowTextWatcher(edtLength2, rows[1], rows[2]));
        edtWidth2.addTextChangedListener(new NextRowTextWatcher(edtWidth2, rows[1], rows[2]));
        edtHeight2.addTextChangedListener(new NextRowTextWatcher(edtHeight2, rows[1], rows[2]));
        edtLength3.addTextChangedListener(new Length3TextWatcher(this));
        edtWidth3.addTextChangedListener(new Width3TextWatcher(this));
        edtHeight3.addTextChangedListener(new Height3TextWatcher(this));
        edtLength4.addTextChangedListener(new Length4TextWatcher(this));
        edtWidth4.addTextChangedListener(new Width4TextWatcher(this));
        edtHeight4.addTextChangedListener(new Height4TextWatcher(this));
        edtLength5.addTextChangedListener(new Length5TextWatcher(this));
        edtWidth5.addTextChangedListener(new Width5TextWatcher(this));
        edtHeight5.addTextChangedListener(new Height5TextWatcher(this));
        edtWt1.addTextChangedListener(new Weight1TextWatcher(this));
        edtWt2.addTextChangedListener(new Weight2TextWatcher(this));
        edtWt3.addTextChangedListener(new Weight3TextWatcher(this));
        edtWt4.addTextChangedListener(new Weight4TextWatcher(this));
        edtWt5.addTextChangedListener(new Weight5TextWatcher(this));

        btnUOM.setOnClickListener(new UomToggleListener(this));
        btnDefaultUnit.setOnClickListener(new DefaultUnitToggleListener(this));
        findViewById(R.id.btnDims).setOnClickListener(new VolumetricWeightClickListener(this));
        findViewById(R.id.btnDinOk).setOnClickListener(new DoneClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));
    }

    /** The five rows' length, width, height, pieces and weight fields. */
    private EditText[][] rows() {
        // The grid is rebuilt on each call. Its column order, length, width, height, pieces,
        // weight, matches field indexes 0 to 4 of the stored string.
        return new EditText[][] {
                {edtLength1, edtWidth1, edtHeight1, edtPcs1, edtWt1},
                {edtLength2, edtWidth2, edtHeight2, edtPcs2, edtWt2},
                {edtLength3, edtWidth3, edtHeight3, edtPcs3, edtWt3},
                {edtLength4, edtWidth4, edtHeight4, edtPcs4, edtWt4},
                {edtLength5, edtWidth5, edtHeight5, edtPcs5, edtWt5}};
    }

    /**
     * Each row is all-or-nothing over length, width, height, pieces and weight. Empty rows pass,
     * so an all-empty form is valid.
     */
    final boolean isDimsValid() {
        EditText[][] rows = rows();
        for (EditText[] row : rows) {
            // Any non-empty text counts as filled, including spaces.
            int filled = 0;
            for (EditText field : row) {
                if (!field.getText().toString().isEmpty()) {
                    filled++;
                }
            }
            // Example: a row with length, width and height filled but pieces and weight empty has
            // filled 3. That is neither 0 nor 5, so the form is rejected.
            if (filled != 0 && filled != row.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saves each complete row as "L,W,H,Pcs,Wt,bulk/" (bulk 1 when its box is ticked, else 0) to
     * the stored dimensions, the form this screen and the sheet read back.
     */
    final void setDimension() {
        EditText[][] rows = rows();
        CheckBox[] bulkBoxes = {chkIsBulk1, chkIsBulk2, chkIsBulk3, chkIsBulk4, chkIsBulk5};
        StringBuilder dims = new StringBuilder();
        // Rows that are not complete are skipped without notice. Calling isDimsValid first is the
        // only way to catch a half-filled row before it is dropped.
        for (int r = 0; r < rows.length; r++) {
            StringBuilder line = new StringBuilder();
            boolean complete = true;
            for (EditText field : rows[r]) {
                String text = field.getText().toString();
                complete = complete && !text.isEmpty();
                // The first field gets no leading comma. Fields 10, 20, 30, 2, 15 with the box
                // unticked give "10,20,30,2,15,0/".
                line.append(line.length() == 0 ? "" : ",").append(text);
            }
            if (complete) {
                dims.append(line).append(bulkBoxes[r].isChecked() ? ",1/" : ",0/");
            }
        }
        // When no row is complete this stores "". onCreate then treats the form as new and
        // prefills pieces and weight.
        mPreference.setDimension(dims.toString());
    }

    /**
     * Watcher for the length, width and height of rows 1 and 2 (rows 3 to 5 have their own
     * classes): an edit clears the results, limits the field to 3 integer and 2 decimal digits and,
     * once the row's three dimensions are filled, opens the next row.
     */
    private class NextRowTextWatcher implements TextWatcher {
        private final EditText field;
        private final EditText[] row;
        private final EditText[] nextRow;

        NextRowTextWatcher(EditText field, EditText[] row, EditText[] nextRow) {
            this.field = field;
            this.row = row;
            this.nextRow = nextRow;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to a dimension clears the results, since a volume worked out from the old
            // values would no longer match.
            edtVolWt.setText("");
            edtVolume.setText("");
            if (field.getText().toString().length() != 0) {
                // A new filter replaces the field's filters on every non-empty edit.
                field.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                // Only length, width and height at indexes 0 to 2 decide whether the next row
                // opens; pieces and weight play no part.
                if (!row[0].getText().toString().isEmpty() && !row[1].getText().toString().isEmpty()
                        && !row[2].getText().toString().isEmpty()) {
                    // Opening is one-way: emptying a field later does not lock the next row again.
                    for (EditText next : nextRow) {
                        next.setBackgroundResource(R.drawable.edit_text2);
                        next.setFocusableInTouchMode(true);
                    }
                }
            }
        }
    }

    /**
     * Posts Params to url (GetVolumetricWeight) and shows the volumetric weight and volume of the
     * answer's first Table row.
     */
    class RetriveDataVolumetricWeight extends AsyncTask<Void, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            // The progress dialog is skipped once the activity is finishing, because showing a
            // dialog on a closing activity can fail.
            if (!isFinishing())
                NewDialog.getInstance().show(DinsActivity.this);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Runs off the main thread. A null return is handled in onPostExecute as a network
            // error.
            return new JSONParse().getJSONFromUrl(url, Params, DinsActivity.this);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Dismissed before any result branch, so the dialog closes whatever the outcome.
            if (!isFinishing() && NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(DinsActivity.this);
            }
            try {
                if (result == null) {
                    Toast.makeText(DinsActivity.this, getResources().getString(R.string.abh_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A ServiceStatusCode in the reply hands the code to the error screen, and nothing
                // else from the reply is read.
                if (result.has("ServiceStatusCode")) {
                    Intent in = new Intent(DinsActivity.this, ActivityErrorHandling.class);
                    in.putExtra("STATUSCODE", result.getString("ServiceStatusCode"));
                    startActivity(in);
                    return;
                }
                // A missing "d" throws and ends in the server-error toast. status[1] is the text
                // after the first colon; for example, "RESPONSE_START:UNKNOWN_ERROR:..." gives
                // "UNKNOWN_ERROR" and shows the network toast.
                String strValue = result.getString("d");
                String[] status = strValue.split(":");
                if (strValue.length() == 0 || status.length < 2 || status[1].length() == 0 || status[1].contains("UNKNOWN_ERROR")) {
                    Toast.makeText(DinsActivity.this, getResources().getString(R.string.abh_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any of these token or session failures shows a dialog whose OK button restarts
                // the app at the splash screen and closes this one.
                if (status[1].contains("INVALID_OR_EXPIRED_TOKEN") || status[1].contains("INVALID_OR_EXPIRED_SESSION")
                        || status[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || status[1].contains("CLIENT_AUTH_FAILED")
                        || strValue.contains("Session expired. Please login again.")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(DinsActivity.this).create();
                    alertDialog.setMessage(getResources().getString(R.string.adaptersession_expired));
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.aba_alert_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DinsActivity.this, SplashScreenActivity.class);
                                    // CLEAR_TOP together with NEW_TASK removes the screens above
                                    // the splash activity so that back does not return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    alertDialog.show();
                    return;
                }
                // Strips the success wrapper:
                // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" becomes
                // "{...}". The pattern holds no regex metacharacters, so replaceFirst matches it
                // literally.
                String strResult = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replace(":RESULT_END", "");
                // If the stripped text is not a JSON object, the cast throws and the catch below
                // shows the server-error toast.
                JSONArray table = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table");
                if (table.length() == 0) {
                    Toast.makeText(DinsActivity.this, getResources().getString(R.string.abh_invalid_credentials), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject row = table.getJSONObject(0);
                // An ErrorCode of "1", in any letter case, shows the server's ErrorDesc and leaves
                // both result fields empty.
                if (row.has("ErrorCode") && row.getString("ErrorCode").equalsIgnoreCase("1")) {
                    Toast.makeText(DinsActivity.this, row.getString("ErrorDesc"), Toast.LENGTH_SHORT).show();
                    return;
                }
                edtVolWt.setText(row.getString("VolumetricWeight"));
                // CBM_Volume is updated along with the field, so the field text and the stored
                // volume stay the same.
                CBM_Volume = row.getString("Vol");
                edtVolume.setText(CBM_Volume);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(DinsActivity.this, getResources().getString(R.string.adapter_error_server), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
