package com.valtetix.indigoshipperapp.Fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.valtetix.indigoshipperapp.Activity.ActivityDimsDynamic;
import com.valtetix.indigoshipperapp.Activity.FlightDialogPopupActivity;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * The booking screen has three tabs (new, update, search). It also receives flight route, special
 * handling code, schedule, rate and reset callbacks from other screens.
 */
public class BookingFragment extends Fragment implements View.OnClickListener,
        InterfaceFlightRouteListener, InterfaceFlightRouteDynamicListener,
        InterfaceShcCodeListener,
        InterfaceScheduleDataToBooking, InterfaceRateListner, InterfaceBookingResetListener {

    private ImageButton btnCapture;
    private ImageView btnClear;
    private TextView txtNewAwb, txtUpdateAwb, txtSearchAwb;
    private LinearLayout lytAwbTabheader;
    AutoCompleteTextView edtAgentCode, edtOrigin, etCsgnName, edtDest, etSprName;
    EditText edtFlightDate, edtGrossWt, edtBookingAWBPrefix, edtBookingAWBNumber, edtChargableWt;
    EditText edtPcs, etAgentDesc;
    EditText edtComDescription, mEditTextVolume;

    boolean isOriginDropDownToShow = false;

    boolean isAgentCodeDropDownToShow = false;
    List<ObjectListTrackData> mListData;

    boolean bStatusBooked = false;
    AppPreference mPreference;
    String strSendDimensions = "";
    String strUOM = "";

    String strVolumetricWt = "";

    NoPaginate noPaginate;
    LinearLayout lytBookUpdateAwb, lay_listAwb, lytAwbSearch;
    private LinearLayout lytSearchAwb;

    String strMeasureUnit1, strDimVolume;
    String CBM_Volume;
    List<ObjectListTrackData> mListDataNew;
    boolean isShowDropdown;
    int iCounter = 0;
    private LinearLayout linearLayoutAWB;
    boolean isFirstLaunched;
    /**
     * These are static, so every instance shares them and they keep the last request that was
     * built.
     */
    static String url, Params;

    boolean isDestDropDownToLoad, isCommodityToLoad;

    boolean awbsearch = false;
    boolean isFromSchedule = false, isULD = false;

    /**
     * 0 means the new booking tab, 1 the update tab and 2 the search tab, as set by the
     * open...View methods. It is static, so it is shared by every instance.
     */
    public static int flagUiVisibility = 0;

    private void getSegmentDataFirst() {
        try {
            String FlightDate;
            // The date is split on "/" and rebuilt from the first three parts, so any extra "/"
            // part is dropped. Fewer than three parts throws, and the catch below ends the method
            // with no request and no alert.
            String[] FlightDate1 = edtFlightDate.getText().toString().split("/");
            FlightDate = FlightDate1[0] + "/" + FlightDate1[1] + "/" + FlightDate1[2];

            // The typed date is parsed with the user's preferred format and sent as MM/dd/yyyy.
            // For example, a dd/MM/yyyy entry has its day and month swapped in the request.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
            Date date = simpleDateFormat.parse(FlightDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
            String finalString = newFormat.format(date);

            url = "https://mobility-service.example/MobilityWS.asmx/GetFlightRoutesSegments";
            Params = "{\"Origin\":\"" + edtOrigin.getText().toString() + "\",\"Destination\":\"" + edtDest.getText().toString() + "\"," +
                    "\"FlightDate\":\"" + finalString + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\"," +
                    "\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            // Reached only when a connection exists, because isNetworkAvailable() is true when
            // offline.
            if (!isNetworkAvailable()) {
                new RetrieveSegmentDataFlight(this).execute(url, Params);
            } else {
                alertDialog(getResources().getString(R.string.Check_your_internet_connection), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity.requestPermissions needs API 23, which is why openCamera calls this only when
     * SDK_INT >= 23.
     */
    @TargetApi(23)
    private void grantCameraPermissionsThenStartScanning() {

        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ) {
            // This goes through the Activity, so the grant result arrives in the Activity's
            // onRequestPermissionsResult with request code 0. Scanning does not start from this
            // call when permission is missing.
            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            selectImage(getActivity());
        }
    }

    final void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Returns true only when checkInternetConnection() reports false, so callers read true as
     * "offline". getSegmentDataFirst and openCamera both rely on this inverted meaning.
     */
    final boolean isNetworkAvailable() {
        CheckInternet mCheckInternet = new CheckInternet(getActivity());
        boolean isTrue = mCheckInternet.checkInternetConnection();
        return !isTrue;
    }

    // switches the screen to the new AWB booking tab
    private void openAwbBookView() {
        flagUiVisibility = 0;
        edtAgentCode.setEnabled(true);
        edtAgentCode.setFocusableInTouchMode(true);
        edtAgentCode.setTextColor(getResources().getColor(R.color.black));
        etAgentDesc.setTextColor(getResources().getColor(R.color.black));
        edtOrigin.setEnabled(true);
        edtOrigin.setFocusableInTouchMode(true);
        edtOrigin.setTextColor(getResources().getColor(R.color.og_div_color));


        txtNewAwb.setBackgroundResource(R.drawable.cell_shape_selected);
        txtUpdateAwb.setBackgroundColor(0x00000000);
        txtSearchAwb.setBackgroundColor(0x00000000);
        lytAwbTabheader.setBackgroundResource(R.drawable.cell_shape_round_shadow);
        // Fields are cleared before the tab styling changes, so switching tabs never carries
        // entered data across.
        callClearButton();
        txtNewAwb.setTextColor(getActivity().getResources().getColor(R.color.indigoblue));
        txtUpdateAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));
        txtSearchAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));

        txtNewAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtUpdateAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        lytSearchAwb.setVisibility(View.GONE);
        lytAwbSearch.setVisibility(View.GONE);
        lytBookUpdateAwb.setVisibility(View.VISIBLE);
        // The capture button is active only on the update tab, where it shows the camera icon.
        btnCapture.setClickable(false);
        btnCapture.setImageResource(R.drawable.booking);
        lay_listAwb.setVisibility(View.GONE);

    }

    // switches the screen to the AWB search tab and reloads the AWB list
    private void openAwbSearchView() {

        flagUiVisibility = 2;
        txtNewAwb.setBackgroundColor(0x00000000);
        txtUpdateAwb.setBackgroundColor(0x00000000);
        txtSearchAwb.setBackgroundResource(R.drawable.cell_shape_selected);
        lytAwbTabheader.setBackgroundResource(R.drawable.cell_shape_round_shadow);
        callClearButton();
        txtUpdateAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));
        txtNewAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));
        txtSearchAwb.setTextColor(getActivity().getResources().getColor(R.color.indigoblue));

        txtNewAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtUpdateAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));

        lytSearchAwb.setVisibility(View.VISIBLE);
        lytBookUpdateAwb.setVisibility(View.GONE);
        lytAwbSearch.setVisibility(View.GONE);
        btnClear.setVisibility(View.VISIBLE);
        lay_listAwb.setVisibility(View.VISIBLE);


        linearLayoutAWB.setVisibility(View.GONE);

        // Each branch reloads the list from the first page. A non-empty list is cleared, and its
        // paginator is unbound and dropped, so the next load starts at iCounter 0 instead of
        // appending.
        if (mListData == null) {
            callBookingAWBList();
        } else if (mListData.size() == 0) {
            iCounter = 0;
            callBookingAWBList();
        } else if (mListData != null && mListData.size() > 0) {
            mListData.clear();
            // This assumes mListDataNew is non-null whenever mListData has items.
            mListDataNew.clear();
            if (noPaginate != null) {
                noPaginate.unbind();
                noPaginate = null;
            }

            isFirstLaunched = false;
            iCounter = 0;
            callBookingAWBList();
        }


    }

    // open window for update booking.
    private void openAwbUpdateView() {

        flagUiVisibility = 1;
        txtNewAwb.setBackgroundColor(0x00000000);
        txtUpdateAwb.setBackgroundResource(R.drawable.cell_shape_selected);
        txtSearchAwb.setBackgroundColor(0x00000000);
        lytAwbTabheader.setBackgroundResource(R.drawable.cell_shape_round_shadow);
        callClearButton();
        txtUpdateAwb.setTextColor(getActivity().getResources().getColor(R.color.indigoblue));
        txtNewAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));
        txtSearchAwb.setTextColor(getActivity().getResources().getColor(R.color.og_div_color));

        txtNewAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtUpdateAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));

        // The update tab shows the AWB search field so that an existing AWB can be entered, but it
        // hides the AWB list.
        lytSearchAwb.setVisibility(View.VISIBLE);
        lytAwbSearch.setVisibility(View.GONE);
        lytBookUpdateAwb.setVisibility(View.GONE);
        btnClear.setVisibility(View.VISIBLE);
        btnCapture.setClickable(true);
        btnCapture.setImageResource(R.drawable.camera);
        lay_listAwb.setVisibility(View.GONE);
    }

    // open camera to scan the AWB for updation of the AWB.
    private void openCamera() {
        if (edtBookingAWBPrefix.getText().length() == 0) {
            InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
            // Any view in the fragment's window can supply the token, so etSprName's token works
            // even when another field has focus.
            imm.hideSoftInputFromWindow(etSprName.getWindowToken(), 0);
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Please_enter_AWB_Prefix),
                    Toast.LENGTH_SHORT).show();
            edtBookingAWBPrefix.requestFocus();
        } else if (edtBookingAWBNumber.getText().length() == 0) {
            InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(etSprName.getWindowToken(), 0);
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Please_enter_AWB_Number),
                    Toast.LENGTH_SHORT).show();
            edtBookingAWBNumber.requestFocus();
        } else if ((edtBookingAWBNumber.getText().length() != 8)) {
            InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(etSprName.getWindowToken(), 0);
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.AWB_Number_must_be_8_Digit),
                    Toast.LENGTH_SHORT).show();
            edtBookingAWBNumber.requestFocus();
        } else if (!awbsearch) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.str_Invalid_scan), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // the last digit of the AWB number is a check digit: the remaining digits mod 7
                int awbNumber = Integer.parseInt(edtBookingAWBNumber.getText().toString());
                // Example: 12345675 gives 1234567 % 7 = 5, which matches the last digit 5, so it
                // passes. Because the result of % 7 is 0 to 6, a last digit of 7, 8 or 9 always
                // fails.
                int awbNumberResult = (awbNumber / 10) % 7;
                int awbCheckDigit = awbNumber % 10;
                // The (awbNumber / 10) > 0 test rejects a number whose first seven digits are all
                // zero. A wrong check digit shows the same "must be 8 digit" message as a wrong
                // length.
                if (awbCheckDigit == awbNumberResult && (awbNumber / 10) > 0) {
                    if (isNetworkAvailable()) {
                        alertDialog(getResources().getString(R.string.Check_your_internet_connection), 1);
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            grantCameraPermissionsThenStartScanning();
                        } else {
                            selectImage(getActivity());
                        }
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.AWB_Number_must_be_8_Digit),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private void openConsigneeActivity() {
        try {
            Intent intent = new Intent(getActivity(), ShipperConsgBottomSheetDialog.class);
            intent.putExtra("IsShipperActivity", false);
            intent.putExtra("IsConsigneeActivity", true);
            intent.putExtra("sAccountCode", etCsgnName.getText().toString());
            // An AWB that already has an 8-digit number but is not booked opens consignee details
            // read-only. Every other case is editable.
            if (!bStatusBooked && edtBookingAWBNumber.getText().length() == 8) {
                intent.putExtra("bDisableAll", true);
            } else {
                intent.putExtra("bDisableAll", false);
            }
            startActivityForResult(intent, 12);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDimensionActivity() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtAgentCode.getWindowToken(), 0);
        if (edtPcs.getText().toString().equals("") || edtPcs.getText().toString() == null ||
                edtGrossWt.getText().toString().equals("") || edtGrossWt.getText().toString() == null) {
            Toast.makeText(getActivity().getApplicationContext(), "Enter pieces and weight", Toast.LENGTH_SHORT).show();
        } else if (edtOrigin.getText().toString() == null || edtOrigin.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Enter_Origin),
                    Toast.LENGTH_SHORT).show();
            edtOrigin.requestFocus();
        } else if (edtDest.getText().toString().equals("") || edtDest.getText().toString().equals(null)) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.EnterDestination),
                    Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();
        } else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Origin_Destination),
                    Toast.LENGTH_SHORT).show();
            edtDest.requestFocus();
        } else {
            Intent intent = new Intent(getActivity(), ActivityDimsDynamic.class);

            // CBM_Volume changes only when the field has text, so an empty field leaves the
            // previous value in place.
            if (!mEditTextVolume.getText().toString().isEmpty()) {
                CBM_Volume = mEditTextVolume.getText().toString();
            }
            // strUOM and strMeasureUnit1 keep their earlier values when the saved preference is
            // null or empty.
            if (mPreference.getSaveDefaultUOM() != null && !mPreference.getSaveDefaultUOM().equalsIgnoreCase("")) {
                strUOM = mPreference.getSaveDefaultUOM();
            }

            if (mPreference.getSaveDefaultUnit() != null && !mPreference.getSaveDefaultUnit().equalsIgnoreCase("")) {
                strMeasureUnit1 = mPreference.getSaveDefaultUnit();
            }
            // There are three cases. No AWB number means a new booking, which is editable and gets
            // Dim and volumetricWt. An 8-digit unbooked AWB is read-only and gets no Org/Dest/Dim.
            // An 8-digit booked AWB is an editable update. Any other combination starts the
            // activity with no extras.
            if (!bStatusBooked && edtBookingAWBNumber.getText().length() == 0) {
                intent.putExtra("bDisableAll", false);
                intent.putExtra("PCS", edtPcs.getText().toString());
                intent.putExtra("Dim", strSendDimensions);
                intent.putExtra("Org", edtOrigin.getText().toString());
                intent.putExtra("Dest", edtDest.getText().toString());
                intent.putExtra("volumetricWt", strVolumetricWt);
                intent.putExtra("WT", edtGrossWt.getText().toString());
                intent.putExtra("CHWT", edtChargableWt.getText().toString());
                intent.putExtra("TotalVolume", strDimVolume);
                intent.putExtra("CBM", CBM_Volume);
                intent.putExtra("MeasureUnit1", strMeasureUnit1);
                intent.putExtra("UOM", strUOM);
                intent.putExtra("PRODUCTTYPE", edtComDescription.getText().toString());

            } else if (!bStatusBooked && edtBookingAWBNumber.getText().length() == 8) {
                intent.putExtra("bDisableAll", true);
                intent.putExtra("PCS", edtPcs.getText().toString());
                intent.putExtra("WT", edtGrossWt.getText().toString());
                intent.putExtra("CHWT", edtChargableWt.getText().toString());
                intent.putExtra("PRODUCTTYPE", edtComDescription.getText().toString());
                intent.putExtra("CBM", CBM_Volume);
                intent.putExtra("MeasureUnit1", strMeasureUnit1);
                intent.putExtra("UOM", strUOM);
                intent.putExtra("TotalVolume", strDimVolume);
            } else if (bStatusBooked && edtBookingAWBNumber.getText().length() == 8) {
                intent.putExtra("bDisableAll", false);
                intent.putExtra("PCS", edtPcs.getText().toString());
                intent.putExtra("Org", edtOrigin.getText().toString());
                intent.putExtra("Dest", edtDest.getText().toString());
                intent.putExtra("WT", edtGrossWt.getText().toString());
                intent.putExtra("CHWT", edtChargableWt.getText().toString());
                intent.putExtra("CBM", CBM_Volume);
                intent.putExtra("UOM", strUOM);
                intent.putExtra("MeasureUnit1", strMeasureUnit1);
                intent.putExtra("TotalVolume", strDimVolume);
                intent.putExtra("ISULD", isULD);
                intent.putExtra("PRODUCTTYPE", edtComDescription.getText().toString());
                intent.putExtra("isUpdateBooking", true);
            }
            // Request code 13 identifies the dimensions result, 12 the consignee result and 1 the
            // flight result.
            startActivityForResult(intent, 13);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }

    private void openFightActivity() {
        try {
            if (edtOrigin.getText().toString() == null || edtOrigin.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Enter_Origin),
                        Toast.LENGTH_SHORT).show();
                edtOrigin.requestFocus();
            } else if (edtDest.getText().toString() == null || edtDest.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.EnterDestination),
                        Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            } else if (edtFlightDate.getText().toString() == null || edtFlightDate.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Enter_Flight_Date),
                        Toast.LENGTH_SHORT).show();
                edtFlightDate.requestFocus();
            } else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Origin_Destination),
                        Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            } else {
                Intent intent = new Intent(getActivity().getBaseContext(), FlightDialogPopupActivity.class);
                intent.putExtra("Org", edtOrigin.getText().toString());
                intent.putExtra("Dest", edtDest.getText().toString());
                // The flight date is passed exactly as typed, in the user's preferred format, and
                // is not converted to MM/dd/yyyy.
                intent.putExtra("FlightDate", edtFlightDate.getText().toString());
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
