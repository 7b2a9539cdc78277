/*
 * Home screen of the shipper app. After the layout is inflated, setUI looks up the footer buttons
 * and icons and applies fonts from the asset paths kept in AppPreference, and setData picks each
 * icon by the stored permission flags. A tap on the footer or on the four-item grid checks the
 * matching permission in AppPreference, then either starts the target activity or shows the
 * access-denied dialog built by alertDialog. The same dialog, with flag 4, confirms leaving on
 * back press, while the logout icon blanks the stored booking and shipper fields before opening
 * LoginActivity with the task cleared. onResume shows a VPN alert whenever Utility reports that
 * one is active.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.valtetix.indigoshipperapp.Adapter.AdapterMenu;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the footer views and as its own item listener for the menu
 * grid, so onClick dispatches by view id and onItemClick by the label of the tapped cell.
 */
public class MainActivity extends Activity implements OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Grid labels in display order; onItemClick reads the label at the tapped position, so this
     * list must keep the same order as the one handed to AdapterMenu.
     */
    private ArrayList<String> mListMenu;
    private ImageView imgBooking, imgTracking, imgSchedule, imgContact, imgRate;
    private AlertDialogManager alert = new AlertDialogManager();
    private TextView txtbooking;
    public TextView txtLoginName;
    private TextView txtVersionName;
    /**
     * Preference store holding the permission flags, font paths, login name and booking draft
     * fields; setUI creates it and nearly every other method reads it, so nothing that uses it may
     * run before setUI.
     */
    private AppPreference mPreference;

    /**
     * Resets the booking draft held in preferences: route, agent, cargo and flight fields and the
     * consignee block are blanked, while the shipper block is either blanked or refilled from the
     * saved default shipper, depending on getShipperEnable.
     */
    private void ClearAllFields() {

        Context applicationContext =
                getApplicationContext();


        mPreference.setOrigin("");
        mPreference.setDest("");


        mPreference.setAgentCode("");
        mPreference.setShipperName("");
        mPreference.setConsigneeName("");

        mPreference.setCommodity("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");

        mPreference.setStrAgentCodeDesc("");
        mPreference.setChWt("");
        mPreference.setFlightDate("");

        mPreference.setFlightNumber("");
        mPreference.setDimension("");
        mPreference.setVolumetricWt("");
        mPreference.setLastBookAWB("");


        // When getShipperEnable is true the shipper fields start empty; when it is false they are
        // copied back from the Defaultstr values, so the next booking begins with the saved
        // shipper.
        if (mPreference.getShipperEnable()) {
            mPreference.setShipperName("");
            mPreference.setShipperPhone("");
            mPreference.setShipperAddr("");
            mPreference.setShipperPincode("");
            mPreference.setShipperCity("");
            mPreference.setShipperState("");
            mPreference.setShipperCountry("");
            mPreference.setShipperAccountCode("");
            mPreference.setShipperEmail("");

        } else {
            mPreference.setShipperName(mPreference.getDefaultstrShipperName());
            mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
            mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
            mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
            mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
            mPreference.setShipperState(mPreference.getDefaultstrShipperState());
            mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
            mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
            mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());
        }

        mPreference.setConsigneeName("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeAccountCode("");
        mPreference.setConsigneeEmail("");


    }


    /**
     * Shows a themed message dialog and acts on its OK button by okClickFlag: 1 only dismisses, 2
     * restarts at SplashScreenActivity, and 4 adds a Cancel button and on OK goes to LoginActivity
     * with the task cleared. Any other value returns from the OK handler without dismissing, so
     * the dialog stays open.
     */
    private void alertDialog(String message, int okClickFlag) {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = MainActivity.this.getWindow();


        // The dialog width follows the activity's visible frame rather than the full screen; with
        // a frame 1080 pixels wide, the dialog is (int)(1080 * 0.9) = 972 pixels wide and as tall
        // as its content.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout(
                (int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtLabelMessage = (TextView) dialog.findViewById(R.id.txtLabelMessage);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        // Stays null unless flag 4 shows the Cancel button, and the later null check uses this to
        // decide whether to attach a Cancel listener.
        TextView txtCancel = null;
        View viewMiddle;
        String fontFile = mPreference.getFontFilePath();
        String fontFileBold = mPreference.getBoldFontFilePath();
        if (okClickFlag == 4) {
            txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
            viewMiddle = (View) dialog.findViewById(R.id.viewMiddle);
            txtCancel.setTypeface(Typeface.createFromAsset(getAssets(), fontFileBold));
            txtCancel.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.VISIBLE);
            // Giving OK and Cancel the same 0.5 weight makes them split the free space of their
            // LinearLayout parent evenly; one params object is shared by both views.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            lp.gravity = Gravity.CENTER;
            txtOk.setLayoutParams(lp);
            txtCancel.setLayoutParams(lp);
        }
        // Each call creates a fresh Typeface from the font paths stored in preferences, so these
        // paths must name files present in the app's assets.
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), fontFileBold));
        txtLabelMessage.setTypeface(Typeface.createFromAsset(getAssets(), fontFile));
        txtOk.setTypeface(Typeface.createFromAsset(getAssets(), fontFileBold));
        txtLabelMessage.setText(message);


        if (txtCancel != null) {
            txtCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        txtOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // okClickFlag can be read inside the anonymous listener because the parameter is
                // never reassigned, which makes it effectively final.
                switch (okClickFlag) {
                    case 1:
                        break;

                    case 2:
                        Intent intent = new Intent(MainActivity.this, SplashScreenActivity.class);
                        // NEW_TASK with CLEAR_TOP starts the splash screen, and this activity is
                        // then finished so that back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        MainActivity.this.finish();
                        break;

                    // Back-press confirmation: this activity is finished and LoginActivity starts
                    // with CLEAR_TASK, so the whole back stack is dropped; unlike callLogout, no
                    // stored fields are blanked.
                    case 4:

                        finish();
                        Intent i = new Intent(getBaseContext(), LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        dialog.dismiss();
                        return;

                    default:
                        return;

                }
                // Reached only from case 1 and case 2, because case 4 dismisses the dialog itself
                // before returning and the default branch returns early.
                dialog.dismiss();

            }
        });
    }


    /**
     * Builds a new CheckInternet on each call and returns its connectivity answer.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(this);
        return checkInternet.checkInternetConnection();

    }


    private void regFirebaseEvent() {

    }

    /**
     * Opens BookingActivity only when the booking permission flag is set; from this screen the
     * CallFromSchedule extra is always false.
     */
    private void callBookingActivity() {
        if (mPreference.getBookingLogin()) {
            Intent intent = new Intent(getBaseContext(), BookingActivity.class);
            intent.putExtra("CallFromSchedule", false);
            startActivity(intent);
        } else {
            alertDialog(getResources().getString(R.string.access_denied), 1);
        }
    }

    private void callTrackingActivity() {
        if (mPreference.getTrackingLogin()) {
            Intent trackingIntent = new Intent(getBaseContext(), ListTrackActivity.class);
            trackingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The flag is written to preferences before startActivity, so it is already stored
            // when the tracking list starts.
            mPreference.setCallFromBooking(false);
            startActivity(trackingIntent);
        } else {
            alertDialog(getResources().getString(R.string.access_denied), 1);
        }
    }

    private void callScheduleActivity() {
        if (mPreference.getScheduleLogin()) {
            Intent intent = new Intent(getBaseContext(), WeeklyWeeklyScheduleActivity.class);
            startActivity(intent);
        } else {
            alertDialog(getResources().getString(R.string.access_denied), 1);
        }
    }

    /**
     * Gated by the booking flag rather than a quote flag, so a user without booking access is
     * refused here, even though callQuickQuoteActivity opens the same QuickQuoteActivity without
     * any check.
     */
    private void callQuoteActivity() {
        if (mPreference.getBookingLogin()) {
            Intent intent = new Intent(getBaseContext(), QuickQuoteActivity.class);
            startActivity(intent);
        } else {
            alertDialog(getResources().getString(R.string.access_denied), 1);
        }
    }

    private void callContactActivity() {
        if (mPreference.getContactLogin()) {
            Intent intent = new Intent(getBaseContext(), ContactActivity.class);
            startActivity(intent);
        } else {
            alertDialog(getResources().getString(R.string.access_denied), 1);
        }
    }

    private void callQuickQuoteActivity() {
        Intent intent = new Intent(getBaseContext(), QuickQuoteActivity.class);
        startActivity(intent);
    }

    /**
     * Chooses icon images from the current flags: a granted permission shows the normal icon and a
     * missing one shows a substitute image; for example, scheduleLogin false swaps imgSchedule to
     * ic_top_nrate_check. It needs the ImageView fields that setUI assigns first.
     */
    private void setData() {

        Context applicationContext = getApplicationContext();
        final String strLoginName = mPreference.getLoginName();
        String strFontPath = mPreference.getFontFilePath();
        final boolean menuLogin = mPreference.getMenuLogin();
        final boolean bookingLogin = mPreference.getBookingLogin();
        final boolean trackingLogin = mPreference.getTrackingLogin();
        final boolean scheduleLogin = mPreference.getScheduleLogin();
        final boolean contactLogin = mPreference.getContactLogin();
        final String strAppversion = mPreference.getAppVersion();

        txtbooking = (TextView) findViewById(R.id.txtbooking2);
        // ManagerService.IsLogoutAccess is a static flag shared across the app; when it is true,
        // the booking slot shows a logout icon and the rate slot a quick-quote icon.
        if (ManagerService.IsLogoutAccess) {
            imgBooking.setImageResource(R.drawable.ic_log_out);
            imgRate.setImageResource(R.drawable.ic_quick_quote);
        } else {
            imgBooking.setImageResource(R.drawable.ic_booking);
            imgRate.setImageResource(R.drawable.ic_rate_checkout);
        }

        if (trackingLogin) {
            imgTracking.setImageResource(R.drawable.ic_tracking);
        } else {
            imgTracking.setImageResource(R.drawable.ic_top_rate_check);
        }


        if (scheduleLogin) {
            imgSchedule.setImageResource(R.drawable.ic_schedule);
        } else {
            imgSchedule.setImageResource(R.drawable.ic_top_nrate_check);
        }

        if (contactLogin) {
            imgContact.setImageResource(R.drawable.ic_support);
        } else {
            imgContact.setImageResource(R.drawable.ic_infomation);
        }

    }

    /**
     * Must run after setContentView, because every lookup here is by view id; it also creates
     * mPreference, which setData and the click handlers depend on.
     */
    private void setUI() {
        mPreference = new AppPreference(this);
        LinearLayout llFooterBooking = (LinearLayout) findViewById(R.id.llfooterbooking);
        LinearLayout llFooterTracking = (LinearLayout) findViewById(R.id.llfootertracking);
        LinearLayout llFooterSchedule = (LinearLayout) findViewById(R.id.llfooterschedule);
        LinearLayout llFooterQuote = (LinearLayout) findViewById(R.id.llfooterquote);
        LinearLayout llFooterSupport = (LinearLayout) findViewById(R.id.llfootersupport);
        LinearLayout llFooterQuickQuote = (LinearLayout) findViewById(R.id.llfooterquickquote);
        ImageView imgLogout = (ImageView) findViewById(R.id.imgHomeLogout);
        imgBooking = (ImageView) findViewById(R.id.imgbooking1);
        imgTracking = (ImageView) findViewById(R.id.imgTracking);
        imgSchedule = (ImageView) findViewById(R.id.imgSchedule);
        imgContact = (ImageView) findViewById(R.id.imgContact);
        imgRate = (ImageView) findViewById(R.id.imgQuote);
        TextView txtLoginName = (TextView) findViewById(R.id.lblShipperName);
        txtLoginName.setText(mPreference.getLoginName());
        txtbooking = (TextView) findViewById(R.id.txtbooking2);

        TextView txtRateCheck = (TextView) findViewById(R.id.txtrate1);
        TextView txtTracking = (TextView) findViewById(R.id.txttracking2);
        TextView txtappversion = (TextView) findViewById(R.id.txtversion);
        TextView txtSchedule = (TextView) findViewById(R.id.txtsecheduler6);
        TextView txtContact = (TextView) findViewById(R.id.txtsupport6);

        // All seven labels use the bold font path from preferences, and each gets its own Typeface
        // created from assets.
        txtbooking.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtRateCheck.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtLoginName.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtTracking.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtSchedule.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtappversion.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        txtContact.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

        // Every footer view and the logout icon route to this activity's onClick, which dispatches
        // by view id.
        llFooterBooking.setOnClickListener(this);
        llFooterTracking.setOnClickListener(this);
        llFooterSchedule.setOnClickListener(this);
        llFooterQuote.setOnClickListener(this);
        llFooterSupport.setOnClickListener(this);
        llFooterQuickQuote.setOnClickListener(this);
        imgLogout.setOnClickListener(this);
        regFirebaseEvent();
        // Called last because it reads the ImageView fields assigned above.
        setData();

    }

    @Override
    public void onBackPressed() {

        // Back press never closes the screen directly; it shows the flag-4 dialog, whose OK
        // finishes this activity and opens login and whose Cancel only dismisses.
        alertDialog(getResources().getString(R.string.closeapp), 4);
    }


    @Override
    public void onClick(View v) {
        // Ids not listed fall to the default branch and are ignored.
        switch (v.getId()) {
            case R.id.llfooterbooking:
                callBookingActivity();
                break;

            case R.id.llfootertracking:
                callTrackingActivity();
                break;

            case R.id.llfooterschedule:
                callScheduleActivity();
                break;

            case R.id.llfooterquote:
                callQuoteActivity();
                break;

            case R.id.llfootersupport:
                callContactActivity();
                break;

            case R.id.llfooterquickquote:
                callQuickQuoteActivity();
                break;

            // onCreate later sets its own listener on this icon, which replaces this activity as
            // its click listener; both paths end in callLogout.
            case R.id.imgHomeLogout:
                callLogout();
                break;

            default:
                break;

        }
    }

    /**
     * Clears the booking draft, then the saved default shipper, the agent descriptions and the SHC
     * code, then the shipper fields again, so after logout every shipper field is empty whatever
     * getShipperEnable returned. It then finishes and opens LoginActivity as a fresh task. Any
     * exception is only printed, and if one occurs before finish, the user stays on this screen
     * with only the fields cleared so far.
     */
    final void callLogout() {

        try {

            ClearAllFields();

            mPreference.setDefaultstrShipperName("");
            mPreference.setDefaultstrShipperTelephone("");
            mPreference.setDefaultstrShipperAddress("");
            mPreference.setDefaultstrShipperPincode("");
            mPreference.setDefaultstrShipperCity("");
            mPreference.setDefaultstrShipperState("");
            mPreference.setDefaultstrShipperCountry("");
            mPreference.setDefaultstrShipperAccountCode("");
            mPreference.setDefaultstrShipperEmail("");
            mPreference.setSHCCode("");

            mPreference.setDest("");
            mPreference.setAgentCode("");


            mPreference.setAgentCodeDesc("");
            mPreference.setStrAgentCodeDesc("");

            // ClearAllFields may have copied the defaults into these fields, so blanking them
            // again after the defaults were emptied leaves nothing from the previous user.
            mPreference.setShipperName("");
            mPreference.setShipperAddr("");
            mPreference.setShipperPhone("");
            mPreference.setShipperPincode("");
            mPreference.setShipperCity("");
            mPreference.setShipperState("");
            mPreference.setShipperCountry("");
            mPreference.setShipperEmail("");
            mPreference.setShipperAccountCode("");
            mPreference.setSHCCode("");
            finish();
            Intent i = new Intent(getBaseContext(), LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back from
            // login cannot reach this screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Order matters here: the layout is set before setUI looks up views, and the grid adapter and
     * item listener are attached only after the label list is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_kenburns);
        setUI();

       KenBurnsView mImg=(KenBurnsView)findViewById(R.id.images);

        GridView gridview = (GridView) findViewById(R.id.ViewGridList);
        ImageView imgout = (ImageView) findViewById(R.id.imgHomeLogout);
        // Replaces the instance made in setUI with a new AppPreference built on the same activity
        // context.
        mPreference = new AppPreference(this);
        mListMenu = new ArrayList<String>();
        mListMenu.add("Booking");
        mListMenu.add("Tracking");
        mListMenu.add("Schedule");
        mListMenu.add("Contact");

        // AdapterMenu receives the same list object that onItemClick indexes, which keeps grid
        // positions and labels aligned.
        gridview.setAdapter(new AdapterMenu(this, mListMenu));

        AccelerateDecelerateInterpolator decelerateInterpolator =
                new AccelerateDecelerateInterpolator();

        // Each pan-and-zoom transition over the background image lasts 5000 ms and eases in and
        // out through the interpolator.
        RandomTransitionGenerator generator = new RandomTransitionGenerator(5000, decelerateInterpolator);
        mImg.setTransitionGenerator(generator);


        gridview.setOnItemClickListener(this);
        // This anonymous listener replaces the one set in setUI for the same view.
        imgout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callLogout();
            }
        });


    }

    /**
     * Maps a grid tap to its label and checks the matching permission. Each label is compared
     * case-insensitively in its own if, and because the four labels differ, at most one branch
     * runs per tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String strMenuItem = mListMenu.get(position);
        // The flags are read again on every tap, so a permission changed in preferences takes
        // effect on the next tap without recreating the screen.
        final boolean bookingLogin = mPreference.getBookingLogin();
        final boolean trackingLogin = mPreference.getTrackingLogin();
        final boolean scheduleLogin = mPreference.getScheduleLogin();
        final boolean contactLogin = mPreference.getContactLogin();

        if (strMenuItem.equalsIgnoreCase("Booking")) {
            if (bookingLogin) {
                Intent i = new Intent(getBaseContext(), BookingActivity.class);
                i.putExtra("CallFromSchedule", false);
                startActivity(i);
            } else {
                alertDialog(getResources().getString(R.string.access_denied), 1);
            }

        }

        if (strMenuItem.equalsIgnoreCase("Tracking")) {
            if (trackingLogin) {
                Intent trackingIntent = new Intent(getBaseContext(), ListTrackActivity.class);
                trackingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mPreference.setCallFromBooking(false);
                startActivity(trackingIntent);
            } else {
                alertDialog(getResources().getString(R.string.access_denied), 1);
            }
        }

        if (strMenuItem.equalsIgnoreCase("Schedule")) {
            if (scheduleLogin) {
                Intent intent = new Intent(getBaseContext(), WeeklyWeeklyScheduleActivity.class);
                startActivity(intent);
            } else {
                alertDialog(getResources().getString(R.string.access_denied), 1);
            }
        }


        if (strMenuItem.equalsIgnoreCase("Contact")) {
            if (contactLogin) {
                Intent contactintent = new Intent(getBaseContext(), ContactActivity.class);
                startActivity(contactintent);
            } else {
                alertDialog(getResources().getString(R.string.access_denied), 1);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including returns from the screens opened here, so turning on a
        // VPN while away brings up the alert on return.
        if (Utility.checkVPNActivated(this)) {
            Utility.showVPNAlert(MainActivity.this);
        }
    }

    /**
     * Sets the grid's layout height to one measured item height times the number of rows. The row
     * count is ceil(items / columns) when items exceed columns and one row otherwise, so the four
     * menu labels in four columns give a single row. Returns without change when the grid has no
     * adapter.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null)
            return;

        int items = listAdapter.getCount();
        int rows;

        // Only the first item is built and measured, so every cell is taken to be that item's
        // height, and the adapter must hold at least one item.
        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 for both axes, so the item
        // reports its natural height.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        float x;
        if (items > columns) {
            // Integer division happens before the float assignment and rounds up; for example
            // 4 items in 3 columns gives (4 + 2) / 3 = 2, so rows = 2 and the height is twice one item.
            x = (items + columns - 1) / columns;
            rows = (int) x;
            totalHeight *= rows;
        }

        // Row spacing and grid padding are not added, so the height is exactly rows times the item
        // height.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

}
