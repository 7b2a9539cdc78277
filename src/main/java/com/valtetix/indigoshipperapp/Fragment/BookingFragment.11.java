package com.valtetix.indigoshipperapp.Fragment;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.Table;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookingFragment extends Fragment implements View.OnClickListener, InterfaceBookingResetListener, InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener,
        InterfaceRateListner, InterfaceScheduleDataToBooking, InterfaceShcCodeListener {
    AutoCompleteTextView edtOrigin;
    AutoCompleteTextView edtDest;
    EditText mEdtSegDate;
    EditText edtFlightNum;
    AutoCompleteTextView mEdtShcCode;
    EditText edtFlightDate;
    EditText edtBookingAWBPrefix;
    EditText edtBookingAWBNumber;
    Dialog dialogSeg;
    AppPreference mPreference;
    TextView txtUOM;

    String mRoutesSelected = "";
    boolean bStatusBooked = false;
    Boolean boolean_shippercode = true;
    Boolean boolean_consigneecode = true;
    String FlietScheduleId = "";
    String strUOM="";
    boolean isFromSchedule;
    static String url, Params;
    boolean isShowDropdown;

    boolean awbsearch;

    private boolean isShipShowing, isConsigneeShowing;
    String strDimVolume,mStringFltNO;
    private LinearLayout linearLayoutAWB;

    String strMeasureUnit1;
    @Override
    public void setBookingFragmentToBook() {
        callClearButton();
    }
    @Override
    public void setRatedatatoBookingFragment(String mStringOriginRate,String mStringDestRate,String Rate,String mStringApiCall,String strULDRate,String strNormalRate,String strChargableRate,String strChargeCode,String strShcCode)
    {
        isFromSchedule=true;
        isShowDropdown=false;
        edtOrigin.setText(mStringOriginRate);
        edtDest.setText(mStringDestRate);
        edtFlightNum.setText(Rate);

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }

        }, 200L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy");
        Date newDate = null;
        try {
            newDate = simpleDateFormat.parse(mStringApiCall);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = sdfInput.format(newDate);
        awbsearch = false;
        // The field keeps the date exactly as received, in the preference format, not the
        // MM/dd/yyyy form.
        edtFlightDate.setText(mStringApiCall);

    }


    @Override
    public void setScheduleData(String orginName, String destName,
                                String flightNumberString, String flightDate, String scheduleID) {
        isFromSchedule=true;
        isShowDropdown=false;
        edtOrigin.setText(orginName);
        edtDest.setText(destName);
        edtFlightNum.setText(flightNumberString);

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }

        }, 200L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy");
        Date newDate = null;
        try {
            newDate = simpleDateFormat.parse(flightDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = sdfInput.format(newDate);
        awbsearch = false;
        edtFlightDate.setText(flightDate);
        FlietScheduleId = scheduleID;

        mRoutesSelected="";
        // The route string is rebuilt from scratch as a single segment: flight number, origin,
        // destination, schedule ID and MM/dd/yyyy date, separated by commas and ended by '@'.
        mRoutesSelected = mRoutesSelected + flightNumberString + "," + orginName + "," + destName + "," + scheduleID + "," + formattedDate + "@";
        ArrayList<FlightRoute> fltRoutes = new ArrayList<>();
        // Only origin, destination and flight number are known here, so the other FlightRoute
        // fields are left empty and the flag is false.
        fltRoutes.add(new FlightRoute(orginName, destName, "", "", "", flightNumberString, "", "", "", "", false));
        CallbackManager.getInstance().setFltDetailsDynamic(fltRoutes);
    }

    public void searchButtonCall(String item) {

        if (item!=null && !item.isEmpty()) {
            // An item such as "123-12345675" fills the prefix and number fields. Parts after the
            // second piece are ignored, and an item without '-' leaves both fields as they were.
            String[] strTockens=item.split("-");
            if (strTockens.length > 1) {
                edtBookingAWBPrefix.setText(strTockens[0]);
                edtBookingAWBNumber.setText(strTockens[1]);
            }
        }

        updateArrayListShc();

        {
            // State is reset before validation, so a search with an invalid number still clears
            // the earlier route, SHC and agent selections.
            isShipShowing = false;
            isConsigneeShowing = false;
            boolean_shippercode = true;
            boolean_consigneecode = true;
            bStatusBooked = false;

            mPreference.setGlobal_isSameAgent(false);
            mRoutesSelected = "";
            mStringFltNO="";
            mEdtShcCode.setText("");
            mPreference.setMultiRote("");
            mPreference.setSHCCode("");
            mPreference.setSaveAgentDescription("");

            strUOM=mPreference.getDefaultUOM();
            strMeasureUnit1=mPreference.getDefaultUnit();

            txtUOM.setText(mPreference.getDefaultUOM());

            // modelRoute belongs to the class, so clearing it also drops routes picked on another
            // screen.
            if (ActivityRouteSelection.modelRoute != null) {
                ActivityRouteSelection.modelRoute.clear();
                mPreference.setMultiRote("");
            }

            // The checks run in this order: prefix empty, number empty, trimmed number shorter
            // than 8 characters, then the check digit. Only the first failing check shows its
            // toast.
            if (edtBookingAWBPrefix.getText().toString().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.msg_booking_enter_prefix), Toast.LENGTH_SHORT).show();
                edtBookingAWBPrefix.requestFocus();
            }
            else if (edtBookingAWBNumber.getText().length() == 0)
            {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.msg_booking_enter_no), Toast.LENGTH_SHORT).show();
            }
            else if (edtBookingAWBNumber.getText().toString().trim().length()<8) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.msg_booking_enter_no_valid), Toast.LENGTH_SHORT).show();
                edtBookingAWBNumber.requestFocus();
            }
            else {
                // Last digit is the check digit: remainder of the other digits modulo 7
                int strMainAwbNumber = Integer.parseInt(edtBookingAWBNumber.getText().toString());
                // Worked example: 12345675 gives checkDigit1 = 5 and checkDigit2 = 1234567;
                // 1234567 % 7 = 5, so the number passes. Changing the last digit to anything else
                // fails the check.
                int checkDigit1 = strMainAwbNumber % 10;
                int checkDigit2 = strMainAwbNumber / 10;

                // The checkDigit2 > 0 clause rejects a number whose leading digits are all zero,
                // such as 00000000, even though 0 % 7 would match its check digit.
                if (checkDigit1 == checkDigit2 % 7 && checkDigit2 > 0) {
                    if (isNetworkAvailable()) {
                        alertDialog(getResources().getString(R.string.value_booking_msg_awb_scan), 1);
                    } else {
                        strDimVolume="";
                        // url and Params are static, so every instance of this fragment shares the
                        // values written here.
                        url = "https://shipper-api.example/SKMobilityWS.asmx/GetAWBInfoV2";
                        Params = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\",\"awbPrefix\":\"" +
                                edtBookingAWBPrefix.getText().toString() + "\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

                        // Analytics get the request without session id and token
                        String logParams = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"awbPrefix\":\"" +
                                edtBookingAWBPrefix.getText().toString() + "\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString() + "\"}";
                        Utility.AmplitudeLog("Booking - Awb Search",logParams,mPreference.getLoginName());

                        new GetAWBInfo().execute();
                        // Once the request starts, the prefix and number fields are disabled and
                        // greyed out.
                        edtBookingAWBPrefix.setEnabled(false);
                        edtBookingAWBPrefix.setTextColor(getResources().getColor(R.color.grey));
                        edtBookingAWBNumber.setEnabled(false);
                        edtBookingAWBNumber.setTextColor(getResources().getColor(R.color.grey));
                    }
                }
                else {
                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.msg_booking_enter_no_valid), Toast.LENGTH_SHORT).show();
                    linearLayoutAWB.setVisibility(View.GONE);
                }
            }
        }

    }

    public void setSegmentDataFlightOld(Table tableFlightDetail)
    {
        mRoutesSelected = "";
        CallbackManager.getInstance().setFlightDetails(tableFlightDetail);

        String flight_no = "";
        // Flight numbers of all segments are joined with commas, so routes "A1" and "B2" give
        // "A1,B2".
        for (int i = 0; i < tableFlightDetail.getRoutes().size(); i++) {
            if (flight_no.isEmpty()) {
                flight_no = tableFlightDetail.getRoutes().get(i).getFltNumber();
            } else {
                flight_no += "," + tableFlightDetail.getRoutes().get(i).getFltNumber();
            }
        }

        edtFlightNum.setText(flight_no);
        // This dialog date is only a fallback. It is overwritten when the first route's date
        // parses below.
        edtFlightDate.setText(mEdtSegDate.getText().toString().trim());

        String route="";

        route=getJsonOfSelectedPc(tableFlightDetail);

        if (tableFlightDetail.getRoutes().size()>1) {

            // Semicolons from getJsonOfSelectedPc are stripped before the string is kept as the
            // selected route.
            mRoutesSelected=route.replace(";","");
            // A multi-segment booking has no single schedule, so the schedule ID is cleared. Only
            // the one-route branch keeps it.
            FlietScheduleId="";

            // Only the part before 'T' is used, read as yyyy-MM-dd and shown in the preference
            // date format. If parsing fails, the date already in the field stays.
            String[] strDate=tableFlightDetail.getRoutes().get(0).getFltDate().split("T");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = null;

            try {
                newDate = simpleDateFormat.parse(strDate[0]);
                simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
                String formattedDate = simpleDateFormat.format(newDate);
                edtFlightDate.setText(formattedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (tableFlightDetail.getRoutes().size()==1)
        {
            FlietScheduleId=tableFlightDetail.getRoutes().get(0).getScheduleID();

            String[] strDate=tableFlightDetail.getRoutes().get(0).getFltDate().split("T");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = null;

            try {
                newDate = simpleDateFormat.parse(strDate[0]);
                simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
                String formattedDate = simpleDateFormat.format(newDate);
                edtFlightDate.setText(formattedDate);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        else
            mRoutesSelected="";

        // The segment dialog is dismissed on every path, including an empty route list.
        dialogSeg.dismiss();
    }
    public void setSegmentDataFlight(Table tableFlightDetail,String selectedDate)
    {
        String route;
        mRoutesSelected = "";
        CallbackManager.getInstance().setFlightDetails(tableFlightDetail);
        isFromSchedule=false;

        String flight_no = "";
        for (int i = 0; i < tableFlightDetail.getRoutes().size(); i++) {
            if (flight_no.isEmpty()) {
                flight_no = tableFlightDetail.getRoutes().get(i).getFltNumber();
            } else {
                flight_no += "," + tableFlightDetail.getRoutes().get(i).getFltNumber();
            }
        }

        edtFlightNum.setText(flight_no);
        // selectedDate is shown first and replaced by the first route's reformatted date when
        // there is one.
        edtFlightDate.setText(selectedDate);

        route = getJsonOfSelectedPc(tableFlightDetail);

        // Any route: set the routes and leave the schedule key empty
        if (tableFlightDetail.getRoutes().size()>0) {


            mRoutesSelected=route.replace(";","");

            FlietScheduleId="";

            //show date to spinner (APP DATE FORMAT)
            String[] strDate=tableFlightDetail.getRoutes().get(0).getFltDate().split("T");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = null;

            try {
                newDate = simpleDateFormat.parse(strDate[0]);
                simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
                String formattedDate = simpleDateFormat.format(newDate);
                edtFlightDate.setText(formattedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (tableFlightDetail.getRoutes().size()==1)
        {

            FlietScheduleId=tableFlightDetail.getRoutes().get(0).getScheduleID();

            //show date to spinner (APP DATE FORMAT)
            String[] strDate=tableFlightDetail.getRoutes().get(0).getFltDate().split("T");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = null;

            try {
                newDate = simpleDateFormat.parse(strDate[0]);
                simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
                String formattedDate = simpleDateFormat.format(newDate);
                edtFlightDate.setText(formattedDate);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        else
            mRoutesSelected="";
    }


}
