/*
 * Runs the shipper's main screen: a bottom navigation bar that swaps five tab fragments (booking,
 * tracking, schedule, arrival, contact) inside one container, allowing only the activities named
 * in the menu JSON stored in AppPreference. onCreate reads the caller's extras to choose a
 * starting tab, or else opens the first allocated menu, and only after that registers the tab
 * listener, which checks allocation and guest status before calling the matching funX method. Each
 * tab switch ends in loadFragment, which reuses a fragment already on the back stack by class name
 * or else replaces the container and pushes a new entry. The logout confirmation, the
 * missing-permission notice and the guest login prompt are shown by alertDialog, whose integer
 * code chooses the buttons and what OK does, while callLogout and ClearAllFields reset the stored
 * booking, shipper and consignee fields. Schedule and rate screens call back through
 * CallbackManager to switch to the booking tab.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Fragment.ArrivalFragment;
import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.Fragment.FragmentContact;
import com.valtetix.indigoshipperapp.Fragment.ScheduleFragment;
import com.valtetix.indigoshipperapp.Fragment.TrackingFragment;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleListClickListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjLoginMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityShipperMain extends BaseActivity implements View.OnClickListener, InterfaceRateToBooking, InterfaceScheduleListClickListener {

    /**
     * Bottom bar whose item ids select the tab; its listener is attached at the end of onCreate,
     * so selections made earlier in onCreate do not run the permission checks.
     */
    private BottomNavigationView navigation;
    /**
     * Image, text and layout views used by the bookTap family to highlight one tab and dim the
     * rest.
     */
    private ImageView imgArrival, imgBooking, imgSchedule, imgTracking, imgContact, imgLogout, imghome;
    private TextView txtArrival, txtTracking, txtSchedule, txtBooking, txtContact;
    private LinearLayout lytArrival, lytBooking, lytTracking, lytSchedule, lytContact;
    /**
     * Activity names taken from the stored login menu in onCreate; isMenuPresent searches this
     * list to decide which tabs the user may open.
     */
    private ArrayList<String> mListMenu;

    /**
     * Preference store created in onCreate; it supplies the menu JSON, guest flags, fonts and
     * every booking field that the logout methods clear.
     */
    AppPreference mPreference;

    /**
     * Set in onCreate when the caller asked for a specific tab; it skips the first-allocation load
     * and chooses the back-press branch.
     */
    private boolean isFromHome = false;
    // 1-Booking, 2-Tracking, 3-Schedule, 4-Arrival, 5-Contact
    private int loadMenu = 0;

    /**
     * Letter from the INTENTTO extra; "B", "A" and "S" override loadMenu with 1, 4 and 3.
     */
    private String redirectTo = "";
    /**
     * Set to "B" or "A" just before the guest login prompt, so that LoginActivity receives the tab
     * the guest tried to open.
     */
    String isBooking = "";

    /**
     * True only when the screen was opened from a rate result; funBooking then passes the stored
     * bundle to BookingFragment.
     */
    private boolean isFromQuote = false;

    @Override
    protected void onDestroy() {
        // Clears the dimension entry through the inherited preference object, so dimensions
        // entered here do not carry over to the next launch.
        super.onDestroy();

        preference.setDimension("");

        // The VPN check and its alert run only on API 21 and above; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Utility.checkVPNActivated(ActivityShipperMain.this)) {
                Utility.showVPNAlert(ActivityShipperMain.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same VPN check runs on every return to the foreground, so a VPN switched on while
        // the app was in the background is caught here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Utility.checkVPNActivated(ActivityShipperMain.this)) {
                Utility.showVPNAlert(ActivityShipperMain.this);
            }
        }
    }

    // Open the tab requested by the caller
    private void loadMenuFromHome(int option) {
        // Codes follow the loadMenu mapping (1 Booking, 2 Tracking, 3 Schedule, 4 Arrival, 5
        // Contact); any other value leaves the screen empty. When called from onCreate the
        // listener is not yet registered, so setSelectedItemId only moves the highlight and funX
        // is the single fragment load.
        switch (option) {
            case 1:
                funBooking();
                navigation.setSelectedItemId(R.id.navigation_booking);
                break;

            case 2:
                funTracking();
                navigation.setSelectedItemId(R.id.navigation_tracking);
                break;

            case 3:
                funSchedule();
                navigation.setSelectedItemId(R.id.navigation_schedules);
                break;

            case 4:
                funArrival();
                navigation.setSelectedItemId(R.id.navigation_arrival);
                break;

            case 5:
                funContact();
                navigation.setSelectedItemId(R.id.navigation_contact);
                break;

            default:

                break;
        }
    }

    /**
     * Shows a top-anchored welcome snackbar that uses the custom_snackbar layout instead of the
     * standard text.
     */
    private void loginSnakebar() {

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);

        // Access the Snackbar's layout
        View view = snackbar.getView();

        // Access the Snackbars contentView so we can add our Custom View to it
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        // Hide actual text
        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        // The built-in text is made invisible rather than removed, so the snackbar keeps its
        // layout while the custom view, inserted at index 0, shows the message.
        textView.setVisibility(View.INVISIBLE);

        // Inflate our custom view
        LayoutInflater inflater = LayoutInflater.from(ActivityShipperMain.this);
        View snackView = inflater.inflate(R.layout.custom_snackbar, null);
        TextView txtMsgLogin = (TextView) snackView.findViewById(R.id.txtMsgLogin);
        // Message built from the stored login name, for example "Welcome " followed by that name.
        txtMsgLogin.setText("Welcome " + mPreference.getLoginName());

        // Add custom view to existing snackbar view
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.addView(snackView, 0);

        // Configure the Snackbar's layout view
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Gravity TOP moves the snackbar from its default bottom position to the top of the
        // content frame.
        params.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(params);

        snackbar.show();
    }

    // check if menu is allocated to the user
    final boolean isMenuPresent(String strMenu) {
        // Comparison ignores case, so a stored "booking" matches "Booking"; an empty list always
        // yields false.
        if (mListMenu.size() > 0) {
            for (int i = 0; i < mListMenu.size(); i++) {
                if (strMenu.equalsIgnoreCase(mListMenu.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks the booking item selected and the other four unselected, then loads a fresh
     * BookingFragment.
     */
    final void funBooking() {

        MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
        MenuItem menuTracking = navigation.getMenu().findItem(R.id.navigation_tracking);
        MenuItem menuSchedule = navigation.getMenu().findItem(R.id.navigation_schedules);
        MenuItem menuArrival = navigation.getMenu().findItem(R.id.navigation_arrival);
        MenuItem menuContact = navigation.getMenu().findItem(R.id.navigation_contact);

        menuBooking.setIcon(R.drawable.bottom_tab_booking_sel);
        menuTracking.setIcon(R.drawable.bottom_tab_track);
        menuSchedule.setIcon(R.drawable.bottom_tab_schedule);
        menuArrival.setIcon(R.drawable.bottom_tab_arrival);
        menuContact.setIcon(R.drawable.bottom_tab_agents);

        BookingFragment bookingfragment = null;
        // The rate quote bundle is attached only when the screen came from a rate result and
        // onCreate built the bundle; otherwise the fragment starts with no arguments.
        if (isFromQuote && bundle != null) {
            bookingfragment = new BookingFragment();
            bookingfragment.setArguments(bundle);
        } else {
            bookingfragment = new BookingFragment();
        }
        // The tag keeps its single quotes because loadFragment compares against exactly
        // "'Booking'".
        loadFragment(bookingfragment, "'Booking'");
    }

    /**
     * Same icon pattern as funBooking, with tracking selected, followed by a TrackingFragment
     * load.
     */
    final void funTracking() {

        MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
        MenuItem menuTracking = navigation.getMenu().findItem(R.id.navigation_tracking);
        MenuItem menuSchedule = navigation.getMenu().findItem(R.id.navigation_schedules);
        MenuItem menuArrival = navigation.getMenu().findItem(R.id.navigation_arrival);
        MenuItem menuContact = navigation.getMenu().findItem(R.id.navigation_contact);

        menuBooking.setIcon(R.drawable.bottom_tab_booking_not_sel);
        menuTracking.setIcon(R.drawable.bottom_tab_track_sel);
        menuSchedule.setIcon(R.drawable.bottom_tab_schedule);
        menuArrival.setIcon(R.drawable.bottom_tab_arrival);
        menuContact.setIcon(R.drawable.bottom_tab_agents);

        TrackingFragment trackingfragment = new TrackingFragment();
        loadFragment(trackingfragment, "'Tracking");
    }

    /**
     * Highlights the schedule item and loads a ScheduleFragment through loadFragment.
     */
    final void funSchedule() {

        MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
        MenuItem menuTracking = navigation.getMenu().findItem(R.id.navigation_tracking);
        MenuItem menuSchedule = navigation.getMenu().findItem(R.id.navigation_schedules);
        MenuItem menuArrival = navigation.getMenu().findItem(R.id.navigation_arrival);
        MenuItem menuContact = navigation.getMenu().findItem(R.id.navigation_contact);

        menuBooking.setIcon(R.drawable.bottom_tab_booking_not_sel);
        menuTracking.setIcon(R.drawable.bottom_tab_track);
        menuSchedule.setIcon(R.drawable.bottom_tab_schedule_sel);
        menuArrival.setIcon(R.drawable.bottom_tab_arrival);
        menuContact.setIcon(R.drawable.bottom_tab_agents);

        ScheduleFragment schedulefragment = new ScheduleFragment();
        loadFragment(schedulefragment, "Schedule");
    }

    /**
     * Highlights the arrival item and loads an ArrivalFragment.
     */
    final void funArrival() {

        MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
        MenuItem menuTracking = navigation.getMenu().findItem(R.id.navigation_tracking);
        MenuItem menuSchedule = navigation.getMenu().findItem(R.id.navigation_schedules);
        MenuItem menuArrival = navigation.getMenu().findItem(R.id.navigation_arrival);
        MenuItem menuContact = navigation.getMenu().findItem(R.id.navigation_contact);

        menuBooking.setIcon(R.drawable.bottom_tab_booking_not_sel);
        menuTracking.setIcon(R.drawable.bottom_tab_track);
        menuSchedule.setIcon(R.drawable.bottom_tab_schedule);
        menuArrival.setIcon(R.drawable.bottom_tab_arrival_sel);
        menuContact.setIcon(R.drawable.bottom_tab_agents);

        ArrivalFragment arrivalfragment = new ArrivalFragment();
        loadFragment(arrivalfragment, "Arrivals");
    }

    /**
     * Highlights the contact item, which uses its own selected drawable, and loads a
     * FragmentContact.
     */
    final void funContact() {

        MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
        MenuItem menuTracking = navigation.getMenu().findItem(R.id.navigation_tracking);
        MenuItem menuSchedule = navigation.getMenu().findItem(R.id.navigation_schedules);
        MenuItem menuArrival = navigation.getMenu().findItem(R.id.navigation_arrival);
        MenuItem menuContact = navigation.getMenu().findItem(R.id.navigation_contact);

        menuBooking.setIcon(R.drawable.bottom_tab_booking_not_sel);
        menuTracking.setIcon(R.drawable.bottom_tab_track);
        menuSchedule.setIcon(R.drawable.bottom_tab_schedule);
        menuArrival.setIcon(R.drawable.bottom_tab_arrival);
        menuContact.setIcon(R.drawable.bottom_contact_tab);

        FragmentContact contact = new FragmentContact();
        loadFragment(contact, "Contact");
    }

    /**
     * Handler for a separate row of booking image and text views: it colours booking with
     * colorPrimary, resets the other four to tab_text_color and loads a BookingFragment with the
     * "'Booking'" tag.
     */
    private void bookTap() {

        imgBooking.setImageResource(R.drawable.bottom_booking_selected);
        txtBooking.setTextColor(getResources().getColor(R.color.colorPrimary));

        imgTracking.setImageResource(R.drawable.bottom_tab_track);
        imgSchedule.setImageResource(R.drawable.bottom_schedules_not_selected);
        imgArrival.setImageResource(R.drawable.bottom_arrivals_not_selected);
        imgContact.setImageResource(R.drawable.bottom_agents_not_selected);

        txtTracking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtSchedule.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtArrival.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtContact.setTextColor(getResources().getColor(R.color.tab_text_color));

        BookingFragment bookingfragment = new BookingFragment();
        loadFragment(bookingfragment, "'Booking'");
    }

    /**
     * Like bookTap, but it highlights the tracking image and text and loads a TrackingFragment.
     */
    private void trackTap() {

        imgTracking.setImageResource(R.drawable.bottom_tab_track_sel);
        txtTracking.setTextColor(getResources().getColor(R.color.colorPrimary));

        imgBooking.setImageResource(R.drawable.bottom_booking_not_selected);
        imgSchedule.setImageResource(R.drawable.bottom_schedules_not_selected);
        imgArrival.setImageResource(R.drawable.bottom_arrivals_not_selected);
        imgContact.setImageResource(R.drawable.bottom_agents_not_selected);

        txtBooking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtSchedule.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtArrival.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtContact.setTextColor(getResources().getColor(R.color.tab_text_color));

        TrackingFragment trackingfragment = new TrackingFragment();
        loadFragment(trackingfragment, "'Tracking");
    }

    /**
     * Highlights the schedule view pair, dims the rest and loads a ScheduleFragment.
     */
    private void scheduleTap() {

        imgSchedule.setImageResource(R.drawable.bottom_schedules_selected);
        txtSchedule.setTextColor(getResources().getColor(R.color.colorPrimary));

        imgBooking.setImageResource(R.drawable.bottom_booking_not_selected);
        imgTracking.setImageResource(R.drawable.bottom_tab_track);
        imgArrival.setImageResource(R.drawable.bottom_arrivals_not_selected);
        imgContact.setImageResource(R.drawable.bottom_agents_not_selected);

        txtBooking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtTracking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtArrival.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtContact.setTextColor(getResources().getColor(R.color.tab_text_color));

        ScheduleFragment schedulefragment = new ScheduleFragment();
        loadFragment(schedulefragment, "Schedule");
    }

    /**
     * Highlights the arrival view pair and loads an ArrivalFragment under the tag "Schedule".
     */
    private void arrivalTap() {

        imgArrival.setImageResource(R.drawable.bottom_arrivals_selected);
        txtArrival.setTextColor(getResources().getColor(R.color.colorPrimary));

        imgBooking.setImageResource(R.drawable.bottom_booking_not_selected);
        imgTracking.setImageResource(R.drawable.bottom_tab_track);
        imgSchedule.setImageResource(R.drawable.bottom_schedules_not_selected);
        imgContact.setImageResource(R.drawable.bottom_agents_not_selected);

        txtBooking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtTracking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtSchedule.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtContact.setTextColor(getResources().getColor(R.color.tab_text_color));

        ArrivalFragment arrivalfragment = new ArrivalFragment();
        loadFragment(arrivalfragment, "Schedule");
    }

    /**
     * Highlights the contact view pair and loads a FragmentContact.
     */
    private void contactTap() {

        imgContact.setImageResource(R.drawable.bottom_agents);
        txtContact.setTextColor(getResources().getColor(R.color.colorPrimary));

        imgBooking.setImageResource(R.drawable.bottom_booking_not_selected);
        imgTracking.setImageResource(R.drawable.bottom_tab_track);
        imgSchedule.setImageResource(R.drawable.bottom_schedules_not_selected);
        imgArrival.setImageResource(R.drawable.bottom_arrivals_not_selected);

        txtBooking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtTracking.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtSchedule.setTextColor(getResources().getColor(R.color.tab_text_color));
        txtArrival.setTextColor(getResources().getColor(R.color.tab_text_color));

        FragmentContact arrivalfragment = new FragmentContact();
        loadFragment(arrivalfragment, "Contact");
    }

    public void loadFragment(Fragment fragment, String tag) {
        // load fragment
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // With flags 0 the pop stops at the most recent entry with this name and leaves it on top.
        // For example, with a stack of Booking, Tracking, Schedule, loading Tracking pops Schedule
        // and shows the existing Tracking, and the new instance passed in is discarded.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped){ //fragment not in back stack, create it.
            FragmentTransaction transaction = manager.beginTransaction();
            // Only runs when no entry with this class name exists: the container is replaced and
            // the transaction is recorded under the class name so a later call can pop back to it.
            transaction.replace(R.id.fragment_container, fragment, tag);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }

        // For the "'Booking'" tag a second, empty transaction is committed under the same name,
        // which adds one more back-stack entry without changing the shown fragment.
        if(tag.equalsIgnoreCase("'Booking'")) {
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.addToBackStack(fragment.getClass().getName());
            fragmentTransaction1.commit();
        }
    }

    private OnBackStackChangedListener backStackListener;

    @Override
    public void onBackPressed() {
        // A screen opened for a specific tab always leaves through the home branch below;
        // otherwise Back first returns to Booking.
        if(!isFromHome) {
            // When the screen was not opened from home, Back from another tab returns to Booking
            // if the user holds it. Otherwise the home branch below is taken.
            FragmentManager fm = getSupportFragmentManager();
            // The instanceof test keeps Back pressed on Booking from reloading Booking, so that
            // press reaches the home branch instead.
            if (fm.getBackStackEntryCount() > 0 && isMenuPresent("Booking")
                    && !(fm.findFragmentById(R.id.fragment_container) instanceof BookingFragment)) {
                BookingFragment bookingfragment = new BookingFragment();
                loadFragment(bookingfragment, "'Booking'");
                // Once the listener is registered, setSelectedItemId also runs it, so the booking
                // branch of the listener executes after this load.
                navigation.setSelectedItemId(R.id.navigation_booking);
            } else {
                // This activity is finished before ActivityHome is started. ISFROMLOGIN is true
                // for signed-in users and false for guests.
                finish();
                boolean isFromLogin = !mPreference.getGuestLogin();

                startActivity(new Intent(ActivityShipperMain.this, ActivityHome.class).putExtra("ISFROMLOGIN", isFromLogin).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
        else {
            // The default back handling runs first, and ActivityHome is then started even when a
            // fragment was only popped from the back stack.
            super.onBackPressed();
            boolean isFromLogin = !mPreference.getGuestLogin();
            startActivity(new Intent(ActivityShipperMain.this, ActivityHome.class).putExtra("ISFROMLOGIN", isFromLogin).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Rate quote fields copied from the launching intent in onCreate, holding ten string keys that
     * BookingFragment reads as arguments.
     */
    private Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The white status bar is replaced with black below API 23, where dark status bar icons
        // are not available and white icons would not show on white.
        getWindow().setStatusBarColor(Color.WHITE);
        super.setTheme(R.style.AppThemeOther_NoActionBar);
        if (Build.VERSION.SDK_INT < 23) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Any exception during setup is only printed, which can leave the screen without a tab or
        // without a listener.
        try {

            setContentView(R.layout.activity_shiper_main);

            mPreference = new AppPreference(this);
            navigation = findViewById(R.id.bottom_navigation);
            imgLogout = findViewById(R.id.imgLogout);
            imghome = findViewById(R.id.imghome);
            imghome.setOnClickListener(this);

            // Guests have no logout button, so callLogout is reached only by signed-in users or
            // through the no-permission dialog.
            if (mPreference.getGuestLogin()) {
                imgLogout.setVisibility(View.GONE);
            } else {
                imgLogout.setVisibility(View.VISIBLE);
            }

            mListMenu = new ArrayList<>();

            String listMenu = mPreference.getMenuList();
            Type type = new TypeToken<ArrayList<ObjLoginMenu>>() {
            }.getType();
            // Gson returns null for a null or empty stored string, so menulist may be null and is
            // checked before use below.
            ArrayList<ObjLoginMenu> menulist = new Gson().fromJson(listMenu, type);

            if (getIntent().getExtras() != null) {
                try {
                    // A rate result copies the quote fields into bundle and requests the booking
                    // tab (loadMenu 1); the inner try keeps a failure here from skipping the
                    // redirect handling below.
                    if (getIntent().getBooleanExtra("isFromRate", false)) {
                        Intent quotIntent = getIntent();
                        bundle = new Bundle();
                        bundle.putString("Origin", quotIntent.getStringExtra("Origin"));
                        bundle.putString("Destination", quotIntent.getStringExtra("Destination"));
                        bundle.putString("CommodityCode", quotIntent.getStringExtra("CommodityCode"));
                        bundle.putString("CommodityDescription", quotIntent.getStringExtra("CommodityDescription"));
                        bundle.putString("FlightDate", quotIntent.getStringExtra("FlightDate"));
                        bundle.putString("FlightNo", quotIntent.getStringExtra("FlightNo"));
                        bundle.putString("Pieces", quotIntent.getStringExtra("Pieces"));
                        bundle.putString("GrossWt", quotIntent.getStringExtra("GrossWt"));
                        bundle.putString("ChargeWt", quotIntent.getStringExtra("ChargeWt"));
                        bundle.putString("multilegRoutes", quotIntent.getStringExtra("multilegRoutes"));

                        loadMenu = 1;
                        isFromQuote = getIntent().getBooleanExtra("isFromRate", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tab requested by the caller
                loadMenu = getIntent().getIntExtra("LoadMenu", loadMenu);
                redirectTo = getIntent().getStringExtra("INTENTTO");

                if (getIntent().getBooleanExtra("ISFROMLOGIN", false)) {
                    loginSnakebar();
                }

                // A redirect letter overrides LoadMenu. For example, LoadMenu 2 together with
                // INTENTTO "A" gives loadMenu 4, and the arrival tab opens.
                if (redirectTo != null) {
                    if (redirectTo.equalsIgnoreCase("B")) {
                        loadMenu = 1;
                    } else if (redirectTo.equalsIgnoreCase("A")) {
                        loadMenu = 4;
                    } else if (redirectTo.equalsIgnoreCase("S")) {
                        loadMenu = 3;
                    }
                }
                // isFromHome turns true only when extras were present and produced a positive
                // code; with no extras the first allocated menu is loaded instead.
                if (loadMenu > 0) {
                    isFromHome = true;
                }
            }

            // Only the activity names are kept, in server order, so index 0 below is the first
            // allocation.
            if (menulist != null) {
                for (int i = 0; i < menulist.size(); i++) {
                    mListMenu.add(menulist.get(i).getActivityName());
                }
            }

            if (!isFromHome) {
                if (menulist != null && !menulist.isEmpty()) {

                    // call first allocated menu in activity
                    String firstAllocation = mListMenu.get(0);

                    if (firstAllocation.equalsIgnoreCase("Booking")) {
                        funBooking();
                        navigation.setSelectedItemId(R.id.navigation_booking);
                    }
                    if (firstAllocation.equalsIgnoreCase("Tracking")) {
                        funTracking();
                        navigation.setSelectedItemId(R.id.navigation_tracking);
                    }
                    if (firstAllocation.equalsIgnoreCase("Schedule")) {
                        funSchedule();
                        navigation.setSelectedItemId(R.id.navigation_schedules);
                    }
                    if (firstAllocation.equalsIgnoreCase("Arrival")) {
                        funArrival();
                        navigation.setSelectedItemId(R.id.navigation_arrival);
                    }
                    if (firstAllocation.equalsIgnoreCase("Contact")) {
                        funContact();
                        navigation.setSelectedItemId(R.id.navigation_contact);
                    }
                }else {
                    // With no allocated menus the bar is hidden, and the code 5 dialog logs the
                    // user out when OK is pressed.
                    navigation.setVisibility(View.GONE);
                    alertDialog(getResources().getString(R.string.no_permission), 5);
                }
            }

            // Receive schedule and rate callbacks
            CallbackManager.getInstance().registerScheduleListClickListener(ActivityShipperMain.this);
            CallbackManager.getInstance().registerSetRateData(ActivityShipperMain.this);

            MenuItem menuBooking = navigation.getMenu().findItem(R.id.navigation_booking);
            menuBooking.setIcon(R.drawable.bottom_tab_booking_sel);

            if (loadMenu > 0) {
                // Runs after the first-allocation block, but only when isFromHome is true, and
                // that block is skipped in the same case, so exactly one of the two chooses the
                // starting tab.
                loadMenuFromHome(loadMenu);
            }
            // logout or goto login page
            imgLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLogout(false);
                }
            });
            // click listener of bottom tab navigation
            navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning false keeps the previous item highlighted, so a refused tab never
                    // appears selected.
                    switch (item.getItemId()) {
                        case R.id.navigation_booking:
                            // Booking is offered to any user with the allocation; signed-in users
                            // without it get the privilege notice, and guests without it are asked
                            // to log in with "B" remembered.
                            if (isMenuPresent("Booking")) {
                                funBooking();
                                return true;
                            } else if (!mPreference.getGuestLogin()) {
                                alertDialog(getResources().getString(R.string.no_privilege), 1);
                                return false;
                            } else {
                                isBooking = "B";
                                alertDialog("Do you want to Login?", 6);
                                return false;
                            }
                        case R.id.navigation_tracking:
                            if (isMenuPresent("Tracking")) {
                                funTracking();
                                return true;
                            } else {
                                alertDialog(getResources().getString(R.string.no_privilege), 1);
                                return false;
                            }
                        case R.id.navigation_schedules:
                            if (isMenuPresent("Schedule")) {
                                funSchedule();
                                return true;
                            } else {
                                alertDialog(getResources().getString(R.string.no_privilege), 1);
                                return false;
                            }
                        case R.id.navigation_arrival:
                            // The guest check comes before the allocation check, so guests are
                            // always prompted to log in for Arrival, even when the menu lists it.
                            if (!mPreference.getGuestLogin()) {
                                if (isMenuPresent("Arrival")) {
                                    funArrival();
                                    return true;
                                } else {
                                    alertDialog(getResources().getString(R.string.no_privilege), 1);
                                    return false;
                                }
                            } else {
                                isBooking = "A";
                                alertDialog("Do you want to Login?", 6);
                                return false;
                            }
                        case R.id.navigation_contact:
                            if (isMenuPresent("Contact")) {
                                funContact();
                                return true;
                            } else {
                                alertDialog(getResources().getString(R.string.no_privilege), 1);
                                return false;
                            }
                    }
                    // Ids outside the five tabs are accepted without loading anything.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isFinish false only a confirmation is shown, and the navigation happens from its OK
     * button; with true the screen leaves at once.
     */
    final void callLogout(boolean isFinish) {
        try {

            // ClearAllFields runs first. When shipper entry is disabled it copies the default
            // shipper values into the shipper fields, and the lines below then blank both the
            // defaults and those fields.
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

            // Both branches send guest users (getIsGuestUser equal to "true", ignoring case) to
            // ActivityHome and everyone else to LoginActivity; the finishing branch calls finish()
            // before starting the next activity.
            if (!isFinish) {
                alertDialog(getResources().getString(R.string.AlertMsgLogout), 4);
            } else {
                finish();
                if (mPreference.getIsGuestUser().equalsIgnoreCase("true")) {
                    startActivity(new Intent(ActivityShipperMain.this, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    startActivity(new Intent(ActivityShipperMain.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBooking:
                bookTap();
                break;

            case R.id.btnTracking:
                trackTap();
                break;

            case R.id.btnSchedule:
                scheduleTap();
                break;

            case R.id.btnArrival:
                arrivalTap();
                break;

            case R.id.btnAgent:
                contactTap();
                break;

            // The home icon rebuilds the task around ActivityHome, passing ISFROMLOGIN as true for
            // signed-in users and false for guests.
            case R.id.imghome:
                boolean isFromLogin = !mPreference.getGuestLogin();
                startActivity(new Intent(ActivityShipperMain.this, ActivityHome.class).putExtra("ISFROMLOGIN", isFromLogin).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }

    }

    /**
     * Resets the draft booking entry (route, agent, commodity, pieces, weights, flight,
     * dimensions, last AWB) and all consignee fields.
     */
    private void ClearAllFields() {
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

        // When shipper entry is enabled the shipper fields are blanked; otherwise they are
        // restored from the stored default shipper values.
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

    @Override
    public void setBookingFragment(final String origin, final String destination, final String flightNum, final String flightDate, final String CSR) {

        // Switching tabs goes through the listener, so the booking fragment is loaded only when
        // Booking is allocated; otherwise the privilege or login dialog appears.
        navigation.setSelectedItemId(R.id.navigation_booking);

        // Fragment transactions commit asynchronously, so the schedule data is forwarded to
        // booking 500 ms later, giving the new fragment time to attach.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallbackManager.getInstance().sendScheduleDataToBooking(origin, destination, flightNum, flightDate, CSR);
            }
        },500);
    }

    @Override
    public void setRateData(final String origin, final String destination, final String commCode, final String commDesc, final String flightDate, final String flightNum, final String pcs, final String gwt, final String cwt) {

        // Selects the booking tab through the same listener checks as a user tap.
        navigation.setSelectedItemId(R.id.navigation_booking);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },500);
    }

    final void alertDialog(final String strMsg, final int isFinish) {
        /* isFinish = 1 : Close dialog
         * isFinish = 4 : Confirm logout
         * isFinish = 5 : Logout and leave
         * isFinish = 6 : Ask to open LoginActivity
         */

        final Dialog dialog = new Dialog(ActivityShipperMain.this, R.style.AppDialogTheme);
        // The dialog can be dismissed with Back or by touching outside, which skips every OK
        // action below.
        dialog.setContentView(R.layout.custom_dialog_message);
        dialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // set width of dialog
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.show();

        final TextView mTextMsg = dialog.findViewById(R.id.txtDialogContent);
        final TextView mLblTitle = dialog.findViewById(R.id.txtDialogTitle);
        TextView mBtnOK = dialog.findViewById(R.id.btnDialogOK);
        TextView mBtnCancel = null;

        // set font name for different labels
        String fontStyle = mPreference.getFontFilePath();
        // Font paths come from preferences and are loaded from assets, so every path must name an
        // existing asset file.
        String fontStyleBold = mPreference.getBoldFontFilePath();

        mLblTitle.setTypeface(Typeface.createFromAsset(getAssets(), fontStyleBold));
        mTextMsg.setTypeface(Typeface.createFromAsset(getAssets(), fontStyle));
        mBtnOK.setTypeface(Typeface.createFromAsset(getAssets(), fontStyleBold));

        mTextMsg.setText(strMsg);

        // Only codes 4 and 6 show the Cancel button and divider, splitting the row between two
        // buttons with weight 0.5 each.
        if (isFinish == 4) {
            mBtnCancel = dialog.findViewById(R.id.btnDialogCANCEL);
            View viewBtnDiv = dialog.findViewById(R.id.viewDialogBtnDiv);

            mBtnCancel.setTypeface(Typeface.createFromAsset(getAssets(), fontStyleBold));
            mBtnCancel.setVisibility(View.VISIBLE);
            viewBtnDiv.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lyprms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            lyprms.gravity = Gravity.CENTER;

            mBtnOK.setLayoutParams(lyprms);
            mBtnCancel.setLayoutParams(lyprms);
        } else if (isFinish == 6) {
            mBtnCancel = dialog.findViewById(R.id.btnDialogCANCEL);
            View viewBtnDiv = dialog.findViewById(R.id.viewDialogBtnDiv);

            mBtnCancel.setTypeface(Typeface.createFromAsset(getAssets(), fontStyleBold));
            mBtnCancel.setVisibility(View.VISIBLE);
            viewBtnDiv.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lyprms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            lyprms.gravity = Gravity.CENTER;

            mBtnOK.setLayoutParams(lyprms);
            mBtnCancel.setLayoutParams(lyprms);
        }
        // Cancel exists only for codes 4 and 6 and simply closes the dialog without logging out or
        // navigating.
        if (mBtnCancel != null) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Code 4 navigates without clearing any data itself, because callLogout clears before
        // showing it. Code 6 starts LoginActivity with INTENTTO isBooking ("B" or "A") without
        // finishing this activity.
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes other than 1, 4, 5 and 6 give OK no action, so such a dialog closes only
                // by Back or an outside touch.
                if (isFinish == 1) {
                    dialog.dismiss();
                } else if (isFinish == 4) {
                    dialog.dismiss();
                    finish();
                    if (mPreference.getIsGuestUser().equalsIgnoreCase("true")) {
                        startActivity(new Intent(ActivityShipperMain.this, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        startActivity(new Intent(ActivityShipperMain.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else if (isFinish == 5) {
                    dialog.dismiss();
                    // Code 5 comes from the no-permission path: callLogout(true) clears the stored
                    // fields and leaves straight away without a second confirmation.
                    callLogout(true);
                } else if (isFinish == 6) {
                    dialog.dismiss();
                    // This activity stays open underneath LoginActivity, so Back from the login
                    // screen returns here.
                    Intent i = new Intent(getBaseContext(), LoginActivity.class);
                    i.putExtra("INTENTTO", isBooking);
                    startActivity(i);
                }
            }
        });

    }
}
