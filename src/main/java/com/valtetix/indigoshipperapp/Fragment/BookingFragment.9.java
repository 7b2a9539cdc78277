package com.valtetix.indigoshipperapp.Fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Activity.ActivityShcCode;
import com.valtetix.indigoshipperapp.Activity.ActivityTopUp;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookedAWB;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.model.CustomLodingItem;
import com.valtetix.indigoshipperapp.model.ShcData;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * Booking screen for an air waybill. It receives results from the flight, shipper, consignee,
 * dimension, camera and image-picker screens through onActivityResult, and callbacks through the
 * listener interfaces it implements.
 */
public class BookingFragment extends Fragment implements View.OnClickListener, InterfaceBookingResetListener,
        InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener, InterfaceRateListner,
        InterfaceScheduleDataToBooking, InterfaceShcCodeListener {
    /**
     * Static, so every instance of this fragment shares the value. onClick reads 1 as the update
     * view and 2 as the search view, and any other value does nothing.
     */
    public static int flagUiVisibility;
    NoPaginate noPaginate;
    AppPreference mPreference;
    RecyclerView recyclerview_awb;
    AdapterBookedAWB adapterTrackPagination;
    ArrayList<ShcData> mArrayListShc;
    /**
     * mCommodityCode is the text before the first comma of the chosen commodity entry, and
     * mCommodityDesc is everything after it.
     */
    String mCommodityDesc, mCommodityCode;
    EditText mEditTextCommodityDesc, mEditTextVolume;
    EditText edtComDescription, edtPcs, edtGrossWt, edtChargableWt, edtFlightNum;
    AutoCompleteTextView edtComCode;
    AutoCompleteTextView etSprName;
    AutoCompleteTextView etCsgnName;
    String strIntentShipperName = "", strIntentShipperTelephone = "", strIntentShipperAddress = "",
            strIntentShipperPincode = "", strIntentShipperCity = "", strIntentShipperState = "",
            strIntentShipperCountry = "", strIntentShipperAccountCode = "", strIntentShipperEmail = "";
    String strIntentConsigniName = "", strIntentConsigniTelephone = "", strIntentConsigniAddress = "",
            strIntentConsigniPincode = "", strIntentConsigniState = "", strIntentConsigniCity = "",
            strIntentConsigniCountry = "", strIntentConsigniAccountCode = "", strIntentConsigniEmail = "";
    private String strIntentShipperTimeDateChange = "", strIntentConsigneeTimeDateChnage = "", strIntentShipperTime = "",
            strIntentShipperTimeTo = "", strIntentShipperDate = "", strIntentConsigneeTime = "",
            strIntentConsigneeTimeTo = "", strIntentConsigneeDate = "";
    /**
     * Schedule id of the chosen flight, taken from the request 1 result.
     */
    String FlietScheduleId = "";
    private int iTotalPcs = 0;
    private Double iTotalWt = Double.valueOf(0);
    /**
     * strSendDimensions and strUOM come from the request 13 result and are mirrored into
     * AppPreference.
     */
    String strSendDimensions = "", strUOM = "";
    TextView txtUOM;
    String strVolumetricWt = "";
    String CBM_Volume;
    private String CBM_DIM_VOLUME;
    String imageBase64;
    boolean imageCaptured;
    String FileUrl;

    /**
     * The paginator is built only when the adapter already exists. Its load-more callback is
     * empty, so scrolling triggers no further loading.
     */
    final void setUpPaginator() {
        try {
            if (adapterTrackPagination != null) {
                noPaginate = NoPaginate.with(recyclerview_awb)
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                            }
                        })
                        .setCustomLoadingItem(new CustomLodingItem())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This clears only the checked flag, so the default flag set by updateShcAfterCommSelction
     * stays.
     */
    private void updateArrayListShc() {
        if (mArrayListShc.size() > 0)
            for (int i = 0; i < mArrayListShc.size(); i++) {
                mArrayListShc.get(i).setChecked(false);
            }
    }

    //-- instructionCode is comma separated Shc Codes --//
    private void updateShcAfterCommSelction(String instructionCodes) {
        if (mArrayListShc.size() > 0) {
            // A string without commas is treated as one code.
            if (instructionCodes.contains(",")) {
                ArrayList<String> temp = new ArrayList<>(Arrays.asList(instructionCodes.split(",")));
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        for (int j = 0; j < mArrayListShc.size(); j++) {
                            if (temp.get(i).toString().toUpperCase().equals(mArrayListShc.get(j).getName())) {
                                mArrayListShc.get(j).setChecked(true);
                                mArrayListShc.get(j).setDefaultShc(true);
                            }
                        }
                    }
                }
            } else {
                ArrayList<String> temp = new ArrayList<>(Arrays.asList(instructionCodes));
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        for (int j = 0; j < mArrayListShc.size(); j++) {
                            if (temp.get(i).toString().toUpperCase().equals(mArrayListShc.get(j).getName())) {
                                mArrayListShc.get(j).setChecked(true);
                                mArrayListShc.get(j).setDefaultShc(true);
                            }
                        }
                    }
                }
            }
        }
    }

    public void CommodityClicked(String strVal) {
        try {
            String[] sp = strVal.split(",");
            mCommodityCode = sp[0];
            // For "GEN,General,Cargo" the code is "GEN" and the description is "General,Cargo".
            // Note that sp[0] is read by replaceFirst as a regular expression.
            mCommodityDesc = strVal.replaceFirst(sp[0] + ",", "");
            edtComCode.setText(mCommodityCode);
            mEditTextCommodityDesc.setText(mCommodityDesc);
            edtComCode.dismissDropDown();
            hideKeyBoard();
            // SHC codes are marked from the commodity code before the third comma-separated part,
            // if present, fills the description field.
            setAutoShcFromCommodity(mCommodityCode);
            // Only values with at least three comma-separated parts fill edtComDescription, for
            // example "Cargo" in "GEN,General,Cargo".
            if (sp != null && sp.length > 2)
                edtComDescription.setText(sp[2]);

            edtComCode.clearFocus();
            edtPcs.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDropDown() {
        try {
            // Handler() binds to the calling thread's looper, and the dismissal runs 300 ms later.
            // If edtComCode is replaced in the meantime, the Runnable acts on the field's value at
            // that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    edtComCode.dismissDropDown();
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                String FlightNum = data.getStringExtra("FlightNum");
                FlietScheduleId = data.getStringExtra("FlightScheduleId");
                if (FlightNum != null) {
                    edtFlightNum.setText(FlightNum);
                } else {
                    // A missing FlightNum is reported as a connection error, and the schedule id
                    // read above is still overwritten.
                    alertDialog(getResources().getString(R.string.err_in_connection), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 11) {
            if (data != null) {
                if (data.getStringExtra("ok").equals("ok")) {
                    // The value "__" in any address extra stands for an empty field and becomes
                    // "". Any other value is copied as it is.
                    strIntentShipperAccountCode = data.getStringExtra("shipperAcountCode").equals("__") ? "" : data.getStringExtra("shipperAcountCode");
                    etSprName.setText(strIntentShipperAccountCode);
                    etSprName.clearFocus();
                    strIntentShipperName = data.getStringExtra("shipperName").equals("__") ? "" : data.getStringExtra("shipperName");
                    strIntentShipperTelephone = data.getStringExtra("shipperTelephone").equals("__") ? "" : data.getStringExtra("shipperTelephone");
                    strIntentShipperAddress = data.getStringExtra("shipperAddress").equals("__") ? "" : data.getStringExtra("shipperAddress");
                    strIntentShipperPincode = data.getStringExtra("shipperPincode").equals("__") ? "" : data.getStringExtra("shipperPincode");
                    strIntentShipperCity = data.getStringExtra("shipperCity").equals("__") ? "" : data.getStringExtra("shipperCity");
                    strIntentShipperState = data.getStringExtra("shipperState").equals("__") ? "" : data.getStringExtra("shipperState");
                    strIntentShipperCountry = data.getStringExtra("shipperCountry").equals("__") ? "" : data.getStringExtra("shipperCountry");
                    strIntentShipperEmail = data.getStringExtra("ShipperEmail").equals("__") ? "" : data.getStringExtra("ShipperEmail");
                    // The time and date fields are overwritten only when "timedatechange" equals
                    // "change". Otherwise the previously held values stay.
                    if (data.getStringExtra("timedatechange").equals("change")) {
                        strIntentShipperTimeDateChange = data.getStringExtra("timedatechange");
                        strIntentShipperTime = data.getStringExtra("time");
                        strIntentShipperTimeTo = data.getStringExtra("timeTo");
                        strIntentShipperDate = data.getStringExtra("date");

                    }

                    // The shipper details are persisted only when IsEdited is true, and the extra
                    // defaults to false when absent.
                    if (data.getBooleanExtra("IsEdited", false)) {
                        mPreference.setShipperName(strIntentShipperName);
                        mPreference.setShipperAddr(strIntentShipperAddress);
                        mPreference.setShipperPhone(strIntentShipperTelephone);
                        mPreference.setShipperPincode(strIntentShipperPincode);
                        mPreference.setShipperCity(strIntentShipperCity);
                        mPreference.setShipperState(strIntentShipperState);
                        mPreference.setShipperCountry(strIntentShipperCountry);
                        mPreference.setShipperEmail(strIntentShipperEmail);
                        mPreference.setShipperAccountCode(strIntentShipperAccountCode);
                    }
                } else if (data.getStringExtra("ok").equals("cancel")) {
                }

            }
        } else if (requestCode == 12) {
            if (data != null) {
                if (data.getStringExtra("ok").equals("ok")) {
                    strIntentConsigniName = data.getStringExtra("shipperName").equals("__") ? "" : data.getStringExtra("shipperName");
                    strIntentConsigniTelephone = data.getStringExtra("shipperTelephone").equals("__") ? "" : data.getStringExtra("shipperTelephone");
                    strIntentConsigniAddress = data.getStringExtra("shipperAddress").equals("__") ? "" : data.getStringExtra("shipperAddress");
                    strIntentConsigniPincode = data.getStringExtra("shipperPincode").equals("__") ? "" : data.getStringExtra("shipperPincode");
                    strIntentConsigniCity = data.getStringExtra("shipperCity").equals("__") ? "" : data.getStringExtra("shipperCity");
                    strIntentConsigniState = data.getStringExtra("shipperState").equals("__") ? "" : data.getStringExtra("shipperState");
                    strIntentConsigniCountry = data.getStringExtra("shipperCountry").equals("__") ? "" : data.getStringExtra("shipperCountry");
                    strIntentConsigniAccountCode = data.getStringExtra("shipperAcountCode").equals("__") ? "" : data.getStringExtra("shipperAcountCode");
                    etCsgnName.setText(strIntentConsigniAccountCode);
                    etCsgnName.clearFocus();
                    strIntentConsigniEmail = data.getStringExtra("ShipperEmail").equals("__") ? "" : data.getStringExtra("ShipperEmail");
                    if (data.getStringExtra("timedatechange").equals("change")) {
                        strIntentConsigneeTimeDateChnage = data.getStringExtra("timedatechange");
                        strIntentConsigneeTime = data.getStringExtra("time");
                        strIntentConsigneeTimeTo = data.getStringExtra("timeTo");
                        strIntentConsigneeDate = data.getStringExtra("date");
                    }

                } else if (data.getStringExtra("ok").equals("cancel")) {
                    System.out.println("do nothing");
                }
                // This check sits outside the "ok" branch, so a result with IsEdited set stores
                // the consignee fields currently held even when "ok" is "cancel".
                if (data.getBooleanExtra("IsEdited", false)) {
                    mPreference.setConsigneeName(strIntentConsigniName);
                    mPreference.setConsigneePhone(strIntentConsigniTelephone);
                    mPreference.setConsigneeAddr(strIntentConsigniAddress);
                    mPreference.setConsigneePincode(strIntentConsigniPincode);
                    mPreference.setConsigneeCity(strIntentConsigniCity);
                    mPreference.setConsigneeState(strIntentConsigniState);
                    mPreference.setConsigneeCountry(strIntentConsigniCountry);
                    mPreference.setConsigneeAccountCode(strIntentConsigniAccountCode);
                    mPreference.setConsigneeEmail(strIntentConsigniEmail);

                }
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap captureBitmap = null;
                try {
                    // Reads the Bitmap from the "data" extra of the returned intent. A null bitmap
                    // throws inside the try block and is only logged.
                    captureBitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Scales to exactly 640x640 without keeping the aspect ratio, then encodes as
                    // JPEG at quality 70. Base64.DEFAULT output includes line breaks.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(captureBitmap, 640, 640, false);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

                    imageBase64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);

                    // Only the camera path sets imageCaptured. An image taken from a content URI
                    // under request 15 is uploaded without setting it.
                    imageCaptured = true;
                    callUploadEpouch(imageBase64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Bitmap captureBitmap = null;
                InputStream inputStream = null;
                try {
                    inputStream = (getActivity()).getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The result is decoded from the stream opened above, using the URI the picker
                // returned.
                captureBitmap = BitmapFactory.decodeStream(inputStream);

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(captureBitmap, 640, 640, false);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

                callUploadEpouch(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            }
        } else if (requestCode == 13) {

            if (data != null) {
                if (data.getStringExtra("ok").equals("ok")) {
                    try {
                        Context c = getActivity().getApplicationContext();
                        strSendDimensions = data.getStringExtra("dim");
                        // An empty "dim" extra falls back to the stored dimension, which is then
                        // written back unchanged at the setDimension call below.
                        if (strSendDimensions.isEmpty())
                            strSendDimensions = mPreference.getDimension();

                        String strDimUnit = data.getStringExtra("unit");
                        strUOM = data.getStringExtra("uom");
                        strVolumetricWt = data.getStringExtra("volumetricWt");
                        // Missing totals default to 0 pieces and 0.0 weight.
                        iTotalPcs = data.getIntExtra("dinTotalPcs", 0);
                        iTotalWt = data.getDoubleExtra("dinTotalWt", 0);
                        // CBM_Volume and CBM_DIM_VOLUME both take the same "CBMVolume" extra.
                        CBM_Volume = data.getStringExtra("CBMVolume");
                        CBM_DIM_VOLUME = data.getStringExtra("CBMVolume");

                        mEditTextVolume.setText(CBM_Volume);
                        txtUOM.setText(strUOM);

                        mPreference.setDimension(strSendDimensions);
                        mPreference.setUnit(strDimUnit);
                        mPreference.setUOM(strUOM);

                        if (!strVolumetricWt.isEmpty()) {
                            // Chargeable weight is the larger of volumetric and gross weight. Both
                            // values are converted to '.' decimals before parsing, so with ',' as
                            // the separator, "12,5" against "10" gives 12.5 > 10 and shows "12,5".
                            // A tie keeps the gross weight. A parse failure is caught and leaves
                            // the chargeable weight unchanged, but the preferences above have
                            // already been saved.
                            if (Double.parseDouble(strVolumetricWt.replace(mPreference.getDecimalSeparatorChar(), '.')) > Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')))
                                edtChargableWt.setText(strVolumetricWt);
                            else edtChargableWt.setText(edtGrossWt.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_update:
                openAwbUpdateView();
                break;
            case R.id.view_search:
                openAwbSearchView();
                break;
            case R.id.txtViewBookedAwb:
                if (flagUiVisibility == 1)
                    openAwbUpdateView();
                else if (flagUiVisibility == 2)
                    openAwbSearchView();
                break;
            case R.id.txtViewTrackAwb:
                openAwbBookView();
                break;
            case R.id.btnSearch:
                searchButtonCall("");
                break;
            case R.id.txt_open_fix:
                openShipperActivity();
                break;
            case R.id.imgBookInCons:
                openConsigneeActivity();
                break;

            case R.id.btnClear:
                callClearButton();
                break;
            case R.id.btnBook:
                bookButtonCall();
                break;

            case R.id.card_top_up_btn:
                startActivity(new Intent(getActivity(), ActivityTopUp.class));
                break;

            case R.id.img_select_flight:
                openFightActivity();
                break;

            case R.id.relative_empenty:
                openQuotePopUp();
                break;
            case R.id.imgCamera:
                openCamera();
                break;


            case R.id.txt_open_dimension:
                openDimensionActivity();
                break;
            case R.id.btn_shc_select:
                // The SHC list goes to ActivityShcCode as JSON under "Data". It is started without
                // a request code, so nothing comes back through onActivityResult.
                Gson gson = new Gson();
                String strData = gson.toJson(mArrayListShc);
                Intent I = new Intent(getActivity(), ActivityShcCode.class);
                I.putExtra("Data", strData);
                startActivity(I);
                // Called after startActivity so the slide-in animation applies to that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.stand_still);
                break;
            case R.id.downloadCOpyCons:
                try {
                    // Both download buttons use the same FileUrl, and an empty value only shows a
                    // toast.
                    if (!FileUrl.isEmpty()) {
                        fundownloadAWB(FileUrl);
                    } else {
                        Toast.makeText(getActivity(), "AWB copy not found.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.downloadCOpyShipper:
                try {
                    if (!FileUrl.isEmpty()) {
                        fundownloadAWB(FileUrl);
                    } else {
                        Toast.makeText(getActivity(), "AWB copy not found.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // This id is handled with no action.
            case R.id.txtDownloadAwb:
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
