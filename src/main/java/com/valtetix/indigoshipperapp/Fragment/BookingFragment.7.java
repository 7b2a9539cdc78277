package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtetix.indigoshipperapp.Activity.SplashActivity;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;
import com.valtetix.indigoshipperapp.model.Table;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BookingFragment extends Fragment implements View.OnClickListener   ,InterfaceBookingResetListener , InterfaceFlightRouteDynamicListener , InterfaceFlightRouteListener , InterfaceRateListner , InterfaceScheduleDataToBooking , InterfaceShcCodeListener {
    static String Params;
    static String url;

    private View view;

    private String strsessionID;

    private  String strFontFilePath;

    AppPreference mPreference;


    AutoCompleteTextView mEdtShcCode, mTvShowFlight,edtAgentCode;
    Dialog dialogSeg;
    ArrayList<String> arraySegent;
    EditText mEdtSegDate,edtComDescription,etAgentDesc;
    ExpandableListView mLsitViewShowFlight;



    private Button btnQuote;




    /////////////////////////////////////////////////////  flight segment dialog ///////////////////////////////////////////////////////////////////
    final void openShowFlighttDialog() {
        try {
            // A new dialog is built on each call, and the view fields are rebound to it.
            dialogSeg = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_DialogWhenLarge_MinWidth);
            dialogSeg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSeg.setContentView(R.layout.dialog_flightsegment);
            mTvShowFlight = (AutoCompleteTextView) dialogSeg
                    .findViewById(R.id.edtFlightSelect);

            mEdtSegDate = (EditText) dialogSeg
                    .findViewById(R.id.edtBookingDateSeg);

            ImageView mImgBookingDate = (ImageView) dialogSeg
                    .findViewById(R.id.edtBookingDateSegImg);
            TextView mTvSeg = (TextView) dialogSeg
                    .findViewById(R.id.tvtheme_Flightsegment);
            TextView mTvBookingSeg = (TextView) dialogSeg
                    .findViewById(R.id.tvtheme_Segfligt);

            mLsitViewShowFlight = (ExpandableListView) dialogSeg
                    .findViewById(R.id.listview_flightsegment_route);

            Button mbtnSearch = (Button) dialogSeg
                    .findViewById(R.id.btn_SearchSeg);

            mbtnSearch.setTypeface(Typeface.createFromAsset(
                    getActivity().getAssets(), strFontFilePath));
            mEdtSegDate.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));
            mTvShowFlight.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));
            mTvSeg.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));
            mTvBookingSeg.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));

            TextInputLayout textInputRouteLayout = (TextInputLayout) dialogSeg.findViewById(R.id.textInputRouteLayout);
            TextInputLayout textInputFlightDateLayout = (TextInputLayout) dialogSeg.findViewById(R.id.textInputFlightDateLayout);

            textInputRouteLayout.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));
            textInputFlightDateLayout.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), strFontFilePath));



            final Calendar myCalendar = Calendar.getInstance();

            getActivity().getApplicationContext();

            final String DATE_FORMAT = mPreference
                    .getDateFormat();

            final SimpleDateFormat inputFormat = new SimpleDateFormat(
                    DATE_FORMAT);

            String currentDate = inputFormat.format(new Date());
            // A previously saved flight date takes precedence over today's date.
            if (mPreference.getFlightDate() != null) {
                mEdtSegDate.setText(mPreference.getFlightDate());
            } else {
                mEdtSegDate.setText(currentDate);
            }

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // myCalendar keeps the last pick, so reopening the picker starts there.
                    // monthOfYear is zero-based, the same as Calendar.MONTH.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The picker writes with Locale.US digits in the same pattern that
                    // searchSegmentCall parses.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            DATE_FORMAT, Locale.US);
                    mEdtSegDate.setText(sdf.format(myCalendar.getTime()));
                }
            };

            mImgBookingDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The icon forwards to the date field's click listener, so both open the same
                    // picker.
                    mEdtSegDate.callOnClick();
                }
            });

            mEdtSegDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar
                            .get(Calendar.MONTH), myCalendar
                            .get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            final PopupWindow pw = new PopupWindow(getActivity());
            final ListView lv = new ListView(getActivity());

            // If arraySegent is empty, get(0) throws and the catch below swallows it, so the
            // dialog is never shown.
            mTvShowFlight.setText(arraySegent.get(0) + "");

            // STRING ARRAY
            lv.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, arraySegent));

            // LISTVIEW ON ITEM CLICK
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mTvShowFlight.setText((parent.getItemAtPosition(position) + ""));
                    // The popup is dismissed after the route is copied into the field.
                    pw.dismiss();
                }
            });

            mTvShowFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SHOW THE POPUP

                    pw.setFocusable(true);
                    // The popup matches the route field's width; the height is a fixed 200 pixels.
                    pw.setWidth(mTvShowFlight.getWidth());
                    pw.setHeight(200);
                    // A background drawable is set so that outside touches dismiss the popup;
                    // older platform versions need it for setOutsideTouchable to take effect.
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setTouchable(true);
                    pw.setOutsideTouchable(true);
                    pw.setContentView(lv);
                    pw.showAsDropDown(v);
                }
            });

            mbtnSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    searchSegmentCall();
                }
            });

            dialogSeg.show();

            // This is set after show() but still applies to back presses and outside taps.
            dialogSeg.setCancelable(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /////////////////////////////////////////////////////  flight segment dialog ///////////////////////////////////////////////////////////////////



    //-------------------------------Hide And Show Quote BUtton ----------------------------------//

    private void quoteButtonVisibility() {
        // The quote button is hidden entirely (GONE) when quoting is disabled, so it takes no
        // layout space.
        if(mPreference.getIsQuoteEnabled())
        {
            btnQuote.setVisibility(View.VISIBLE);
        }else{
            btnQuote.setVisibility(View.GONE);
        }
    }


    //-------------------------------FireBase Analytics ----------------------------------//
    private void registerFirebase() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Booking Activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        // Logs a fixed select-content event that identifies this screen as booking.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);


    }
    /////////////////////////////////////////////////////  search segment   ///////////////////////////////////////////////////////////////////
    final void searchSegmentCall() {
        try {


            String date = mEdtSegDate.getText().toString();
            // The field must hold at least two "/" separators; otherwise temp[2] throws, the catch
            // absorbs it, and no request is made.
            String[] temp = date.split("/");

            String strDate = temp[0] + "/" + temp[1] + "/" + temp[2];

            final String DATE_FORMAT = mPreference.getDateFormat();

            final SimpleDateFormat inputFormat = new SimpleDateFormat(
                    DATE_FORMAT);

            final SimpleDateFormat outputDateFormat = new SimpleDateFormat(
                    "MM/dd/yyyy");
            // The text is parsed with the user's configured pattern and re-emitted as MM/dd/yyyy
            // for the service. For example, 07/02 under dd/MM is sent as 02/07.
            Date strFDate = inputFormat.parse(date);

            String outputText = outputDateFormat.format(strFDate);
            String NewDate = outputText.toString();

            url = "https://cargo-service.example/SKMobilityWS.asmx/GetFlightForRoutesSegment";
            Params = "{\"sessionId\":\""
                    + strsessionID
                    + "\",\"Route\":"
                    + JSONObject.quote(mTvShowFlight.getText().toString())
                    + ",\"RouteDate\":\"" + NewDate
                    + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            // url and Params are static, so every instance shares the most recent request values.
            new RetrieveRouteData().execute(url, Params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void selectImage(final Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by label text, so each label here must equal its entry in
                // the options array.
                if (options[item].equals("Take Photo")) {
                    permissionForCamera();
                } else if (options[item].equals("Choose from Gallery")) {
                    permission();
                }  else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }



    //==================================Session  Expired Dialog -----------------------------------------
    private void sessionExpiredDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.session_expired_msg));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent call = new Intent(getActivity(), SplashActivity.class);

                // These flags clear the current task and start the splash screen as its new root,
                // so back navigation cannot return to this screen.
                call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(call);


            }
        });
        alertDialog.show();
    }
    final void setAutoShcFromCommodity(String strCommDescription) {
        try {
            String strShcCode = "";
            DBHelper myData = new DBHelper(getActivity().getApplicationContext());
            ArrayList<String[]> arrLstCommodity = myData.SelectValues("tblCommodityMaster", "", getActivity());
            String[] strShcArr = new String[arrLstCommodity.size()];
            for (int i = 0; i < arrLstCommodity.size(); i++) {
                String[] strReport = arrLstCommodity.get(i);
                // Commodity descriptions are compared case-insensitively with column 1, and column
                // 3 supplies the SHC code. The last matching row wins, and with no match the field
                // keeps its current text.
                if (strCommDescription.equalsIgnoreCase(strReport[1])) {
                    mEdtShcCode.setText(strReport[3]);
                }
            }
            // The code is read back from the field, so an SHC typed earlier survives when no
            // commodity row matches.
            strShcCode=mEdtShcCode.getText().toString().trim();
            updateArrayListShc();
            updateShcAfterCommSelction(strShcCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDeafaultAgentCode() {
        // The literal text "null" counts as empty. The field is enabled only when no default agent
        // code exists; the else branch leaves its enabled state unchanged.
        if(mPreference.getDefaultAgentCode().equalsIgnoreCase("")||mPreference.getDefaultAgentCode().equalsIgnoreCase("null")) {
            edtAgentCode.setText(mPreference.getAgentCode());
            edtAgentCode.setEnabled(true);
        }else {
            edtAgentCode.setText(mPreference.getDefaultAgentCode());
            }
        edtAgentCode.setTextColor(getResources().getColor(R.color.black));
        // A stored agent description is shown read-only. Otherwise the saved description is shown
        // and stays editable.
        if(mPreference.getStrAgentCodeDesc().equalsIgnoreCase("null")||mPreference.getStrAgentCodeDesc().equalsIgnoreCase("")){
            etAgentDesc.setText(mPreference.getSaveAgentDescription());
            etAgentDesc.setEnabled(true);
        }else {
            etAgentDesc.setText(mPreference.getStrAgentCodeDesc());
            etAgentDesc.setEnabled(false);
        }
        etAgentDesc.setTextColor(getResources().getColor(R.color.black));
    }



    /// route expendable data
    final void setExpendableAdapter(RouteResponseObject placeResponseObject) {
        ArrayList<String> routeId = new ArrayList<>();
        HashMap<String, ArrayList<Route>> routes = new HashMap<>();
        for (int i = 0; i < placeResponseObject.getTable().size(); i++) {
            routeId.add(placeResponseObject.getTable().get(i).getRouteId() + "");
            ArrayList<Route> arrData = new ArrayList<>();
            for (int j = 0; j < placeResponseObject.getTable().get(i).getRoutes().size(); j++) {
                Route route = placeResponseObject.getTable().get(i).getRoutes().get(j);
                arrData.add(route);
            }
            // This relies on routeId index i matching table index i. If a route id repeats, the
            // map keeps only the last child list, while routeId holds the id twice.
            routes.put(routeId.get(i), arrData);

        }
        mLsitViewShowFlight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the default expand and collapse behaviour on group taps.
                return false;
            }

        });


    }
    final void setProductTypeData() {
        // Clears only the commodity description; other fields keep their values.
        edtComDescription.setText("");
    }
}
