package com.valtetix.indigoshipperapp.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookingShc;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ShcData;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookingFragment extends Fragment implements View.OnClickListener, InterfaceBookingResetListener,
        InterfaceFlightRouteListener, InterfaceRateListner, InterfaceShcCodeListener, InterfaceFlightRouteDynamicListener, InterfaceScheduleDataToBooking {
    boolean awbsearch;
    EditText edtBookingAWBNumber;
    boolean isAwbSearchedForSingleLeg, isAwbSearchedForMultiLeg, isFromSchedule;
    EditText edtGrossWt;
    EditText edtFlightDate, edtFlightNum, edtPcs, edtChargableWt;
    String CBM_Volume;
    String strSendDimensions = "";
    private int iTotalPcs = 0;
    private Double iTotalWt = (double) 0;
    AppPreference mPreference;

    /**
     * Validates the booking form in a fixed order, stopping at the first failure with a toast,
     * then builds the rate request body in Params and the endpoint in url. Each check returns
     * early, so only one message is shown per tap.
     */
    private void openQuotePopUp() {

        // With an AWB number entered, the AWB must already have been searched. The dimension
        // totals are rebuilt only in this branch.
        if (edtBookingAWBNumber.getText().length() != 0) {
            if (!awbsearch) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(2131820788), Toast.LENGTH_SHORT).show();
                return;
            }

            // Sum pieces and weight over the first five dimension entries
            if (!strSendDimensions.equals("")) {
                // Entries are split on "/" and fields on "~". Field 3 holds pieces and field 4
                // holds weight. For example, "a~b~c~2~10,5/a~b~c~3~4,5" with ',' as the decimal
                // separator gives iTotalPcs 5 and iTotalWt 15.0.
                try {
                    // Reset before summing so that repeated taps do not add onto the previous
                    // totals.
                    iTotalPcs = 0;
                    iTotalWt = 0.0;
                    String allDimension[] = strSendDimensions.split("/");

                    if (allDimension.length > 0 && allDimension[0] != null) {
                        String dim[] = allDimension[0].split("~");
                        // Pieces and weight are parsed in separate try blocks, so a bad or missing
                        // pieces field still lets the weight be counted. An entry with fewer than
                        // five fields adds nothing for the missing part.
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (allDimension.length > 1 && allDimension[1] != null) {
                        String dim[] = allDimension[1].split("~");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = iTotalWt + Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (allDimension.length > 2 && allDimension[2] != null) {
                        String dim[] = allDimension[2].split("~");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = iTotalWt + Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (allDimension.length > 3 && allDimension[3] != null) {
                        String dim[] = allDimension[3].split("~");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = iTotalWt + Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (allDimension.length > 4 && allDimension[4] != null) {
                        String dim[] = allDimension[4].split("~");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = iTotalWt + Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Without an AWB number, dimensions are required. With one, it must have been searched.
        if (edtBookingAWBNumber.getText().length() == 0) {
            if (strSendDimensions.length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dim_SearchAlert), Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (!awbsearch) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(2131820739), Toast.LENGTH_SHORT).show();
            return;
        }

        if (edtOrigin.getText().toString() == null || edtOrigin.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Origin_Alert), Toast.LENGTH_SHORT).show();
            edtOrigin.requestFocus();
            return;
        }
        if (edtDest.getText().toString() == null || edtDest.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dest_Alert), Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();
            return;
        }

        // Origin and destination must differ. This compare is exact and untrimmed, unlike
        // openRouteSegment, which trims and ignores case.
        if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.valid_DestAlert), Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();
            return;
        }


        if (edtPcs.getText().toString() == null || edtPcs.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.PcsAlert), Toast.LENGTH_SHORT).show();
            edtPcs.requestFocus();
            return;
        }
        // When dimensions exist, the pieces field must equal the summed dimension pieces.
        if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dim_gwt_Mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        // When dimensions exist, the gross weight must equal the summed dimension weight exactly.
        if (!strSendDimensions.equals("") && Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) != iTotalWt) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dim_gwt_Mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtGrossWt.getText().toString() == null || edtGrossWt.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.GWTAlert), Toast.LENGTH_SHORT).show();
            edtGrossWt.requestFocus();
            return;
        }
        if (edtChargableWt.getText().toString() == null || edtChargableWt.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.CHWTAlert), Toast.LENGTH_SHORT).show();
            edtChargableWt.requestFocus();
            return;
        }

        // Pieces, gross weight and chargeable weight must all be non-zero.
        if (Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) == 0
                || Double.parseDouble(edtChargableWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) == 0
                || Integer.parseInt(edtPcs.getText().toString()) == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.WtMoreThenZeroAlert), Toast.LENGTH_SHORT).show();
            return;
        }

        // The mandatory flags are stored as strings and count as set only when they equal "true",
        // ignoring case. A null flag skips its check in the blocks that test for null.
        if (mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true") && mEditTextCommodityDesc.getText().toString().isEmpty()) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Commodity_Desc_Blank), Toast.LENGTH_SHORT).show();
            mEditTextCommodityDesc.requestFocus();
            return;
        }
        if (mPreference.getIsCommodityMandatory() != null) {
            if (mPreference.getIsCommodityMandatory().equalsIgnoreCase("true") &&
                    (edtComCode.getText().toString() == null || edtComCode.getText().length() == 0)) {

                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.CommodityBlankAlert), Toast.LENGTH_SHORT).show();
                edtComCode.requestFocus();
                return;

            }
        }
        if (mPreference.getIsProductTypeMandatory() != null) {
            if (mPreference.getIsProductTypeMandatory().equalsIgnoreCase("true") &&
                    (edtComDescription.getText().toString() == null || edtComDescription.getText().length() == 0)) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.ProductBlankAlert), Toast.LENGTH_SHORT).show();
                edtComDescription.requestFocus();
                return;

            }
        }
        if (mPreference.getIsFlightMandatory() != null) {
            if (mPreference.getIsFlightMandatory().equalsIgnoreCase("true")) {

                if (edtFlightNum.getText().toString() == null || edtFlightNum.getText().length() == 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.FlightNumblankAlert), Toast.LENGTH_SHORT).show();
                    edtFlightNum.requestFocus();
                    return;
                }

            }
        }

        // An empty volume field is sent onward as "0.0".
        String vol_info = "0.0";

        if (!mEditTextVolume.getText().toString().isEmpty()) {
            vol_info = mEditTextVolume.getText().toString();
        }
        CBM_Volume = vol_info;

        try {

            // url and Params are static, so each quote request overwrites the values left by the
            // previous one.
            url = "https://cargo-service.example/MobilityWS.asmx/GetRateDetailsWY";

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Flight date is sent as MM/dd/yyyy
            DateFormat dateFormat_ = new SimpleDateFormat(mPreference.getDateFormat());
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            // The flight date is read with the user's preferred pattern and reformatted to
            // MM/dd/yyyy. If it does not parse, the exception lands in the catch below and no
            // request is started.
            date = dateFormat_.parse(edtFlightDate.getText().toString());
            String str1 = dateFormat.format(date);
            // A null route selection is sent as an empty multilegRoutes value.
            if (mRoutesSelected == null)
                mRoutesSelected = "";
            // Every value is sent as a JSON string, including pieces and weights. Weights use '.'
            // as the decimal mark. ExecutionDate and FlightDate both carry the reformatted flight
            // date. ServiceCargoClass, packagingInfo, loginRoleID, DVPrice, SLAC and appID are
            // fixed values.
            Params = "{\"AgentCode\":" + "\"" + edtAgentCode.getText().toString() + "\"" + ","
                    + "\"Commodity\":" + "\"" + edtComCode.getText().toString().trim() + "\"" + ","
                    + "\"Currency\":" + "\"" + mPreference.getCurrency() + "\"" + ","
                    + "\"ExecutionDate\":" + "\"" + str1 + "\"" + ","
                    + "\"PayMode\":" + "\"" + mPreference.getPayMode() + "\"" + ","
                    + "\"Origin\":" + "\"" + edtOrigin.getText().toString() + "\"" + ","
                    + "\"Destination\":" + "\"" + edtDest.getText().toString() + "\"" + ","
                    + "\"Pieces\":" + "\"" + edtPcs.getText().toString() + "\"" + ","
                    + "\"GrossWt\":" + "\"" + edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.') + "\"" + ","
                    + "\"ChargeableWt\":" + "\"" + edtChargableWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.') + "\"" + ","
                    + "\"FlightNo\":" + "\"" + edtFlightNum.getText().toString() + "\"" + ","
                    + "\"FlightDate\":" + "\"" + str1 + "\"" + ","
                    + "\"ProductType\":" + "\"" + edtComDescription.getText().toString() + "\"" + ","
                    + "\"Carrier\":" + "\"" + mPreference.getAirlineCode() + "\"" + ","
                    + "\"AWBPrefix\":" + "\"" + mPreference.getAwbPrefix() + "\"" + ","
                    + "\"UOM\":" + "\"" + mPreference.getDefaultUOM() + "\"" + ","
                    + "\"sessionId\":" + "\"" + mPreference.getSessionID() + "\"" + ","
                    + "\"ServiceCargoClass\":" + "\""
                    + "Cargo" +

                    "\"" + ","
                    + "\"packagingInfo\":" + "\"" + "" + "\"" + ","
                    + "\"loginRoleID\":" + "\"" + "" + "\"" + ","
                    + "\"DVPrice\":" + "\"" + "0.0" + "\"" + ","
                    + "\"SLAC\":" + "\"" + "0.0" + "\"" + ","
                    + "\"TokenNumber\":" + "\"" + mPreference.getTokenNumber() + "\"" + ","
                    + "\"appID\":" + "\"" + "AG" + "\"" + ","
                    + "\"multilegRoutes\":" + "\"" + mRoutesSelected + "\"" + ","
                    + "\"SHC\":" + "\"" + mEdtShcCode.getText().toString() + "\"" +
                    "}";

                if (!isNetworkAvailable()) {
                    Quote_Checking backgroundTask = new Quote_Checking();
                    backgroundTask.execute();
                } else {
                    alertDialog(getResources().getString(R.string.alert_network_not_available), 1);
                }

            }

        catch(Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Opens route selection once origin and destination are filled in and differ. Both are
     * compared trimmed and ignoring case. The current form values are passed as extras so the
     * route screen starts from them.
     */
    final void openRouteSegment() {
        if (edtOrigin.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Origin_Alert), Toast.LENGTH_SHORT).show();
            edtOrigin.requestFocus();
        } else if (edtDest.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dest_Alert), Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();

        } else if (edtOrigin.getText().toString().trim().equalsIgnoreCase(edtDest.getText().toString().trim())) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.valid_DestAlert), Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();

        } else {

            try {

                if (edtDest.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dest_Alert), Toast.LENGTH_SHORT).show();
                    edtDest.requestFocus();
                    return;
                }

                // Extra keys must match the names ActivityRouteSelection reads. The texts are
                // passed as typed, without the '.' decimal conversion used for the rate request.
                Intent i = new Intent(getActivity(), ActivityRouteSelection.class);
                i.putExtra("ORIGIN", edtOrigin.getText().toString());
                i.putExtra("DESTN", edtDest.getText().toString());
                i.putExtra("Flt_Date", edtFlightDate.getText().toString());
                i.putExtra("FltNo", edtFlightNum.getText().toString());
                i.putExtra("PCS", edtPcs.getText().toString());
                i.putExtra("WT", edtGrossWt.getText().toString());
                i.putExtra("CH_WT", edtChargableWt.getText().toString());
                i.putExtra("FltRoute", mRoutesSelected);
                i.putExtra("IS_AWB_SEARCHED", isAwbSearchedForMultiLeg);
                i.putExtra("IS_FROM_SCHEDULE", isFromSchedule);
                // A single-leg AWB search is treated as coming from the schedule, whatever
                // isFromSchedule holds. The schedule id is passed only when present.
                if (isAwbSearchedForSingleLeg) {

                    if (FlietScheduleId != null && !FlietScheduleId.isEmpty()) {
                        // A non-numeric id throws here, and the catch below then skips starting
                        // the activity.
                        i.putExtra("SCHEDULE_ID_FOR_SINGLE_LEG_SEARCH", Integer.parseInt(FlietScheduleId));
                    }
                    i.putExtra("IS_FROM_SCHEDULE", true);

                }

                startActivity(i);


                // Called after startActivity so the custom enter and exit animations replace the
                // default transition.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    AutoCompleteTextView edtComCode, etSprName, edtAgentCode, edtOrigin, edtDest;
    String mRoutesSelected = "";
    EditText edtComDescription, mEditTextVolume, mEditTextCommodityDesc;
    boolean bStatusBooked = false;
    int selected_shipperItem = -1;
    String FlietScheduleId = "";
    ArrayList<ShcData> mArrayListShc;
    AutoCompleteTextView mEdtShcCode;

    /**
     * Shows the SHC code list in a full-screen dialog built over mArrayListShc. It cannot be
     * cancelled, so only Skip or Done closes it.
     */
    private void openShcDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_shc);

        ListView lvSHC = dialog.findViewById(R.id.lvShc);

        AdapterBookingShc mAdapter = new AdapterBookingShc(getActivity(), mArrayListShc);
        lvSHC.setAdapter(mAdapter);

        Button btnDone = dialog.findViewById(R.id.btnLocOk);
        Button btnSkip = dialog.findViewById(R.id.btnSkip);


        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip clears the shipper name first, so the shipper screen opens without an
                // account code to preselect.
                etSprName.setText("");
                openShipperActivity();
                dialog.dismiss();
            }
        });


        btnDone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnSkip.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done only closes the dialog and leaves the shipper screen unopened.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the shipper picker in shipper mode, passing the current selection index and account
     * code.
     */
    private void openShipperActivity() {
        try {

            Intent intent = new Intent(getActivity(), ShipperConsgBottomSheetDialog.class);
            intent.putExtra("IsShipperActivity", true);
            intent.putExtra("IsConsigneeActivity", false);
            intent.putExtra("selectdnumber", selected_shipperItem);
            intent.putExtra("sAccountCode", etSprName.getText().toString());


            // Editing is disabled when the booking is not yet booked and the AWB field holds
            // exactly 8 characters. In every other case editing stays enabled.
            if (!bStatusBooked && edtBookingAWBNumber.getText().length() == 8) {
                intent.putExtra("bDisableAll", true);
            } else {
                intent.putExtra("bDisableAll", false);
            }

            // Request code 11 identifies this shipper result when it comes back to the fragment.
            startActivityForResult(intent, 11);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String Params;
    static String url;
}
