/*
 * Shows a flight schedule list in a ListView through AdapterSchedule; the list is deserialized
 * with Gson from the JSON string that newInstance stores in the arguments. Tapping a row reads
 * that flight's number, schedule ID, route and date. Guest users get a login prompt instead, while
 * signed-in users whose stored origin matches the flight's origin have the selection forwarded
 * through CallbackManager. The fragment registers with CallbackManager as a list-update listener,
 * and that callback clears the list by removing its adapter.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Adapter.AdapterSchedule;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceUpdateListDataListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ScheduleList;

public class FragmentScheduleList extends Fragment implements AdapterView.OnItemClickListener, InterfaceUpdateListDataListener {

    private ListView listView;
    private AppPreference mPreference;
    private ScheduleList listObj;
    /**
     * Set to "S" and sent as the INTENTTO extra when a guest chooses to log in.
     */
    String isBooking="";

    /**
     * With erroFlag 1, OK just dismisses the dialog. With 6, a Cancel button appears and OK
     * dismisses the dialog and opens LoginActivity. For any other flag, OK does nothing, and the
     * dialog closes only through cancel, since it is cancelable.
     */
    private void alertDialog(String msg, final int erroFlag) {
        final Dialog MyDialog;
        MyDialog = new Dialog(getActivity(), R.style.MyDialogTheme);

        MyDialog.setContentView(R.layout.alert_message_scanner);

        MyDialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog width is 90% of the visible frame; a 1080 px frame gives 972 px.
        MyDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        MyDialog.show();

        TextView titleDialog = MyDialog.findViewById(R.id.dialog_title_scanner);
        TextView textMsg = MyDialog.findViewById(R.id.txt_Dia);

        TextView okBtn = MyDialog.findViewById(R.id.btn_ok);

        // mPreference is set in onCreateView only when list JSON is present; this dialog is
        // reached only from row clicks, which are wired up in that same branch.
        String fontFilePath = mPreference.getFontFilePath();
        String fontFilePathBold = mPreference.getBoldFontFilePath();

        titleDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontFilePathBold));
        textMsg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontFilePath));
        okBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontFilePathBold));

        textMsg.setText(msg);


        TextView cancelBtn = null;

        if (erroFlag == 6) {
            cancelBtn = (TextView) MyDialog.findViewById(R.id.btn_cancel_Scanner);
            View dialog_View = (View) MyDialog.findViewById(R.id.dialog_View);
            cancelBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontFilePathBold));
            cancelBtn.setVisibility(View.VISIBLE);
            dialog_View.setVisibility(View.VISIBLE);
            // Giving both buttons an equal weight of 0.5 splits the row evenly between OK and
            // Cancel.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            params.gravity = Gravity.CENTER;
            okBtn.setLayoutParams(params);
            cancelBtn.setLayoutParams(params);

        }


        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyDialog.dismiss();
                }
            });
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (erroFlag == 1) {
                    MyDialog.dismiss();
                } else if (erroFlag == 6) {
                    MyDialog.dismiss();
                    //call login screen

                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    isBooking = "S";
                    i.putExtra("INTENTTO", isBooking);
                    startActivity(i);
                }
            }
        });

    }


    /**
     * Returns a new instance of this fragment for the given schedule list JSON.
     */
    public static FragmentScheduleList newInstance(String object) {
        FragmentScheduleList fragment = new FragmentScheduleList();
        Bundle args = new Bundle();

        // The "Object" key must match the one onCreateView reads.
        args.putString("Object", object);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; their
     * data comes back through the arguments bundle.
     */
    public FragmentScheduleList() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // Null or empty JSON leaves the list with no adapter, no click handler and no listener
        // registration.
        String Object = getArguments().getString("Object");
        if (Object != null && !Object.isEmpty()) {

            Gson gson = new Gson();
            listObj = gson.fromJson(Object, ScheduleList.class);

            // Registered so that updateDataToList can clear this list.
            CallbackManager.getInstance().registerUpdateDataToListListener(this);
            mPreference = new AppPreference(getActivity());
            AdapterSchedule adapter = new AdapterSchedule(getActivity(), listObj.getmScheduleListObject(), mPreference.getFontFilePath());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        try {

            // The position indexes the same list given to the adapter, so each row maps to its own
            // schedule object; appending "" turns the number and the ID into strings.
            String Fno = listObj.getmScheduleListObject().get(position).getFltNumber() + "";
            String ScheduleID = listObj.getmScheduleListObject().get(position).getScheduleID() + "";
            String DESTINATION = listObj.getmScheduleListObject().get(position).getFltDestination();
            String ORGIN = listObj.getmScheduleListObject().get(position).getFltOrigin();
            // Keeps the text before the first "T", i.e. the date part of a timestamp shaped like
            // yyyy-MM-ddTHH:mm:ss.
            String Date = listObj.getmScheduleListObject().get(position).getFltDate().split("T")[0];

            String FlightDate_Intent = "";

            FlightDate_Intent = Utility.getFlightDate(Date);

            // The guest check comes first, so guests never reach the origin check or the booking
            // callback.
            if (mPreference.getGuestLogin()) {


                alertDialog("Do you want to Login?", 6);


            } else {

                // The comparison ignores case; a null origin throws here and is caught below,
                // which only prints the trace.
                if (ORGIN.equalsIgnoreCase(mPreference.getOrigin())) {
                    CallbackManager.getInstance().sendBookingFragSelectionCallback(ORGIN, DESTINATION, Fno, FlightDate_Intent, ScheduleID);

                } else {
                    alertDialog("Please enter valid Origin Code", 1);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void updateDataToList() {
        // Removing the adapter empties the view; with no rows left, onItemClick cannot fire.
        listView.setAdapter(null);
    }

}
