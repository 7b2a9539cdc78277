/*
 * Collects per-row shipment dimensions, checks that the rows' pieces and weights add up to the
 * caller's totals, asks a web service for the volumetric weight and volume, and returns the rows
 * in a result intent. onCreate reads intent extras and dimensions saved in AppPreference, picks
 * bulk or ULD mode and rebuilds the rows; onResume then attaches the row callbacks. Calculate and
 * OK both run funCalculateBtnTap, whose AsyncTask reply fills the volume fields and, when OK
 * started it, continues into funOkTap and sendDatatoBooking. The static url and Params carry each
 * request to the next AsyncTask, and itemList is shared with AdapterDimsDynamic.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Adapter.AdapterBulk;
import com.valtetix.indigoshipperapp.Adapter.AdapterDimsDynamic;
import com.valtetix.indigoshipperapp.Apllication.GlobalClass;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckNetworkAvailability;
import com.valtetix.indigoshipperapp.model.ModelMain;
import com.valtetix.indigoshipperapp.model.ObjULDList;
import com.valtetix.indigoshipperapp.model.ObjUldData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements View.OnClickListener itself, so the five buttons registered at the end of onCreate
 * all reach the single onClick switch, which dispatches on the view id.
 */
public class ActivityDimsDynamic extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityDimsDynamic.class.getSimpleName();
    public static TextView txtTotalPrice;
    private Spinner spinnerULD;
    private RadioGroup radioGroupType;
    private RadioButton radiobulk, radiould;
    private Button btnUOM, btnDefaultUnit, btnCalculate;
    Button btnDinOk;

    AppPreference mPreference;

    private String[] ULD_Type = {"ULD Type", "LD1", "LD2", "LD3", "LD4"};

    EditText edtVolWt, edtVolume;

    /**
     * Shipment totals and charge fields from the launching intent. PCS and WT stay text and are
     * parsed at each check; onCreate sets them to "" rather than null when missing, so an empty
     * value blocks Calculate and the plus button before any parse.
     */
    String PCS = "", WT = "", CHWT = "", Producttype = "";
    /**
     * Raw "d" string of the most recent reply; both AsyncTasks write it before splitting it on
     * ':'.
     */
    String strValue;
    /**
     * Volumetric weight from the last successful service reply, or restored from preferences or
     * the intent in onCreate; funOkTap compares it with the configured maximum chargeable weight.
     */
    String strVolumetricWt = "";
    private String Org = "", Dest = "";
    /**
     * Totals recomputed from itemList on every getDimesnions call; funOkTap checks them against
     * PCS and WT, and sendDatatoBooking returns them as extras.
     */
    private int strTotalPcs;
    private double strTotalWt;

    /**
     * Per-row volumes from the TotalVolume extra, split on commas; calculateVolume sums them when
     * no CBM value is known.
     */
    private String[] mDimsArrayRows;
    /**
     * Volume in CBM as text, where "0.0" means none is known. It comes from the CBM extra, then
     * from the service's "Vol" field, and funOkTap finally takes it from edtVolume before it is
     * returned to the caller.
     */
    String CBM_Volume = "";
    private String TotalVolume = "", Dimention = "";
    private TextView txtUOM, txtUnit, txtKgs, txt_CBM;
    private TextView lblLenght, lblWidth, lblHeight, lblPcs, lblWt, txtVolume;
    public static String totalPcs = "";
    public static String totalWts = "";
    /**
     * Target and JSON body of the next request. They are static and read when doInBackground runs,
     * so each caller sets both before execute; getDynamicULDList and funCalculateBtnTap overwrite
     * the same pair.
     */
    static String url;
    static String Params;
    /**
     * Last parsed reply, assigned on the background thread of whichever task ran.
     */
    JSONObject json;

    // progressDialog
    private ProgressDialog Progress;
    private StringBuilder Dimension;

    /**
     * Base address of the booking web service; funCalculateBtnTap appends the method name
     * GetVolumetricWeight.
     */
    private final String C_URL = "https://shipper-service.example/MobilityWS.asmx/";

    // class objects
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * Row string sent to GetVolumetricWeight. It is rebuilt on each Calculate, emptied when a row
     * fails validation so the emptiness check stops the request, and emptied again after a
     * successful reply.
     */
    String strDimensions = "";
    private StringBuilder strbldrDimensions = null;
    private StringBuilder strbldrCheckbox = null;
    private String SEND_WT = "";
    private CheckNetworkAvailability CheckNetwork = new CheckNetworkAvailability();
    private String strChebox = "";
    Double volume = 0.0;
    /**
     * Set by onClick before funCalculateBtnTap runs: true for OK, false for Calculate. A
     * successful volumetric reply calls funOkTap only when it is true, so OK recalculates before
     * it returns the rows.
     */
    boolean isOkButtontap = false;

    /**
     * From the isUpdateBooking extra; when true, onCreate fixes the mode from the ISULD extra and
     * disables the other radio button.
     */
    private boolean isUpdateBooking = false;
    /**
     * Current mode, set by the radio group listener. In ULD mode each row needs a ULD type, may
     * carry at most one piece and must not repeat another row's ULD number; the mode also fills
     * the shipping-type field of each row string.
     */
    boolean isULD = false;

    private boolean isNotMandatory = false;

    /**
     * Maps a reply status to a location string; RetrieveScheduleData goes on only when it returns
     * "false".
     */
    AllErrors alErr = new AllErrors();
    ArrayList<StringBuilder> strArr = new ArrayList<>();


    RecyclerView recyclerView;
    private AdapterBulk adapterBulk;
    /**
     * Rows shown by adapterMain; the adapter holds the same list, so its addItem and deleteItem
     * change this list, and every sum and row string here reads it.
     */
    ArrayList<ModelMain> itemList;

    /**
     * Adapter over itemList. A mode switch replaces it with a new instance, and onResume sets its
     * listeners.
     */
    AdapterDimsDynamic adapterMain;


    /**
     * Shows the custom volume dialog with the given message; i selects what OK does: 1 only closes
     * it, 2 restarts the app at the splash screen and finishes this activity, 4 adds a Cancel
     * button and on OK sends the rows via sendDatatoBooking. Other values match no case in the OK
     * handler.
     */
    final void alertDialog(String str_sessionExpired, final int i) {
        final Dialog alertDialog = new Dialog(this, R.style.Dialog_No_Border);
        alertDialog.setContentView(R.layout.alertdialog_volume);
        alertDialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The width is 90 percent of the visible window frame, e.g. a 1080-pixel frame gives a
        // 972-pixel dialog, with the height wrapping its content.
        alertDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.90f), WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.show();
        final TextView lblTitle = (TextView) alertDialog.findViewById(R.id.lblTitle);
        final TextView message = (TextView) alertDialog.findViewById(R.id.message);
        final TextView btnOK = (TextView) alertDialog.findViewById(R.id.btn_did);
        // Both font paths come from preferences and are opened as asset paths for the title,
        // message and buttons.
        String Lato_Regular = mPreference.getFontFilePath();
        String Lato_Bold = mPreference.getBoldFontFilePath();


        lblTitle.setTypeface(Typeface.createFromAsset(getAssets(), Lato_Bold));
        message.setTypeface(Typeface.createFromAsset(getAssets(), Lato_Regular));
        btnOK.setTypeface(Typeface.createFromAsset(getAssets(), Lato_Bold));

        message.setText(str_sessionExpired);


        TextView btnCancel = null;
        final View View2;
        // Only mode 4 reveals the Cancel button and the divider v2, and gives both buttons a
        // weight of 0.5 so they split the row evenly.
        if (i == 4) {

            btnCancel = (TextView) alertDialog.findViewById(R.id.btn_didCancel);
            View2 = (View) alertDialog.findViewById(R.id.v2);
            btnCancel.setTypeface(Typeface.createFromAsset(getAssets(), Lato_Bold));
            btnCancel.setText("Cancel");
            btnCancel.setVisibility(View.VISIBLE);
            View2.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            param.gravity = Gravity.CENTER;
            btnOK.setLayoutParams(param);
            btnCancel.setLayoutParams(param);

        }

        // Outside mode 4 the Cancel view is never looked up, so it stays null and gets no
        // listener.
        if (btnCancel != null)
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        // The switch reads the captured parameter i, fixed when the dialog was built.
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (i) {

                    case 1:
                        alertDialog.dismiss();


                        break;
                    case 2:
                        // NEW_TASK with CLEAR_TOP starts the splash screen and clears activities
                        // above an existing instance of it; finish() then closes this one as well.
                        Intent i = new Intent(ActivityDimsDynamic.this, SplashScreenActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                        alertDialog.dismiss();
                        break;

                    case 4:
                        alertDialog.dismiss();
                        // Dismisses first, because sendDatatoBooking finishes the activity.
                        sendDatatoBooking();
                }
            }
        });
    }

    /**
     * Fills edtVolume when the screen opens: a known CBM_Volume wins; otherwise the per-row
     * volumes from TotalVolume are summed and converted by the unit on btnDefaultUnit. Either way
     * the field is made not focusable by touch. A null CBM_Volume skips both paths, and any parse
     * failure is caught and printed, leaving the field as it was.
     */
    private void calculateVolume() {
        try {
            if (CBM_Volume != null) {
                if (!CBM_Volume.equals("0.0")) {

                    edtVolume.setFocusableInTouchMode(false);
                    edtVolume.setBackgroundResource(R.drawable.rounded2);
                    edtVolume.setText(String.format(Locale.US, "%.2f", Double.valueOf(CBM_Volume)));


                } else if (TotalVolume.length() > 0) {
                    // This branch needs a non-empty TotalVolume, the same condition under which
                    // onCreate assigns mDimsArrayRows.
                    double sum = 0;
                    // Each entry is parsed as a number; a non-numeric entry throws, and the catch
                    // leaves the field unchanged.
                    for (String volume : mDimsArrayRows) {

                        sum += Double.parseDouble(volume);

                    }

                    // any unit other than Cms or Inches gives a volume of 0
                    double converted = 0;
                    // Worked values: with "Cms" a sum of 2,500,000 gives 2.5; with "Inches" a sum
                    // of 3456 gives 2.0.
                    if (btnDefaultUnit.getText().toString().equals("Cms")) {
                        converted = sum / 1000000;

                    }
                    if (btnDefaultUnit.getText().toString().equals("Inches")) {

                        converted = sum / 1728;

                    }

                    double volumesum;
                    // Rounds half up to two decimals: 0.12567 becomes round(12.567) / 100 = 0.13,
                    // which the format below prints as "0.13".
                    volumesum = Math.round(converted * 100.0) / 100.0;

                    edtVolume.setFocusableInTouchMode(false);
                    edtVolume.setBackgroundResource(R.drawable.rounded2);
                    edtVolume.setText(String.format(Locale.US, "%.2f", volumesum));


                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Returns true when the row lacks a dimension, after a toast naming the first missing one in
     * the order length, width, height. The plus button uses it to refuse a new row while the
     * tapped row is incomplete.
     */
    final boolean checkLWH(ModelMain row) {
        String msg_ = "";
        if (row != null) {


            if (row.getLength() == null || row.getLength().isEmpty()) {
                msg_ = "Please enter lenth";
                Toast.makeText(ActivityDimsDynamic.this, msg_, Toast.LENGTH_SHORT).show();
                return true;
            } else if (row.getWidth() == null || row.getWidth().isEmpty()) {
                msg_ = "Please enter Width";
                Toast.makeText(ActivityDimsDynamic.this, msg_, Toast.LENGTH_SHORT).show();
                return true;
            } else if (row.getHeight() == null || row.getHeight().isEmpty()) {
                msg_ = "Please enter Height";
                Toast.makeText(ActivityDimsDynamic.this, msg_, Toast.LENGTH_SHORT).show();
                return true;

            }
        }

        // Reached with all three dimensions present, or with a null row, neither of which blocks
        // the caller.
        return false;
    }

    /**
     * The weight of the row a new list starts with: the shipment's WT to two decimals, or "" when
     * the caller sent no weight.
     */
    private String startWeight() {
        return WT.isEmpty() ? "" : Utility.roundTwoDecimalsNew(WT);
    }

    /**
     * Closes without setResult, so the caller gets the default cancelled result and no dimensions.
     */
    private void funBtnCancleTap() {
        finish();
    }

    /**
     * Clears both computed fields and their enlarged bold style so no result from the previous
     * unit remains, then sets the weight unit to "K" and saves it as the default; each tap sets
     * "K" whatever the button showed.
     */
    private void funBtnUOMTap() {
        edtVolWt.setText("");
        edtVolume.setText("");
        edtVolWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        edtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        edtVolWt.setTextSize(15);
        edtVolume.setTextSize(15);
        btnUOM.setText("K");
        mPreference.setSaveDefaultUOM("K");

    }

    /**
     * Same reset as the weight-unit tap, for the length unit: the button becomes "Cms" and that is
     * saved as the default unit.
     */
    private void funBtnUnitTap() {
        edtVolWt.setText("");
        edtVolume.setText("");
        edtVolWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        edtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        edtVolWt.setTextSize(15);
        edtVolume.setTextSize(15);
        btnDefaultUnit.setText("Cms");
        mPreference.setSaveDefaultUnit("Cms");


    }

    /**
     * Validates the rows and requests the volumetric weight. It stops with a toast when PCS or WT
     * is empty, when the rows' pieces or weights do not add up to them, or when a row fails its
     * field checks; otherwise it builds strDimensions and Params and starts
     * RetriveDataVolumetricWeight if the network is available. Parse failures end in the catch
     * blocks without a message.
     */
    private void funCalculateBtnTap() {
        try {
            if (PCS.length() == 0) {
                Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorDimenstion_PCS), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (WT.length() == 0) {
                Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorDimenstion_Weight), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                double sumWt = 0.0d;
                int sumPcs = 0;
                try {

                    if (itemList.size() > 0) {
                        for (int r = 0; r < itemList.size(); r++) {
                            // Rows with empty pieces are left out of both sums, so their weight
                            // does not count either.
                            if (!itemList.get(r).getPcs().isEmpty() && itemList.get(r).getPcs() != null) {
                                sumPcs += Integer.parseInt(itemList.get(r).getPcs());
                                // Each row's weight passes through Utility.roundTwoDecimalsNew
                                // before it is added.
                                sumWt += Double.parseDouble(Utility.roundTwoDecimalsNew(itemList.get(r).getWt()));
                            }
                        }
                    }
                    // Totals must match exactly: PCS "10" against rows of 4 and 5 pieces gives 9
                    // and stops here; WT "100" against rows weighing 60 and 40 passes, since the
                    // rounded sum 100.0 equals 100.
                    if (Integer.parseInt(PCS) != sumPcs) {
                        Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorDimenstion_NoOfPcs), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (Double.parseDouble(WT) != Double.parseDouble(Utility.roundTwoDecimalsNew(String.valueOf(sumWt)))) {

                        Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorDimenstion_WeightMatched), Toast.LENGTH_SHORT)
                                .show();

                        return;
                    } else {
                        // Set before the loop, so the request goes to this method even if
                        // getDynamicULDList changed url in the meantime.
                        url = C_URL + "GetVolumetricWeight";
                        if (itemList.size() > 0) {
                            strDimensions = "";
                            boolean isError = false;
                            int errorNo = 0;
                            // Checks each row in order; the first failing check records errorNo
                            // and leaves the loop, so only the first problem is reported.
                            for (int i = 0; i < itemList.size(); i++) {

                                String strLength = "", strUldNumber = "";
                                String strWidth = "";
                                String strHeight = "";
                                String strPcs = "";
                                String strWt = "";
                                String strISChecked = "";
                                String strShippingType = "";
                                String strUldType = "";
                                String strSlac = "";
                                // Length, width, height, pieces and weight are required in both
                                // modes, giving error codes 1 to 5.
                                if (!itemList.get(i).getLength().isEmpty() && itemList.get(i).getLength() != null) {
                                    strLength = itemList.get(i).getLength();
                                } else {
                                    errorNo = 1;
                                    isError = true;
                                    break;
                                }
                                if (!itemList.get(i).getWidth().isEmpty() && itemList.get(i).getWidth() != null) {
                                    strWidth = itemList.get(i).getWidth();
                                } else {
                                    errorNo = 2;
                                    isError = true;
                                    break;
                                }
                                if (!itemList.get(i).getHeight().isEmpty() && itemList.get(i).getHeight() != null) {
                                    strHeight = itemList.get(i).getHeight();
                                } else {
                                    errorNo = 3;
                                    isError = true;
                                    break;
                                }

                                if (!itemList.get(i).getPcs().isEmpty() && itemList.get(i).getPcs() != null) {
                                    strPcs = itemList.get(i).getPcs();

                                    // In ULD mode any row with more than one piece stops the loop
                                    // with error 11.
                                    if (isULD && Integer.parseInt(strPcs) > 1) {
                                        errorNo = 11;
                                        isError = true;
                                        break;
                                    }

                                } else {
                                    errorNo = 4;
                                    isError = true;
                                    break;
                                }
                                if (!itemList.get(i).getWt().isEmpty() && itemList.get(i).getWt() != null) {
                                    strWt = itemList.get(i).getWt();
                                } else {
                                    errorNo = 5;
                                    isError = true;
                                    break;
                                }

                                // The checkbox travels as "1" or "0" in the sixth field.
                                strISChecked = itemList.get(i).isIschecked() ? "1" : "0";

                                strShippingType = isULD ? "ULD" : "BULK";


                                // A ULD type is required only in ULD mode (error 6); in bulk mode
                                // an empty type stays "".
                                if (!itemList.get(i).getUldType().isEmpty() && itemList.get(i).getUldType() != null) {
                                    strUldType = itemList.get(i).getUldType();
                                } else if (isULD) {
                                    errorNo = 6;
                                    isError = true;
                                    break;
                                }

                                // The ULD number and the last field are optional and stay "" when
                                // empty.
                                if (!itemList.get(i).getUldNumber().isEmpty() && itemList.get(i).getUldNumber() != null) {
                                    strUldNumber = itemList.get(i).getUldNumber();
                                }

                                if (!itemList.get(i).getSlac().isEmpty() && itemList.get(i).getSlac() != null) {
                                    strSlac = itemList.get(i).getSlac();
                                }


                                // a duplicate ULD number ends the loop with error 9
                                isError = false;
                                try {
                                    if (itemList.size() > 1) {
                                        if (isULD) {
                                            // Compares this row's ULD number, ignoring case, with
                                            // the earlier rows.
                                            for (int k = 0; k < i; k++) {

                                                // Example: a first row numbered "AKE1" and a third
                                                // row "ake1" stop at the third row with error 9; an
                                                // empty number is never treated as a duplicate.
                                                if (!strUldNumber.isEmpty() && strUldNumber.equalsIgnoreCase(itemList.get(k).getUldNumber())) {
                                                    errorNo = 9;
                                                    isError = true;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Leaves the row loop as well, since the inner break only ended
                                // the comparison.
                                if (isError) {
                                    break;
                                }


                                // Each row adds ten comma-separated fields and a trailing '/':
                                // length, width, height, pieces, weight, checkbox, shipping type,
                                // ULD type, ULD number and the last field. A bulk row of 120, 80,
                                // 100 with 2 pieces, weight 50 and the box ticked gives
                                // "120,80,100,2,50,1,BULK,,,/".
                                strDimensions += strLength + "," + strWidth + "," + strHeight + "," + strPcs + "," + strWt + "," + strISChecked + "," + strShippingType + "," + strUldType + "," + strUldNumber + "," + strSlac + "/";


                            }

                            // Emptying strDimensions makes the check below end the method, so no
                            // request is sent for invalid rows.
                            if (isError) {
                                strDimensions = "";
                                Toast toast = null;

                                switch (errorNo) {
                                    case 1:
                                        toast = Toast.makeText(ActivityDimsDynamic.this, "length Rquired!", Toast.LENGTH_SHORT);
                                        break;
                                    case 2:
                                        toast = Toast.makeText(ActivityDimsDynamic.this, "Width Rquired!", Toast.LENGTH_SHORT);
                                        break;
                                    case 3:
                                        toast = Toast.makeText(ActivityDimsDynamic.this, "height Rquired!", Toast.LENGTH_SHORT);
                                        break;
                                    case 4:
                                        toast = Toast.makeText(ActivityDimsDynamic.this, "Pcs Rquired!", Toast.LENGTH_SHORT);
                                        break;
                                    case 5:
                                        toast = Toast.makeText(ActivityDimsDynamic.this, "Weight Rquired!", Toast.LENGTH_SHORT);
                                        break;
                                    case 6:
                                        // Codes 6, 9 and 11 are set only in ULD mode; the isULD
                                        // test otherwise leaves toast null and nothing is shown.
                                        if (isULD) {
                                            toast = Toast.makeText(ActivityDimsDynamic.this, "ULD Type Rquired!", Toast.LENGTH_SHORT);
                                            break;
                                        } else
                                            break;
                                    case 9:
                                        if (isULD) {
                                            toast = Toast.makeText(ActivityDimsDynamic.this, "Duplicate ULD Number  present in details. Please enter valid ULD number.", Toast.LENGTH_SHORT);
                                            break;
                                        } else
                                            break;

                                    case 11:
                                        if (isULD) {
                                            toast = Toast.makeText(ActivityDimsDynamic.this, "Piece Count for ULD cannot be more than 1. Please check and update.", Toast.LENGTH_SHORT);
                                            break;
                                        } else
                                            break;
                                    default:
                                        break;
                                }
                                if (toast != null)
                                    toast.show();
                            }

                        }
                        // An empty string here means a row failed or none was built: the volume
                        // field goes back to its hint and no request is made.
                        if (strDimensions.length() == 0) {
                            edtVolume.setText("");
                            edtVolume.setHint("Volume(CBM)");

                            edtVolWt.setTextSize(15);
                            edtVolume.setTextSize(15);
                            return;
                        } else {
                            // The body carries origin and destination from the intent, the row
                            // string, the unit texts of the two buttons, and the session id and
                            // token from preferences.
                            Params = "{\"Origin\":\"" + Org + "\",\"Destination\":\"" + Dest + "\",\"Dimensions\":\"" + this.strDimensions + "\",\"UOM\":\"" + btnUOM.getText().toString() + "\",\"Units\":\"" + btnDefaultUnit.getText().toString() + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
                        }
                        try {
                            // Offline, a toast is shown and nothing is sent.
                            if (CheckNetwork.isNetWorkAvailable(ActivityDimsDynamic.this)) {
                                if (Double.parseDouble(WT) != sumWt) {
                                    SEND_WT = String.valueOf(sumWt);
                                }
                                // Returns at once; the reply handler fills the fields and, for OK,
                                // continues with funOkTap.
                                new RetriveDataVolumetricWeight().execute();
                            } else {
                                Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorNetwork), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                    // A non-numeric PCS, WT or row value ends here; the exception text is printed
                    // and the user sees no message.
                    try {
                        System.out.println(ex.toString());

                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Final checks before returning the rows. It needs a volumetric weight, rebuilds the row
     * string and totals through getDimesnions, and compares the totals with PCS and WT. When a
     * maximum chargeable weight is configured and WT or the volumetric weight exceeds it, the
     * mode-4 dialog asks for confirmation; otherwise the rows go straight to sendDatatoBooking.
     */
    final void funOkTap() {
        try {
            // An empty volumetric weight means no successful calculation has filled the field yet.
            if (edtVolWt.getText().toString().equals(null) || edtVolWt.getText().length() == 0) {

                Toast.makeText(ActivityDimsDynamic.this, "Calculate volumetric weight.", Toast.LENGTH_SHORT).show();
            } else {

                // Also stores the row string and checkbox flags in preferences, even when a check
                // below then fails.
                getDimesnions();
                // The weight total is rounded with Utility.roundTwoDecimalsNew before the exact
                // comparison with WT.
                if (Integer.parseInt(PCS) != strTotalPcs) {

                    Toast.makeText(ActivityDimsDynamic.this, "pcs not matched", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(WT) != Double.valueOf(Utility.roundTwoDecimalsNew(String.valueOf(strTotalWt)))) {

                    Toast.makeText(ActivityDimsDynamic.this, "weight not matched.", Toast.LENGTH_SHORT).show();
                } else {

                    // An empty volume field is returned as "0.0", the value that means none is
                    // known.
                    CBM_Volume = (edtVolume.getText().toString() != null && !edtVolume.getText().toString().isEmpty()) ? edtVolume.getText().toString() : "0.0";
                    if (mPreference.getBookingMaxCHWeight() == null || mPreference.getBookingMaxCHWeight().isEmpty())
                        sendDatatoBooking();
                    else {
                        // Example: with a maximum of "1000", a WT of 1200 or a volumetric weight
                        // of 1200 opens the dialog; OK there sends the rows, and Cancel keeps the
                        // screen open.
                        if (Double.parseDouble(WT) > Double.parseDouble(mPreference.getBookingMaxCHWeight())) {
                            alertDialog("Chargeble Weight exceed " + mPreference.getBookingMaxCHWeight() + "Kgs, Please confirm.", 4);
                            return;
                        }

                        if (Double.parseDouble(strVolumetricWt) > Double.parseDouble(mPreference.getBookingMaxCHWeight())) {
                            alertDialog("Chargeble Weight exceed " + mPreference.getBookingMaxCHWeight() + "Kgs, Please confirm.", 4);
                            return;
                        }
                        sendDatatoBooking();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the row string in the same ten-field format as funCalculateBtnTap but without
     * validation, empty values staying "", and recomputes strTotalPcs and strTotalWt from zero. It
     * also builds the checkbox flags, e.g. "1/0/" for two rows, and saves both strings to
     * preferences, where onCreate looks first next time. With an empty itemList nothing is
     * rebuilt, and the totals and saved strings keep their earlier values.
     */
    private String getDimesnions() {
        if (itemList.size() > 0) {

            strbldrDimensions = new StringBuilder();
            strbldrCheckbox = new StringBuilder();
            strTotalPcs = 0;
            strTotalWt = 0.0d;
            // Every row is written, including ones with empty values, so the string has one
            // '/'-ended segment per row.
            for (int i = 0; i < itemList.size(); i++) {

                String strLength = "", strUldNumber = "";
                String strWidth = "";
                String strHeight = "";
                String strPcs = "";
                String strWt = "";
                String strISChecked = "";
                String strShippingType = "";
                String strUldType = "";
                String strSlac = "";

                if (!itemList.get(i).getLength().isEmpty() && itemList.get(i).getLength() != null) {
                    strLength = itemList.get(i).getLength();
                }
                if (!itemList.get(i).getWidth().isEmpty() && itemList.get(i).getWidth() != null) {
                    strWidth = itemList.get(i).getWidth();
                }
                if (!itemList.get(i).getHeight().isEmpty() && itemList.get(i).getHeight() != null) {
                    strHeight = itemList.get(i).getHeight();
                }
                if (!itemList.get(i).getPcs().isEmpty() && itemList.get(i).getPcs() != null) {
                    strPcs = itemList.get(i).getPcs();
                    // Pieces count toward the total only for rows with non-empty pieces; weights
                    // are added unrounded, unlike the sum in funCalculateBtnTap.
                    strTotalPcs += Integer.parseInt(itemList.get(i).getPcs());
                }
                if (!itemList.get(i).getWt().isEmpty() && itemList.get(i).getWt() != null) {
                    strWt = itemList.get(i).getWt();
                    // A non-numeric piece count or weight throws out of this method.
                    strTotalWt += Double.parseDouble(itemList.get(i).getWt());
                }

                strISChecked = itemList.get(i).isIschecked() ? "1" : "0";

                strShippingType = isULD ? "ULD" : "BULK";


                if (!itemList.get(i).getUldType().isEmpty() && itemList.get(i).getUldType() != null) {
                    strUldType = itemList.get(i).getUldType();
                }
                if (!itemList.get(i).getUldNumber().isEmpty() && itemList.get(i).getUldNumber() != null) {
                    strUldNumber = itemList.get(i).getUldNumber();
                }

                if (!itemList.get(i).getSlac().isEmpty() && itemList.get(i).getSlac() != null) {
                    strSlac = itemList.get(i).getSlac();
                }

                // Flags follow the same row order as the dimensions, one "1" or "0" per row
                // followed by '/'.
                strbldrCheckbox.append(strISChecked + "/");
                strbldrDimensions.append(strLength + "," + strWidth + "," + strHeight + "," + strPcs + "," + strWt + "," + strISChecked + "," + strShippingType + "," + strUldType + "," + strUldNumber + "," + strSlac + "/");

            }
            // onCreate prefers this saved string over the intent's "Dim" extra, so the rows
            // reappear when the screen is opened again.
            mPreference.setDimension(strbldrDimensions.toString());
            mPreference.setDimsCheckBox(strbldrCheckbox.toString());
        }
        return strbldrDimensions.toString();
    }

    /**
     * Looks up ULD entries matching the row's ULD number at the origin stored in preferences. It
     * overwrites the shared url and Params with the warehouse-service request and starts
     * RetrieveScheduleData, which shows the results in the row's dropdown. An empty number gets a
     * toast, and no network gets the mode-1 dialog.
     */
    final void getDynamicULDList(int strpositon, AutoCompleteTextView atxtULDNumber) {
        if (!itemList.get(strpositon).getUldNumber().isEmpty()) {

            // Full address of the warehouse service's ULD list; funCalculateBtnTap sets url again
            // before its own request.
            url = "https://shipper-service.example/MobilityWarehouseWS.asmx/GetULDtList";
            Params = "{\"ULDNumber\":\"" + itemList.get(strpositon).getUldNumber() + "\",\"CurrentLocation\":\"" + mPreference.getOrigin() + "\"," +
                    "\"tokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            if (CheckNetwork.isNetWorkAvailable(ActivityDimsDynamic.this)) {
                new RetrieveScheduleData(this, strpositon, atxtULDNumber).execute();
            } else {
                alertDialog(getResources().getString(R.string.errorInternet), 1);
            }
        } else {
            Toast.makeText(ActivityDimsDynamic.this, "Enter ULD number!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Raw AsyncTask for GetVolumetricWeight. The overridden onPostExecute(Object) casts the result
     * and calls the private onPostExecute(JSONObject), a separate overload, which runs on the UI
     * thread and updates the form.
     */
    class RetriveDataVolumetricWeight extends AsyncTask {


        protected JSONObject doInBackground(Object[] params) {
            return requestJson();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            onPostExecute((JSONObject) result);

        }

        @Override
        protected void onPreExecute() {
            // The shared progress dialog is shown only while the activity is not finishing.
            if (!ActivityDimsDynamic.this.isFinishing())
                NewDialog.getInstance().show(ActivityDimsDynamic.this);
            super.onPreExecute();

        }


        /**
         * Reads url and Params when it runs, not when the task was created, and also stores the
         * reply in the activity's json field.
         */
        private JSONObject requestJson() {
            JSONParse jsonParse = new JSONParse();
            json = jsonParse.getJSONFromUrl(url, Params, ActivityDimsDynamic.this);
            return json;
        }

        /**
         * Handles the reply in stages: null gives a server-error toast; a ServiceStatusCode opens
         * ActivityErrorHandling; otherwise the "d" string is split on ':' and its second part
         * decides between error toasts, session-expired dialogs and the success path.
         */
        private void onPostExecute(JSONObject resultJson) {
            if ( NewDialog.getInstance().isShowing() && !isFinishing())
            NewDialog.getInstance().dismiss(ActivityDimsDynamic.this);

            try {
                if (resultJson == null) {
                    Toast.makeText(ActivityDimsDynamic.this, getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        // The error screen receives the code as STATUSCODE, and the form is left
                        // untouched.
                        if (resultJson.has("ServiceStatusCode")) {
                            Intent in = new Intent(ActivityDimsDynamic.this, ActivityErrorHandling.class);
                            in.putExtra("STATUSCODE", resultJson.getString("ServiceStatusCode"));
                            startActivity(in);
                            return;
                        }

                        // A successful payload has the shape
                        // RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{json}:RESULT_END, so
                        // splitting on ':' gives "SUCCESS" as the second part.
                        strValue = resultJson.getString("d");
                        if (strValue.length() == 0) {
                            Toast.makeText(ActivityDimsDynamic.this, getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();

                            return;
                        } else {

                            // Fewer than two parts, or an empty second part, cannot be classified
                            // and end with a server-error toast.
                            String[] GetError = strValue.split(":");
                            if (GetError.length < 2) {
                                Toast.makeText(ActivityDimsDynamic.this, getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();

                                return;
                            } else {
                                if (GetError[1].length() == 0) {
                                    Toast.makeText(ActivityDimsDynamic.this, getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (GetError[1].contains("UNKNOWN_ERROR")) {
                                    // Treated as an expired session: the dialog cannot be closed
                                    // by an outside touch, and OK restarts at the splash screen.
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityDimsDynamic.this).create();
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(getResources().getString(R.string.sessionExpired));
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(ActivityDimsDynamic.this, SplashScreenActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(i);
                                                    finish();

                                                }
                                            });

                                    alertDialog.show();
                                    return;
                                } else if (GetError[1].contains("INVALID_OR_EXPIRED_TOKEN") ||
                                        GetError[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                                        GetError[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") ||
                                        GetError[1].contains("CLIENT_AUTH_FAILED") ||
                                        strValue.contains("Session expired. Please login again.")) {
                                    // Token, session and authentication failures, or the
                                    // session-expired text anywhere in the reply, get the same
                                    // restart dialog.
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityDimsDynamic.this).create();
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(getResources().getString(R.string.sessionExpired));
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent(ActivityDimsDynamic.this, SplashScreenActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();

                                    return;
                                } else if (!strValue.equals("") && !strValue.equals(null)) {
                                    // Strips the fixed prefix and suffix, leaving the JSON object
                                    // whose "Table" array carries the result; only its first
                                    // element is read.
                                    String strResult = strValue.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "").replace(":RESULT_END", "");
                                    JSONObject json2 = (JSONObject) new JSONTokener(strResult).nextValue();
                                    JSONArray jsonMainNode2 = json2.getJSONArray("Table");
                                    // An empty Table gives a service-unavailable toast and leaves
                                    // the fields unchanged.
                                    if (jsonMainNode2.length() == 0) {
                                        Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.serviceUnavailable), Toast.LENGTH_SHORT).show();

                                        return;
                                    } else {
                                        JSONObject jsonChildNode;
                                        jsonChildNode = jsonMainNode2.getJSONObject(0);
                                        // An ErrorCode of "1" shows ErrorDesc in the mode-1 dialog
                                        // and leaves the form unchanged.
                                        if (jsonChildNode.has("ErrorCode") && jsonChildNode.getString("ErrorCode").equalsIgnoreCase("1")) {
                                            alertDialog(jsonChildNode.getString("ErrorDesc"), 1);
                                            return;
                                        }

                                        // The volumetric weight goes both into the field and into
                                        // strVolumetricWt, which funOkTap compares with the
                                        // maximum.
                                        edtVolWt.setText(jsonChildNode.getString("VolumetricWeight"));
                                        strVolumetricWt = jsonChildNode.getString("VolumetricWeight");

                                        if (jsonChildNode.has("Volume")) {
                                            volume = Double.parseDouble(jsonChildNode.getString("Volume"));
                                        }

                                        edtVolWt.setTextSize(18);
                                        edtVolume.setTextSize(18);

                                        // OK is enabled and restyled once a calculation has
                                        // succeeded.
                                        btnDinOk.setEnabled(true);
                                        btnDinOk.setBackgroundResource(R.drawable.rounded);


                                        // "Vol" becomes the new CBM_Volume and is shown to two
                                        // decimals, e.g. "1.5" as "1.50"; a non-numeric value ends
                                        // in the outer catch.
                                        CBM_Volume = jsonChildNode.getString("Vol");
                                        strDimensions = "";

                                        edtVolume.setText(String.format(Locale.US, "%.2f", Double.valueOf(CBM_Volume)));

                                        edtVolWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
                                        edtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
                                        edtVolume.setPadding(20, 0, 0, 0);


                                        try {
                                            // Parsing CHWT and WT here makes a missing or
                                            // malformed value end the handler before funOkTap.
                                            double intVolumetricWt = Double.parseDouble(edtVolWt.getText().toString());
                                            double intCHWT = Double.parseDouble(CHWT);
                                            // a malformed weight ends processing here
                                            Double.parseDouble(WT);


                                            // Chargeable weight rises to the volumetric weight
                                            // when that is larger and the product type is not
                                            // "FILL": CHWT "100" with a volumetric weight of 120
                                            // becomes "120".
                                            if ((intVolumetricWt > intCHWT) && !Producttype.equals("FILL")) {

                                                CHWT = edtVolWt.getText().toString();
                                            }
                                            // Continues the OK tap that started this request; a
                                            // Calculate tap stops here.
                                            if (isOkButtontap) {
                                                funOkTap();
                                            }
                                        } catch (NumberFormatException e) {
                                            System.out.println("Could not parse " + e);
                                            return;
                                        }
                                    }
                                } else {
                                    Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(R.string.errorServiceUnavailable), Toast.LENGTH_SHORT).show();

                                    return;
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the rows to the caller with result code 13 and closes the screen. The row string is
     * rebuilt through getDimesnions, which also refreshes strTotalPcs and strTotalWt for the total
     * extras. Unit, weight unit and volumetric weight are saved to preferences as well as sent,
     * and CBM_Volume goes as "CBMVolume".
     */
    final void sendDatatoBooking() {

        String strDimension = getDimesnions();// Build Dimensions
        Intent intent = new Intent();
        intent.putExtra("ok", "ok");
        intent.putExtra("dim", strDimension);
        intent.putExtra("unit", btnDefaultUnit.getText().toString());
        mPreference.setUnit(btnDefaultUnit.getText().toString());
        intent.putExtra("uom", btnUOM.getText().toString());
        mPreference.setUOM(btnUOM.getText().toString());
        intent.putExtra("volumetricWt", edtVolWt.getText().toString());

        mPreference.setVolumetricWt(edtVolWt.getText().toString());
        // Sent as int and double, so the caller reads them with the matching typed getters.
        intent.putExtra("dinTotalPcs", strTotalPcs);
        intent.putExtra("dinTotalWt", strTotalWt);

        intent.putExtra("CBMVolume", CBM_Volume);
        setResult(13, intent);
        finish();
    }


    private boolean validateAllFields() {
        boolean isValidate = true;

        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getLength().isEmpty() || itemList.get(i).getWidth().isEmpty() ||
                    itemList.get(i).getHeight().isEmpty() || itemList.get(i).getPcs().isEmpty() ||
                    itemList.get(i).getWt().isEmpty()) {
                isValidate = false;
                break;
            }
        }
        return isValidate;
    }


    /**
     * Reads the ULD types saved as JSON in preferences through Gson into ObjUldData objects and
     * puts a "Select" entry with empty type and sizes at index 0, so a list built from it starts
     * with that prompt.
     */
    public List<ObjUldData> getUldDataList() {

        String responseData = mPreference.getUldList();
        Type userType = new TypeToken<ArrayList<ObjUldData>>() {
        }.getType();
        List<ObjUldData> userList = new Gson().fromJson(responseData, userType);
        // A login that sent no ULD types stores none (or ""), which reads as null: the list then
        // holds only the placeholder.
        if (userList == null) {
            userList = new ArrayList<>();
        }

        ObjUldData dataObj = new ObjUldData();
        dataObj.setULDCategory("Select");
        dataObj.setULDType("");
        dataObj.setHeight("");
        dataObj.setWidth("");
        dataObj.setLength("");
        userList.add(0, dataObj);


        return userList;
    }

    /**
     * Calculate and OK run the same validation and request; they differ only in isOkButtontap,
     * which decides whether the reply goes on to funOkTap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDefaultUOM:
                funBtnUOMTap();
                break;

            case R.id.btnDefalutUnit:
                funBtnUnitTap();
                break;

            case R.id.btnCancel:
                funBtnCancleTap();
                break;

            case R.id.btnCalculate:
                isOkButtontap = false;
                funCalculateBtnTap();
                break;

            case R.id.btnOk:
                isOkButtontap = true;
                funCalculateBtnTap();
                break;

            default:
                break;
        }

    }

    /**
     * Fetches ULD entries for one row's dropdown. The activity, row position and text view are
     * captured in the constructor; the reply is parsed in the private onPostExecute(JSONObject),
     * to which the overridden onPostExecute(Object) forwards.
     */
    class RetrieveScheduleData extends AsyncTask {
        private GlobalClass globalVariable;
        private Activity activity;
        private String strFontFilePath;
        private boolean bFlagGuestUser;
        private boolean bFlagRoleLogin;
        private int Position;
        final ActivityDimsDynamic dimsActivity;
        AutoCompleteTextView autoTextView;

        /**
         * Captures the calling activity, the row position and that row's text view for use when
         * the reply arrives.
         */
        public RetrieveScheduleData(ActivityDimsDynamic dimsActivity, int strpositon, AutoCompleteTextView atxtULDNumber) {
            this.dimsActivity = dimsActivity;
            globalVariable = (GlobalClass) dimsActivity.getApplicationContext();
            strFontFilePath = dimsActivity.mPreference.getFontFilePath();
            bFlagGuestUser = dimsActivity.mPreference.getGuestLogin();
            bFlagRoleLogin = dimsActivity.mPreference.getBookingLogin();
            Position = strpositon;
            autoTextView = atxtULDNumber;

        }

        /**
         * Uses the static url and Params set by getDynamicULDList.
         */
        private JSONObject requestJson() {
            JSONParse jsonParse = new JSONParse();

            dimsActivity.json = jsonParse.getJSONFromUrl(url, Params, dimsActivity);

            return dimsActivity.json;
        }

        /**
         * Unlike the volumetric handler, unclassifiable statuses and UNKNOWN_ERROR end silently
         * here; only a null reply and an empty string get a toast.
         */
        private void onPostExecute(JSONObject json1) {
            try {

                if (json1 == null) {
                    Toast.makeText(dimsActivity, "" + dimsActivity.getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        if (json1.has("ServiceStatusCode")) {
                            dimsActivity.startActivity(new Intent(dimsActivity, ActivityErrorHandling.class)
                                    .putExtra("STATUSCODE", json1.getString("ServiceStatusCode")));
                            return;
                        } else {

                            dimsActivity.strValue = json1.getString("d");
                            // Removes every character outside printable ASCII, since Java's
                            // \p{Print} covers US-ASCII only, so non-ASCII text in the reply is
                            // dropped too.
                            dimsActivity.strValue = dimsActivity.strValue.replaceAll("[^\\p{Print}]", "");
                            if (dimsActivity.strValue.length() == 0) {
                                Toast.makeText(dimsActivity, "" + dimsActivity.getResources().getString(R.string.errorServer), Toast.LENGTH_SHORT).show();
                                return;
                            } else {

                                String[] GetError = dimsActivity.strValue.split(":");
                                if (GetError.length < 2) {
                                    return;
                                } else {
                                    // Check order: an empty status and UNKNOWN_ERROR end without a
                                    // message, then the session-expired text and the token or
                                    // authentication codes show a dialog that only its OK button
                                    // closes, restarting at the splash screen.
                                    if (GetError[1].length() == 0) {
                                        return;
                                    } else if (GetError[1].contains("UNKNOWN_ERROR")) {
                                        return;
                                    } else if (dimsActivity.strValue.contains("Session expired. Please login again.")) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(dimsActivity).create();
                                        alertDialog.setTitle("");
                                        alertDialog.setMessage(dimsActivity.getResources().getString(R.string.sessionExpired));
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.setCancelable(false);

                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent i = new Intent(dimsActivity, SplashScreenActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                dimsActivity.startActivity(i);
                                                dimsActivity.finish();
                                            }
                                        });
                                        alertDialog.show();
                                        return;
                                    } else if (GetError[1].contains("INVALID_OR_EXPIRED_TOKEN") ||
                                            GetError[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                                            GetError[1].contains("CLIENT_AUTH_FAILED") ||
                                            GetError[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") ||
                                            GetError[1].contains("Session expired. Please login again.")) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(dimsActivity).create();
                                        alertDialog.setTitle("");
                                        alertDialog.setMessage(dimsActivity.getResources().getString(R.string.sessionExpired));
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.setCancelable(false);

                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent(dimsActivity, SplashScreenActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                dimsActivity.startActivity(i);
                                                dimsActivity.finish();

                                            }
                                        });
                                        alertDialog.show();
                                        return;
                                    } else {

                                        String[] responseStatusResult;
                                        String responseStatus;
                                        String result = null;
                                        try {
                                            // Example:
                                            // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
                                            // splits into "RESPONSE_START:SUCCESS", giving status
                                            // "SUCCESS", and "{...}:RESULT_END", giving the JSON
                                            // result "{...}".
                                            responseStatusResult = dimsActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                                            responseStatus = responseStatusResult[0].replaceFirst("RESPONSE_START:", "");
                                            try {
                                                // A result part without the end marker leaves result
                                                // null.
                                                if (responseStatusResult[1].contains("RESULT_END")) {
                                                    result = responseStatusResult[1].replace(":RESULT_END", "");
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            if (responseStatus.isEmpty())
                                                return;

                                            // Processing continues only when AllErrors.GotError
                                            // maps the status to "false".
                                            String location = dimsActivity.alErr.GotError(responseStatus);
                                            if (!location.equalsIgnoreCase("false")) {
                                                return;
                                            } else {
                                                dimsActivity.strArr = new ArrayList<StringBuilder>();
                                                JSONObject json2 = (JSONObject) new JSONTokener(result).nextValue();
                                                JSONArray jsonMainNode2 = json2.getJSONArray("Table");

                                                // Gson maps each object of the "Table" array onto an
                                                // ObjULDList.
                                                List<ObjULDList> objectSchedule = new Gson().fromJson(jsonMainNode2.toString(), new TypeToken<List<ObjULDList>>() {

                                                }.getType());


                                                // The adapter shows the list as a dropdown under the
                                                // row's text view, which then gets focus.
                                                dimsActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        dimsActivity.adapterMain.showULDDropDown(objectSchedule, autoTextView);
                                                        autoTextView.requestFocus();
                                                    }
                                                });
                                            }
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestJson();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            onPostExecute((JSONObject) result);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dims_dynamic);
        // A black status bar is set only below Android M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up navigation closes the screen with the zoom-out animation, without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.zoom_out);
            }
        });

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Dimension");

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));


        // Created before getUldDataList and every later preference read, all of which need it.
        mPreference = new AppPreference(ActivityDimsDynamic.this);
        getUldDataList();

        btnUOM = (Button) findViewById(R.id.btnDefaultUOM);
        btnDefaultUnit = (Button) findViewById(R.id.btnDefalutUnit);

        edtVolume = (EditText) findViewById(R.id.edtVol);
        btnCalculate = (Button) findViewById(R.id.btnCalculate);
        edtVolWt = (EditText) findViewById(R.id.edtVolWt);


        btnDinOk = (Button) findViewById(R.id.btnOk);
        Button btnDinCancel = (Button) findViewById(R.id.btnCancel);

        spinnerULD = (Spinner) findViewById(R.id.spinnerULD);


        lblLenght = (TextView) findViewById(R.id.lblLength);
        lblWidth = (TextView) findViewById(R.id.lblWidth);
        lblHeight = (TextView) findViewById(R.id.lblHeight);
        lblPcs = (TextView) findViewById(R.id.lblPcs);
        lblWt = (TextView) findViewById(R.id.lblWt);


        txtUOM = (TextView) findViewById(R.id.txtUOM);
        txtUnit = (TextView) findViewById(R.id.txtUnit);
        txtVolume = (TextView) findViewById(R.id.txtVolume);
        txtKgs = (TextView) findViewById(R.id.txtKgs);
        txt_CBM = (TextView) findViewById(R.id.txt_CBM);


        radioGroupType = (RadioGroup) findViewById(R.id.radioGroupType);
        radiobulk = (RadioButton) findViewById(R.id.radioBulk);
        radiould = (RadioButton) findViewById(R.id.radioULD);

        // Switching mode after rows exist discards them: itemList is cleared, a new adapter is
        // built for the new mode, and one starting row carries the full PCS and WT. With an empty
        // list only isULD changes, which is what happens when onCreate checks a radio button
        // before adding rows.
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBulk:
                        isULD = false;

                        if (itemList.size() > 0) {
                            itemList.clear();
                            recyclerView.setAdapter(null);
                            adapterMain = new AdapterDimsDynamic(ActivityDimsDynamic.this, itemList, isULD);
                            recyclerView.setAdapter(adapterMain);

                            // The new row gets the full PCS and, through startWeight, the full WT,
                            // since the cleared list holds no pieces or weight.
                            adapterMain.addItem(new ModelMain(
                                    "", "", "",
                                    PCS, startWeight(), false, true, "", "", ""), itemList.size());
                        }
                        break;

                    case R.id.radioULD:
                        isULD = true;
                        if (itemList.size() > 0) {
                            itemList.clear();
                            recyclerView.setAdapter(null);
                            adapterMain = new AdapterDimsDynamic(ActivityDimsDynamic.this, itemList, isULD);
                            recyclerView.setAdapter(adapterMain);
                            adapterMain.addItem(new ModelMain(
                                    "", "", "",
                                    PCS, startWeight(), false, true, "", "", ""), itemList.size());
                        }
                        break;

                }
            }
        });


        mPreference.getFontFilePath();

        try {


            btnCalculate.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            btnDinOk.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            btnDinCancel.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

            btnUOM.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            btnDefaultUnit.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            edtVolWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            edtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

            lblLenght.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            lblWidth.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            lblHeight.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

            lblPcs.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            lblWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

            txtUOM.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            txtUnit.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            txtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            txtKgs.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            txt_CBM.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));


        Intent in = getIntent();
        // PCS, WT, CHWT, UOM and MeasureUnit1 come from the caller, which may send none of them
        // (an AWB number of another length than 8); a missing or empty unit falls back to the
        // saved default, and missing totals stay "", which Calculate refuses.
        PCS = in.getStringExtra("PCS") != null ? in.getStringExtra("PCS") : "";
        WT = in.getStringExtra("WT") != null ? in.getStringExtra("WT") : "";
        // CHWT, the product type and CBM may be null here; no fallback is applied.
        CHWT = in.getStringExtra("CHWT");
        Producttype = in.getStringExtra("PRODUCTTYPE");
        CBM_Volume = in.getStringExtra("CBM");
        totalPcs = PCS;
        totalWts = WT;

        // A non-empty UOM or MeasureUnit1 extra wins over the saved default unit.
        btnUOM.setText(in.getStringExtra("UOM") != null && !in.getStringExtra("UOM").equalsIgnoreCase("") ? in.getStringExtra("UOM") : mPreference.getDefaultUOM());
        btnDefaultUnit.setText(in.getStringExtra("MeasureUnit1") != null && !in.getStringExtra("MeasureUnit1").equalsIgnoreCase("") ? in.getStringExtra("MeasureUnit1") : mPreference.getDefaultUnit());
        try {
            // A known CBM is shown bold to two decimals, e.g. "2.5" as "2.50"; otherwise the field
            // shows its hint. Either way it cannot be edited by touch.
            if (!CBM_Volume.equals("0.0")) {

                edtVolume.setText(String.format(Locale.US, "%.2f", Double.valueOf(CBM_Volume)));
                edtVolume.setFocusableInTouchMode(false);
                edtVolume.setBackgroundResource(R.drawable.rounded2);
                edtVolume.setTextSize(18);
                edtVolume.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            } else {
                edtVolume.setFocusableInTouchMode(false);
                edtVolume.setBackgroundResource(R.drawable.rounded2);
                edtVolume.setText("");
                edtVolume.setHint("Volume(CBM)");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Org = in.getStringExtra("Org");
        Dest = in.getStringExtra("Dest");
        TotalVolume = in.getStringExtra("TotalVolume");
        // ISULD is read only for an update booking, where it fixes the mode.
        boolean isULdbookingUpdate = in.getBooleanExtra("ISULD", false);
        isUpdateBooking = in.getBooleanExtra("isUpdateBooking", false);

        try {
            if (TotalVolume != null && TotalVolume.length() != 0) {

                // One volume per row, each parsed later by calculateVolume.
                mDimsArrayRows = TotalVolume.split(",");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Saved dimensions, checkbox flags and volumetric weight from preferences take precedence
        // over the intent extras.
        Dimention = (mPreference.getDimension() != null) ? mPreference.getDimension() : in.getStringExtra("Dim");
        if (mPreference.getChbxDims() != null)
            strChebox = mPreference.getChbxDims();

        strVolumetricWt = (mPreference.getVolumetricWt() != null) ? mPreference.getVolumetricWt() : in.getStringExtra("volumetricWt");

        recyclerView = findViewById(R.id.recyclerviewBulk);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created empty here, before any radio button is checked, so the mode listener finds no
        // rows to reset.
        itemList = new ArrayList<>();


        // Mode choice: an update booking fixes the mode from ISULD and disables the other radio
        // button; otherwise an empty or "null" dimension string means bulk, and a saved string
        // means ULD when its first row has a non-empty eighth field, the ULD type. Checking a
        // radio button goes through the group listener above, which sets isULD.
        if (isUpdateBooking) {

            if (!isULdbookingUpdate) {
                radiobulk.setChecked(true);
                radiould.setChecked(false);
                radiould.setEnabled(false);
                adapterMain = new AdapterDimsDynamic(this, itemList, false);
            } else {
                radiobulk.setChecked(false);
                radiould.setChecked(true);
                radiobulk.setEnabled(false);
                adapterMain = new AdapterDimsDynamic(this, itemList, true);
            }
        } else if (Dimention == null || Dimention.equals("null") || Dimention.equals("")) {
            radiobulk.setChecked(true);
            radiould.setChecked(false);
            adapterMain = new AdapterDimsDynamic(this, itemList, false);
        } else {
            // '~' is accepted as a field separator and turned into ',' before rows are split on
            // '/'.
            Dimention = Dimention.replace("~", ",");
            String[] GetDim = Dimention.split("/");


            if (GetDim.length > 0 && !GetDim.equals("")) {

                // Only the first saved row decides the mode.
                String GetDimRow[] = GetDim[0].split(",");
                boolean uladd = false;
                try {

                    // A first row with fewer than eight fields throws here and stays in bulk mode.
                    uladd = !GetDimRow[7].isEmpty();

                } catch (Exception e) {

                }


                if (uladd) {
                    radiobulk.setChecked(false);
                    radiould.setChecked(true);
                    adapterMain = new AdapterDimsDynamic(this, itemList, true);
                } else {
                    radiobulk.setChecked(true);
                    radiould.setChecked(false);
                    adapterMain = new AdapterDimsDynamic(this, itemList, false);
                }
            } else {
                radiobulk.setChecked(true);
                radiould.setChecked(false);
                adapterMain = new AdapterDimsDynamic(this, itemList, false);

            }

        }

        recyclerView.setAdapter(adapterMain);


        // An empty, null or "null" dimension string starts with a single row holding the full PCS
        // and WT and empty dimensions.
        if ("".equals(Dimention)) {
            adapterMain.addItem(new ModelMain(
                    "", "", "",
                    PCS, startWeight(), false, true, "", "", ""), itemList.size());

        } else if (Dimention == null || Dimention.equals("null") || Dimention.equals("")) {

            adapterMain.addItem(new ModelMain(
                    "", "", "",
                    PCS, startWeight(), false, true, "", "", ""), itemList.size());
        } else {
            // Each saved row becomes one adapter row. Example: "120~80~100~2~50~1~BULK~~~/"
            // becomes length 120.00, width 80.00, height 100.00, 2 pieces, weight 50 through
            // roundTwoDecimalsNew, and the box ticked. A row that fails to parse ends the loop in
            // the catch, keeping the rows added so far.
            Dimention = Dimention.replace("~", ",");
            String[] GetDim = Dimention.split("/");

            try {
                if (GetDim.length > 0 && !GetDim.equals("")) {


                    String[] GetCheckbox = null;
                    if (strChebox != null && !strChebox.isEmpty()) {
                        GetCheckbox = strChebox.split("/");
                    }


                    for (int i = 0; i < GetDim.length; i++) {
                        String strLength = "";
                        String strWidth = "";
                        String strHeight = "";

                        String strPcs = "";
                        String strWeight = "";
                        boolean strIsChecked = false;
                        String strUldType = "";
                        String strUldNumber = "";
                        String strSlac = "";

                        // Length, width and height are reformatted to two decimals, with the
                        // '.' the service reads whatever the locale. The later
                        // fields are optional, so a missing index leaves its empty default. Field
                        // 6, the shipping type, is not read because the mode was already decided
                        // above.
                        String GetDimRow[] = GetDim[i].split(",");

                        if (!GetDimRow[0].isEmpty())
                            strLength = String.format(Locale.US, "%.2f", Double.valueOf(GetDimRow[0]));
                        if (!GetDimRow[1].isEmpty())
                            strWidth = String.format(Locale.US, "%.2f", Double.valueOf(GetDimRow[1]));
                        if (!GetDimRow[2].isEmpty())
                            strHeight = String.format(Locale.US, "%.2f", Double.valueOf(GetDimRow[2]));

                        try {
                            if (!GetDimRow[3].isEmpty())
                                strPcs = GetDimRow[3];
                        } catch (Exception e) {

                        }

                        try {
                            if (!GetDimRow[4].isEmpty())
                                strWeight = GetDimRow[4];
                        } catch (Exception e) {

                        }
                        try {
                            if (GetDimRow.length > 4) {
                                if (!GetDimRow[5].isEmpty())
                                    strIsChecked = GetDimRow[5].equalsIgnoreCase("1") ? true : false;
                                try {
                                    if (!GetDimRow[7].isEmpty())
                                        strUldType = GetDimRow[7];
                                } catch (Exception e) {

                                }
                                try {
                                    if (!GetDimRow[8].isEmpty())
                                        strUldNumber = GetDimRow[8];
                                } catch (Exception e) {
                                }
                                try {
                                    if (!GetDimRow[9].isEmpty())
                                        strSlac = GetDimRow[9];
                                } catch (Exception e) {

                                }
                            }

                        } catch (Exception e) {

                        }

                        adapterMain.addItem(new ModelMain(
                                strLength, strWidth, strHeight, strPcs, Utility.roundTwoDecimalsNew(strWeight), strIsChecked, true, strUldType, strUldNumber, strSlac), itemList.size());

                    }

                } else {
                    adapterMain.addItem(new ModelMain(
                            "", "", "",
                            PCS, startWeight(), false, true, "", "", ""), itemList.size());

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs after the rows are built, so the volume field reflects the CBM or TotalVolume
        // extras.
        calculateVolume();

        try {
            // A restored volumetric weight is shown bold and larger, like a fresh result; a null
            // value throws and is ignored.
            if (!strVolumetricWt.equals("")) {

                edtVolWt.setText(strVolumetricWt);
                edtVolWt.setTextSize(18);
                edtVolWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

            }
        } catch (Exception ex) {

        }

        // Listeners are attached last, after every field they use is set.
        btnUOM.setOnClickListener(this);
        btnDefaultUnit.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        btnDinOk.setOnClickListener(this);

        btnDinCancel.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        adapterMain.setOnItemClickListener(new AdapterDimsDynamic.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The plus button adds a row with the pieces and weight still missing: PCS 10 and
                // WT 100 against one row of 4 pieces and weight 40 adds a row of 6 pieces and
                // weight 60. It refuses when the tapped row lacks a dimension, when PCS or WT is
                // empty, or when either total already matches.
                if (itemList.get(position).isBtnPlus()) {
                    if (checkLWH(itemList.get(position))) {
                        return;
                    } else {

                        // The message names whichever total is missing, pieces first.
                        if (PCS.isEmpty() || WT.isEmpty()) {
                            Toast.makeText(ActivityDimsDynamic.this, "" + getResources().getString(PCS.isEmpty() ? R.string.errorDimenstion_PCS : R.string.errorDimenstion_Weight), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int strPcs = 0;
                        double strWt = 0.0d;
                        // Only rows with pieces count; an empty weight on such a row adds nothing.
                        if (itemList.size() > 0) {
                            for (int r = 0; r < itemList.size(); r++) {
                                if (!itemList.get(r).getPcs().isEmpty() && itemList.get(r).getPcs() != null) {
                                    strPcs += Integer.parseInt(itemList.get(r).getPcs());
                                    if (!itemList.get(r).getWt().isEmpty())
                                        strWt += Double.parseDouble(itemList.get(r).getWt());
                                }
                            }
                        }

                        // Either total matching is enough to refuse, e.g. 10 of 10 pieces with a
                        // weight of 90 of 100.
                        if (Integer.parseInt(PCS) == strPcs || Double.parseDouble(WT) == strWt) {
                            Toast.makeText(ActivityDimsDynamic.this, "Pcs and weight already matched", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (strPcs > Integer.parseInt(PCS)) {
                            Toast.makeText(ActivityDimsDynamic.this, "Pcs mismatch", Toast.LENGTH_SHORT).show();
                            strPcs = Integer.parseInt(PCS) - strPcs;
                        } else {
                            strPcs = Integer.parseInt(PCS) - strPcs;
                        }
                        if (strWt > Double.parseDouble(WT)) {
                            Toast.makeText(ActivityDimsDynamic.this, "Weight mismatch", Toast.LENGTH_SHORT).show();
                            strWt = Double.parseDouble(WT) - strWt;
                        } else {

                            strWt = Double.parseDouble(WT) - strWt;
                        }

                        // The remaining weight goes through roundTwoDecimalsNew, e.g. 100 − 40 =
                        // 60.0 as the row's weight text.
                        adapterMain.addItem(new ModelMain(
                                "", "", "",
                                String.valueOf(strPcs), Utility.roundTwoDecimalsNew(String.valueOf(strWt)), false, true, "", "", ""), itemList.size());
                    }

                } else {
                    // Any other row's button deletes that row.
                    adapterMain.deleteItem(position);
                }


            }
        });

        adapterMain.setOnclickListener(new AdapterDimsDynamic.MyCheckboxListener() {

            public void onCheckboxClicked(int position, View v) {

                // Toggles the row's flag, which becomes the "1" or "0" field of the row string.
                itemList.get(position).setIschecked(itemList.get(position).isIschecked() ? false : true);

            }
        });

        adapterMain.setOnDeleteRowListener(new AdapterDimsDynamic.InterfaceDeleteRow() {

            public void onDeleteRowClicked(int position, View v) {
                adapterMain.deleteItem(position);
                adapterMain.notifyDataSetChanged();

            }
        });


        adapterMain.setOnULDDataListener(new AdapterDimsDynamic.InterfaceULDSataListner() {

            // The adapter reports the row position and its ULD text view, and getDynamicULDList
            // looks up that row's number.
            public void onUldDataEntry(int possitiopn, AutoCompleteTextView txtAutoTextView) {
                getDynamicULDList(possitiopn, txtAutoTextView);

            }

        });


    }


}
