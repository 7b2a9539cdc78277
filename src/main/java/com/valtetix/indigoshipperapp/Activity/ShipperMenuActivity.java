/*
 * Shows a grid of four menu labels over a Ken Burns background that pans at random. A tap on an
 * item reads that feature's login flag from AppPreference and either opens the matching screen or
 * shows a custom alert built by alertDialog. The alert is sized from the window, styled with font
 * asset paths read from the same preferences, and its OK action is picked by an integer flag.
 * onCreate must set mPreference before any click arrives, because onItemClick and alertDialog both
 * read it.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.flaviofaria.kenburnsview.Transition;
import com.valtetix.indigoshipperapp.Adapter.AdapterMenu;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class ShipperMenuActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Menu labels in grid order. The same list instance is handed to AdapterMenu, so a clicked
     * grid position indexes straight into it.
     */
    private ArrayList<String> mListMenu;

    /**
     * Set in onCreate; supplies the font asset paths and the per-feature login flags.
     */
    private AppPreference mPreference;
    /**
     * okClickFlag picks the OK action: 1 only dismisses, 2 restarts at SplashScreenActivity, and 4
     * also shows a Cancel button and opens LoginActivity in a cleared task. Any other value leaves
     * OK doing nothing. This class only passes 1.
     */
    private void alertDialog(String message, final int okClickFlag){
        final Dialog alertDialog = new Dialog(this, R.style.Base_Theme_AppCompat_Dialog);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        // Width comes from the visible frame of this activity's window: a 1080 px wide frame gives
        // a 972 px dialog, and the height wraps its content.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        alertDialog.getWindow().setLayout((int)(displayRectangle.width() *0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.show();

        TextView txtAlertTitle = (TextView) alertDialog.findViewById(R.id.txtalerttitle);
        TextView txtAlertDescription = (TextView) alertDialog.findViewById(R.id.txtAlertDescrption);
        TextView txtAlertOk = (TextView) alertDialog.findViewById(R.id.txtAlertOk);
        TextView txtAlertCancel = null;

        String rFontFileName = mPreference.getFontFilePath();
        String rBoldFontFileName = mPreference.getBoldFontFilePath();

        // Under flag 4, the Cancel button and divider are revealed, and OK and Cancel share one
        // params object with weight 0.5, so they split the row evenly.
        if(okClickFlag == 4) {
            txtAlertCancel = (TextView) alertDialog.findViewById(R.id.txtAlertCancel);
            View view = (View) alertDialog.findViewById(R.id.verticaldivider);
            txtAlertCancel.setTypeface(Typeface.createFromAsset(getAssets(), rBoldFontFileName));
            txtAlertCancel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.50f);
            params.gravity = Gravity.CENTER;
            txtAlertOk.setLayoutParams(params);
            txtAlertCancel.setLayoutParams(params);
        }


        txtAlertTitle.setTypeface(Typeface.createFromAsset(getAssets(), rBoldFontFileName));
        txtAlertDescription.setTypeface(Typeface.createFromAsset(getAssets(), rFontFileName));
        txtAlertOk.setTypeface(Typeface.createFromAsset(getAssets(), rBoldFontFileName));
        txtAlertDescription.setText(message);

        // txtAlertCancel stays null unless flag 4 looked it up, so only that case gets a Cancel
        // handler.
        if (txtAlertCancel != null) {
            txtAlertCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }

        txtAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (okClickFlag){
                    case 1:
                        alertDialog.dismiss();
                        break;
                    case 2:
                        Intent intent=new Intent(ShipperMenuActivity.this,SplashScreenActivity.class);
                        // CLEAR_TOP removes any activities above an existing SplashScreenActivity,
                        // and this screen is finished right after.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        alertDialog.dismiss();
                        break;
                    case 4:
                        // NEW_TASK together with CLEAR_TASK empties the current task, so Back
                        // cannot return to the menu after the login screen opens.
                        finish();
                        Intent lIntent =new Intent(getBaseContext(),LoginActivity.class);
                        lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(lIntent);
                        alertDialog.dismiss();
                        break;
                }
                return;
            }
        });
    }

    /**
     * Both callbacks are empty, so transitions run with no side effects.
     */
    private KenBurnsView.TransitionListener onTransittionListener(){
        KenBurnsView.TransitionListener lTransitionListener = new KenBurnsView.TransitionListener(){
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }
        };
        return lTransitionListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_menu);
        GridView gridView = (GridView) findViewById(R.id.gridMenuView1);
        ImageView btnAppInfo = (ImageView) findViewById(R.id.btnAppInfo);
        KenBurnsView kbView = (KenBurnsView) findViewById(R.id.ken_burns_images);
        AccelerateDecelerateInterpolator lAccelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();//the property of the animation like Accelerator, Decelerator etc.
        // Each pan and zoom lasts 5000 ms and eases in and out.
        RandomTransitionGenerator lRandomTransitionGenerator = new RandomTransitionGenerator(5000, lAccelerateDecelerateInterpolator);
        kbView.setTransitionGenerator(lRandomTransitionGenerator);
        kbView.setTransitionListener(onTransittionListener());

        // Starts or continues the background animation once the generator and listener are
        // attached.
        kbView.resume();

        // Must come before any click can arrive, because onItemClick and alertDialog read
        // preferences through this field.
        mPreference = new AppPreference(this);
        mListMenu = new ArrayList<>();

        mListMenu.add("Booking");
        mListMenu.add("Tracking");
        mListMenu.add("Schedule");
        mListMenu.add("Contact");

        AdapterMenu adapter = new AdapterMenu(this, mListMenu);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        btnAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        String lMenuItem = mListMenu.get(position);
        // Flags are read again on every click, so a login that happens while this screen is open
        // takes effect without recreating it.
        Boolean lBookingFlag = mPreference.getBookingLogin();
        Boolean lTrackingFlag = mPreference.getTrackingLogin();
        Boolean lScheduleFlag = mPreference.getScheduleLogin();
        Boolean lContactFlag = mPreference.getContactLogin();

        // The labels are distinct, so at most one of these independent checks matches the clicked
        // text.
        if(lMenuItem.equalsIgnoreCase("Booking")){
            if(lBookingFlag){
                Intent lIntent = new Intent(getBaseContext(),BookingActivity.class);
                // Tells BookingActivity it was opened from the menu and not from the schedule.
                lIntent.putExtra("CallFromSchedule",false);
                startActivity(lIntent);
            }
            else
                alertDialog(getResources().getString(R.string.login_for_feature),1);
        }

        if(lMenuItem.equalsIgnoreCase("Tracking")){
            if(lTrackingFlag){

                Intent lIntenttrack = new Intent(getBaseContext(),ListTrackActivity.class);
                lIntenttrack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Clears the CallFromBooking preference before the tracking list starts, so that
                // screen does not see a value left over from an earlier booking flow.
                mPreference.setCallFromBooking(false);
                startActivity(lIntenttrack);
            }
            else
                alertDialog(getResources().getString(R.string.login_for_feature),1);
        }
        if(lMenuItem.equalsIgnoreCase("Schedule")){
            if(lScheduleFlag){

                Intent intentRate = new Intent(getBaseContext(),WeeklyWeeklyScheduleActivity.class);
                startActivity(intentRate);

            }
            else
                alertDialog(getResources().getString(R.string.login_for_feature),1);
        }
        if(lMenuItem.equalsIgnoreCase("Contact")){
            if(lContactFlag){
                Intent intentEnquiry = new Intent(getBaseContext(),ContactActivity.class);
                startActivity(intentEnquiry);

            }
            else
                alertDialog(getResources().getString(R.string.login_for_feature),1);
        }
    }
}
