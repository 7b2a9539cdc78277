package com.valtetix.indigoshipperapp.Fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookedAWB;
import com.valtetix.indigoshipperapp.Adapter.AdapterCommodity;
import com.valtetix.indigoshipperapp.Adapter.AdapterConsignee;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestination;
import com.valtetix.indigoshipperapp.Adapter.AdapterOrigin;
import com.valtetix.indigoshipperapp.Adapter.AdapterShipper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.model.AgentFields;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.BookingDataObj;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;
import com.valtetix.indigoshipperapp.model.ShcData;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import ru.alexbykov.nopaginate.paginate.NoPaginate;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.valtetix.indigoshipperapp.R;
import android.text.Html;
import android.widget.Toast;
import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Activity.MainActivity;
import com.valtetix.indigoshipperapp.model.DataSchedule;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.Table;
import java.io.ByteArrayOutputStream;
import org.json.JSONArray;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import com.valtetix.indigoshipperapp.Activity.ActivityDimsDynamic;
import com.valtetix.indigoshipperapp.Activity.FlightDialogPopupActivity;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import android.widget.ListView;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookingShc;
import java.text.DateFormat;
import java.util.Calendar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Activity.ShipperActivity;
import android.provider.MediaStore;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;
import java.util.HashMap;
import java.util.Locale;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.WindowManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Arrays;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Activity.ActivityShcCode;
import com.valtetix.indigoshipperapp.Activity.ActivityTopUp;
import com.valtetix.indigoshipperapp.model.CustomLodingItem;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.IOException;
import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Other.InputFilterMinMax;
import java.util.TimeZone;
import java.text.ParseException;
import java.math.BigDecimal;

/**
 * Booking screen fragment. It receives callbacks for booking reset, flight routes, rates, schedule
 * data and SHC codes, so it can be driven both from its own form and from other screens.
 *
 * Booking form screen. The form's state is mirrored into AppPreference, and the clear, save and
 * watcher code below writes and reads it field by field.
 *
 * Fragment for a manual booking by the user (Shipper/Agent).
 *
 * The booking screen has three tabs (new, update, search). It also receives flight route, special
 * handling code, schedule, rate and reset callbacks from other screens.
 *
 * Booking screen fragment. It registers itself as the click listener and implements the listener
 * interfaces for flight route, rate, reset, SHC code and schedule callbacks.
 *
 * Booking screen for an air waybill. It receives results from the flight, shipper, consignee,
 * dimension, camera and image-picker screens through onActivityResult, and callbacks through the
 * listener interfaces it implements.
 *
 * Booking form fragment. It loads its defaults from AppPreference and the local airport and
 * commodity tables, and it receives flight route, SHC, schedule and rate results through
 * CallbackManager.
 */
public class BookingFragment extends Fragment implements View.OnClickListener, InterfaceBookingResetListener, InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener, InterfaceRateListner, InterfaceScheduleDataToBooking, InterfaceShcCodeListener{
    private static final int DROP_DOWN_FIXED_HEIGHT = 400;
    private static final String TAG = "BookingFragment";
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     *
     * This is static, so its value is shared by every instance of the fragment. A value of 1 turns
     * on the per-station check in bookButtonCall.
     *
     * 0 means the new booking tab, 1 the update tab and 2 the search tab, as set by the
     * open...View methods. It is static, so it is shared by every instance.
     *
     * Static, so every instance of this fragment shares the value. onClick reads 1 as the update
     * view and 2 as the search view, and any other value does nothing.
     */
    public static int flagUiVisibility = 0;
    /**
     * Read from the launching activity's "CallFromSchedule" extra in onCreateView and again by the
     * back and menu handlers. When it is true, onCreateView wipes the form and fills origin,
     * destination, date, flight and schedule id from that intent's extras. The back handler then
     * clears the form instead of saving it, and restarts MainActivity only when
     * LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG is true.
     */
    private boolean bCallFromSchedule = false;
    private boolean CallFromRate = false;
    private boolean isAwbSearched;
    private boolean LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG;
    /**
     * Request code of the gallery picker started by permission(). onActivityResult tests the
     * literal 15 rather than this constant, so the two must be kept equal.
     */
    public static final int PICK_IMAGE = 15;

    /**
     * Body of the request about to be sent, built by string concatenation just before its task is
     * started. Because it is static, it is one value for every request and every instance, so
     * building a second request overwrites the first body.
     */
    static String Params;
    /**
     * Address of that request. Each caller sets it together with Params, and it is static and
     * shared in the same way.
     */
    static String url;
    JSONObject json;
    /**
     * isOriginDropDownToShow is raised by touching origin and lowered by sendOrigin, which raises
     * isDestDropDownToLoad until sendDestination lowers it. isFromSchedule is true after
     * setScheduleData or the rate callback, and false after a date pick, a route pick or a clear.
     * openRouteSegment passes it on as IS_FROM_SCHEDULE. The two isAwbSearchedFor... flags are
     * cleared by callClearButton and tell the route screen whether the AWB was searched.
     */
    boolean isFirstLaunched, isCommodityToLoad, isOriginDropDownToShow, isDestDropDownToLoad, isAgentCodeDropDownToShow, isFromSchedule, isAwbSearchedForMultiLeg, isAwbSearchedForSingleLeg;

    EditText edtBookingAWBPrefix, edtBookingAWBNumber, edtGrossWt, edtChargableWt, edtFlightNum, edtFlightDate, edtPcs, edtComDescription, etAgentDesc;

    AutoCompleteTextView edtOrigin, edtDest, edtComCode, edtAgentCode;

    AutoCompleteTextView etSprName, etCsgnName;

    EditText mEditTextCommodityDesc, mEdtSegDate, mEditTextVolume;

    AutoCompleteTextView mEdtShcCode;
    private ImageView mBtnShcCode;

    /**
     * Pages of the booked-AWB list. Opening the search tab empties both lists when they hold data,
     * so the list reloads from page 0.
     */
    List<ObjectListTrackData> mListData, mListDataNew;
    /**
     * setUpPaginator binds the paginator only when this adapter already exists.
     */
    AdapterBookedAWB adapterTrackPagination;
    RecyclerView recyclerview_awb;
    private TextView agent_balance;
    private TextView txt_agentname;
    private LinearLayout lay_topup;
    LinearLayout lay_listAwb;
    RelativeLayout lytbookingmain;

    AdapterOrigin mAdapterOrigin;
    AdapterCommodity mAdapterCommodity;
    AdapterDestination mAdapterDestination;

    /**
     * ClearGlobalBookingFields sets a new adapter over the emptied objAgentField, so the agent
     * field offers no suggestions afterwards.
     */
    ArrayAdapter er_agentcode;

    /**
     * Set by CommodityClicked from the picked entry. bookButtonCall overwrites mCommodityDesc with
     * the description field and sends it as commodityDesc.
     */
    String mCommodityCode, mCommodityDesc;

    /**
     * The SHC master list, with checked and default flags for each code. getSHCDataFromDB fills it
     * from tblShcMaster with every entry unchecked. setUI, sendSHC and setAutoShcFromCommodity
     * mark entries, and and_ClearSHC drops the non-default ones. onshcResponseReceived replaces
     * the whole list, and the SHC button sends it as JSON to ActivityShcCode.
     */
    ArrayList<ShcData> mArrayListShc;

    /**
     * Holds the chosen route legs, each "fltNo,origin,dest,scheduleId,date@".
     *
     * An empty value means a single flight taken from edtFlightNum. A non-empty value is sent as
     * multilegRoutes instead.
     */
    String mRoutesSelected = "";

    /**
     * The shipper and consignee suggestion clicks in onCreateView use the clicked position as an
     * index into these lists to read shipperid.
     */
    ArrayList<shipper_consigniModel> objShipper;
    ArrayList<shipper_consigniModel> objConsignee;
    /**
     * Backs the agent-code adapter that ClearGlobalBookingFields rebuilds after emptying this
     * list.
     */
    ArrayList<AgentFields> objAgentField;

    /**
     * Legs that the update-tab station check reads from CallbackManager.getFltDetailsDynamic.
     */
    ArrayList<FlightRoute> flightRoutes;
    /**
     * Rows of tblProductType, loaded in setUI. Column 1 is what the product-type popup lists and
     * writes into the field.
     */
    ArrayList<String[]> ProductValues;

    /**
     * Read together with the AWB number length. With an 8-digit number and this flag false, the
     * shipper, consignee and dimension screens get bDisableAll true. With the flag true, the
     * dimension screen opens as an update. ClearGlobalBookingFields and searchButtonCall set it
     * back to false.
     */
    boolean bStatusBooked = false;
    String tempProductString = "";
    String tempCommodityString = "";
    String tempChargeableWtString = "";

    String commodityFlag = "";
    String schedulesFlagForSetText = "";

    /**
     * Route choices shown in the segment dialog. openShowFlighttDialog preselects element 0, so
     * with an empty list the get throws, the catch takes it, and the dialog is not shown.
     */
    ArrayList<String> arraySegent;
    /**
     * The legs of mRoutesSelected split on "@", each "fltNo,origin,dest,scheduleId,date".
     * getJsonOfSelectedPc(ArrayList) looks flights up here for legs that came without schedules.
     * appendFlightDetails and updateRouteDropDown keep it in step with mRoutesSelected.
     */
    private String[] mTmpArr;
    String strValue;

    /**
     * View of the segment dialog, assigned each time openShowFlighttDialog builds the dialog.
     * searchSegmentCall reads the route from it, so the dialog must have been opened first.
     */
    AutoCompleteTextView mTvShowFlight;
    /**
     * Route list inside the segment dialog; setExpendableAdapter sets its group-click handling.
     */
    ExpandableListView mLsitViewShowFlight;

    /**
     * The segment dialog itself. setSegmentDataFlightOld closes it once a route is taken, and
     * throws if the dialog was never built.
     */
    Dialog dialogSeg;

    TextView txtSearchAwbNo, txtUOM;

    TextView txtSearchBookingOriginVal, txtSearchBookingOriginCityValue,
            txtSearchBookingDestnVal, txtSearchBookingDestnCityValue,
            txtSearchBookingAgentCodeVal, txtSearchPcsWT,
            txtSearchBookingShipperCodeVal, txtSearchBookingConsigneeCodeVal;

    AdapterShipper adapterShipper;
    AdapterConsignee adapterConsignee;

    /**
     * Set back to true whenever the shipper field becomes empty, and by every clear and every AWB
     * search.
     */
    Boolean boolean_shippercode = true;

    boolean isAgentToBeCalled = false;
    /**
     * Starts true. ClearGlobalBookingFields makes it false only while it writes the agent code,
     * then sets it true again. As a result, the agent-code watcher empties the description only
     * during that reset.
     */
    boolean bStopAgentCall = true;
    /**
     * Set back to true when the consignee field is emptied, and by the clears and AWB searches.
     */
    Boolean boolean_consigneecode = true;

    final AlertDialogManager alert = new AlertDialogManager();

    /**
     * Shipper details sent in the booking body as ShprName, ShprAdd and so on. They come from the
     * ShipperActivity result (request 11), from the shipper values in AppPreference, or from the
     * default shipper when getShipperEnable is false.
     */
    String strIntentShipperName = "";
    String strIntentShipperTelephone = "";
    String strIntentShipperAddress = "";
    String strIntentShipperPincode = "";
    String strIntentShipperCity = "";
    String strIntentShipperState = "";
    String strIntentShipperCountry = "";
    String strIntentShipperAccountCode = "";
    String strIntentShipperEmail = "";

    /**
     * Consignee details sent in the booking body. The request 12 result fills them;
     * ClearBookingFields and clearConsignee_frombackkeyclear empty them.
     */
    String strIntentConsigniName = "";
    String strIntentConsigniTelephone = "";
    String strIntentConsigniAddress = "";
    String strIntentConsigniPincode = "";
    String strIntentConsigniState = "";
    String strIntentConsigniCity = "";
    String strIntentConsigniCountry = "";
    String strIntentConsigniAccountCode = "";
    String strIntentConsigniEmail = "";

    /**
     * Pickup time and date details, copied from the shipper or consignee result only when its
     * "timedatechange" extra is "change". setUI empties them.
     */
    private String strIntentShipperTimeDateChange = "";
    private String strIntentConsigneeTimeDateChnage = "";

    private String strIntentShipperTime = "";
    private String strIntentShipperTimeTo = "";
    private String strIntentShipperDate = "";

    private String strIntentConsigneeTime = "";
    private String strIntentConsigneeTimeTo = "";
    private String strIntentConsigneeDate = "";

    int count = 0;
    /**
     * Ids (shipper_consigniModel.shipperid) of the shipper and consignee last picked from the
     * suggestion lists.
     */
    int ShipperID, ConsigneeID;
    /**
     * Passed to ShipperActivity as "selectdnumber".
     */
    int selected_shipperItem = -1;
    int selected_consigneeItem = -1;

    /**
     * This is sent as ScheduleID. Null is treated as empty.
     *
     * Schedule id of the chosen flight, taken from the request 1 result.
     */
    String FlietScheduleId = "";

    /**
     * Dimension totals that are compared with the typed pieces and gross weight. bookButtonCall
     * and openQuotePopUp recompute them from strSendDimensions, and the request 13 result sets
     * them from the dimension screen. Weights are added through BigDecimal.valueOf so that decimal
     * sums compare exactly. For example, 0.1 + 0.2 as doubles gives 0.30000000000000004, but the
     * BigDecimal sum gives 0.3, which equals a typed "0.3".
     */
    private int iTotalPcs = 0;
    private Double iTotalWt = 0.0;

    /**
     * Rows are separated by "/" and fields by "," or "~". Field 3 holds the pieces and field 4
     * holds the weight.
     *
     * strSendDimensions and strUOM come from the request 13 result and are mirrored into
     * AppPreference.
     */
    String strSendDimensions = "";
    /**
     * Unit of measure shown in txtUOM and passed to the dimension screen. It starts as the
     * preference default, and the request 13 result replaces it.
     */
    String strUOM = "";
    /**
     * Volumetric weight from the dimension screen. When it parses higher than gross weight it
     * becomes the chargeable weight, and it goes back to that screen as volumetricWt.
     */
    String strVolumetricWt = "";

    /**
     * Created first in onCreateView. Nearly every method reads or writes it, so no method here may
     * run before that.
     */
    AppPreference mPreference;
    /**
     * Login name, station, token and employee id, kept only to be handed back to MainActivity by
     * the back and menu handlers.
     */
    String uName = "";
    String uLocation = "";
    String strToken = "";
    String strEmpid = "";

    private final String C_URL = "https://shipper-service.example/MobilityWS.asmx/";

    /**
     * Taken from the launching intent's "intentmessage" extra and emptied once an origin is
     * picked.
     */
    private String strMessage = "";
    String strInOut = "";

    int consgneecount = 0;
    int shippercount = 0;

    private int change = 0;
    String strAWB = "";
    private String strAWBPrefix;

    final AllErrors alErr = new AllErrors();

    /**
     * Must be true before a typed AWB number can be booked or quoted, and before the camera upload
     * opens. setUI and the rate and schedule callbacks set it to false.
     */
    boolean awbsearch = false;

    private boolean isShipShowing = false;
    private boolean isConsigneeShowing = false;


    /**
     * Volume text sent as "volume" in the booking and as "CBM" to the dimension screen. It is
     * "0.0" when the volume field is empty.
     */
    String CBM_Volume = "0.0";
    /**
     * Per-row volumes collected by appendVolume as "v,". It is emptied before each AWB search and
     * sent to the dimension screen as TotalVolume.
     */
    String strDimVolume = "";
    /**
     * Volume returned by the dimension screen, kept apart from CBM_Volume. The clears set it back
     * to "0.0".
     */
    private String CBM_DIM_VOLUME = "0.0";
    /**
     * Flight numbers of a searched AWB, appended by appendFlightNumber and emptied by setUI, the
     * clears and each search.
     */
    String mStringFltNO = "";
    /**
     * Divisor that turns volume into volumetric weight, read from getDefaultDensityIndex in
     * onCreateView. A value of "0" (or an empty value in changeGrossInKG) leaves the chargeable
     * weight unchanged.
     */
    private String DensityIndex = "";

    /**
     * Measurement unit passed to the dimension screen as MeasureUnit1. It defaults from
     * getDefaultUnit, and a saved default unit overrides it.
     */
    String strMeasureUnit1 = "";

    /**
     * Root of the inflated layout. setUI and asteric look views up in it, so the inflate in
     * onCreateView must come first.
     */
    private View view;
    /**
     * Compared, ignoring case, with the comma list from getAgentAccess in agentcodeeditable.
     */
    private String RoleName = "";
    private String strFontFilePath;

    ImageView btnSearch;
    /**
     * Unbound and set to null before the list reloads from page 0, so setUpPaginator can bind a
     * new one.
     */
    NoPaginate noPaginate;

    /**
     * Rows that start the AWB PDF download. redirectUpdateTab shows the first row; callClearButton
     * and failed searches hide it.
     */
    private LinearLayout linearLayoutAWB, linearLayoutDownloadAWB;

    boolean isShowDropdown = true;

    /**
     * Last camera image as a single-line base64 JPEG, set by the request 14 result together with
     * imageCaptured.
     */
    String imageBase64 = "";

    /**
     * Set by onRequestPermissionsResult; it is true when the camera permission is refused.
     */
    private boolean mDeniedCameraAccess = false;
    /**
     * Request code of the camera permission. onRequestPermissionsResult handles it as case 0.
     */
    private final int CAMERA_PERMISSION_REQUEST = 0;

    boolean imageCaptured = false;

    private String picturePath = "";
    /**
     * Schedule id of the last leg that getJsonOfSelectedPc(ArrayList) matched; -1 until then.
     */
    private Integer FirstScheduleId = -1;
    /**
     * Page number sent as "counter" by callBookingAWBList. It is 0 for the first page, and the
     * paginator raises it by one for each load.
     */
    int iCounter = 0;
    /**
     * Lowered when the paginator asks for a page, so further scroll events do not request the same
     * page again.
     */
    boolean isLoadAgain = true;
    boolean isUpdate = false;
    String shpText = "";
    String ConsigneeText = "";
    /**
     * Sent to the dimension screen as ISULD when a booked AWB is updated.
     */
    boolean isULD = false;
    /**
     * Address of the AWB PDF. When it is empty, the download rows show "AWB copy not found."
     * instead of downloading.
     */
    String FileUrl = "";

    private Button btnF, btnQuote;
    /**
     * btnone opens the flight list (request 1) and btn sends the booking. Both are disabled for
     * the AGTMGR role.
     */
    Button btnone;
    Button btn;

    private Button btn_topup;
    /**
     * btnDins opens the dimension screen and is drawn activated when pieces exceed one. btnClear
     * resets the form.
     */
    private ImageView btnClear,btnShipper, btnConsigni, btnDins;
    private ImageButton btnCapture;


    private LinearLayout lytSearchAwb, lytAwbTabheader;
    LinearLayout lytAwbSearch, lytBookUpdateAwb;

    private TextView txtBookHeading, txtSearchAwb, txtUpdateAwb, txtNewAwb, txtDownload;
    /**
     * Session id read once in onCreateView and used by the booking, AWB list and segment search
     * bodies. The other requests read it from AppPreference each time.
     */
    private String strsessionID;

    /**
     * Whether the form was started afresh; it is set only through saveConnectionStatus.
     */
    private boolean isFreshBooking = false;
    private BookingDataObj bookingObj;
    private ImageView imgDownloadAWB;
    /**
     * DownloadManager, fetched again by fundownloadAWB each time that method runs.
     */
    private DownloadManager manager;
    /**
     * Default Constructor for Fragment
     * Every Fragment should have a default constructor for successful recreation
     * of Fragment or Inflating Fragment from xml.
     */
    public BookingFragment() {
        // Required empty public constructor
    }

    /**
     * Runs when the user picks an origin (AdapterOrigin) or a destination (AdapterDestination)
     * from its drop-down, or an SHC code (AdapterSHCCode). Each entry comes as "CODE,Name".
     */
    final private InterfaceOrigin origin = new InterfaceOrigin() {
        @Override
        public void sendOrigin(String OriginCode) {

            // Uses AdapterOrigin.selectedOrg rather than OriginCode, so the adapter must have
            // stored the pick in that static field first. Disabling the field keeps the chosen
            // origin; UnableAllBookingFields, openAwbBookView and agentcodeeditable enable it
            // again.
            edtOrigin.setText(AdapterOrigin.selectedOrg);
            edtOrigin.setEnabled(false);

            // The pick closes the origin list and marks the destination list as the one to load
            // next.
            isOriginDropDownToShow = false;
            isDestDropDownToLoad = true;
            // The row consumes the click, so the list does not close by itself.
            edtOrigin.dismissDropDown();

            // Once the launch message is dropped, the back and menu handlers send MainActivity an
            // empty intentmessage.
            strMessage = "";

        }

        @Override
        public void sendDestination(String destCode) {
            // As for the origin, the field takes the code the adapter kept in selectedLoc.
            edtDest.setText(AdapterDestination.selectedLoc);
            // After a destination is picked, its list is no longer wanted: it is closed and the
            // cursor moves to the end of the code.
            isDestDropDownToLoad = false;
            edtDest.dismissDropDown();
            edtDest.setSelection(edtDest.getText().length());
        }

        @Override
        public void sendSHC(String shcCode) {
            // Only the code before the first comma goes into the field, and that code is checked
            // in the SHC list.
            String strCode = shcCode.split(",")[0];
            mEdtShcCode.setText(strCode);
            mEdtShcCode.dismissDropDown();
            // updateShcAfterCommSelction checks that code and marks it as a default, so
            // and_ClearSHC keeps it when pieces, weight or a station later change. Codes already
            // checked in the list stay as they were.
            updateShcAfterCommSelction(strCode);
        }

        @Override
        public void setCurrency(String orgCurrencyCode) {
            // The quote request sends the currency kept in preferences.
            mPreference.setCurrency(orgCurrencyCode);
        }
    };

    /*Clear All fields....*/

    final void ClearBookingFields() {

        // Every SHC entry is un-checked first, so the list agrees with the SHC field emptied next.
        // The default flags are left as they were.
        updateArrayListShc();


        edtBookingAWBNumber.setText("");

        mEdtShcCode.setText("");
        // Origin goes back to the default origin rather than to empty. ClearGlobalBookingFields
        // may replace it with the remembered origin afterwards.
        edtOrigin.setText(mPreference.getDefaultOrigin());
        edtOrigin.dismissDropDown();
        edtDest.setText("");
        edtComCode.setText("");
        mEditTextCommodityDesc.setText("");

        mStringFltNO = "";

        edtDest.dismissDropDown();
        edtComCode.dismissDropDown();
        mEdtShcCode.dismissDropDown();

        // The unit label returns to the default UOM. The strUOM field itself is reset by
        // ClearGlobalBookingFields.
        txtUOM.setText(mPreference.getDefaultUOM());
        setProductTypeData();

        tempProductString = "";
        tempCommodityString = "";
        tempChargeableWtString = "";

        // The dimension volume is emptied so the dimension screen opens without old totals.
        strDimVolume = "";
        CBM_DIM_VOLUME = "0.0";

        edtPcs.setText("");

        edtGrossWt.setText("");
        edtChargableWt.setText("");
        edtFlightNum.setText("");
        edtFlightDate.setText("");

        // The drop-down adapters keep their last picks in static fields shared by every field that
        // uses them. After these are emptied, a callback that reads them before the next pick
        // writes empty text.
        AdapterDestination.selectedLoc = "";
        AdapterOrigin.selectedOrg = "";
        AdapterCommodity.selectedComm = "";

        AdapterShipper.selectedShipper = "";

        AdapterConsignee.selectedConsignee = "";

        // The flight date becomes today in the preference date format. SimpleDateFormat throws for
        // a null or invalid pattern, and each caller of this method shown here runs it inside a
        // try block.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mPreference.getDateFormat());
        String date = dateFormat.format(new Date());

        edtFlightDate.setText(date);
        etCsgnName.setText("");

        // Prefills the shipper with the stored account code when one exists (none is stored
        // before the first booking).
        if (mPreference.getShipperAccountCode() != null && mPreference.getShipperAccountCode().length() > 0) {
            etSprName.setText(mPreference.getShipperAccountCode());
        } else {
            etSprName.setText("");
        }


        // The shipper and consignee details sent with the booking are emptied here. AppPreference
        // keeps its copies until ClearGlobalBookingFields or ClearConsignee runs.
        strIntentShipperName = "";
        strIntentShipperTelephone = "";
        strIntentShipperAddress = "";
        strIntentShipperPincode = "";
        strIntentShipperCity = "";
        strIntentShipperState = "";
        strIntentShipperCountry = "";
        strIntentShipperAccountCode = "";

        strIntentConsigniName = "";
        strIntentConsigniTelephone = "";
        strIntentConsigniAddress = "";
        strIntentConsigniPincode = "";
        strIntentConsigniCity = "";
        strIntentConsigniState = "";
        strIntentConsigniCountry = "";
        strIntentConsigniAccountCode = "";

        // Emptying the route string drops the multi-leg route, so the next booking sends the
        // flight number again.
        mRoutesSelected = "";
        // With no dimension rows left, bookButtonCall sums nothing and skips its piece and weight
        // comparisons.
        strSendDimensions = "";
        strVolumetricWt = "";

    }

    final void ClearConsignee() {
        getActivity().getApplicationContext();

        // Empties only AppPreference's consignee values. The strIntentConsigni fields and the
        // consignee text field keep their values until something else clears them.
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
     * Stores the legs of a saved booking, its answer's "FlightRoute", as the flight details that
     * the confirmation sheet lists.
     */
    public static void setFlightDetails(String strRouteFlights) {
        // A null argument throws at this split. Legs are separated by "@". Within a leg, field 1
        // is the flight number, 2 the origin, 3 the destination, 4 the flight date, 5 the
        // departure, 6 the arrival and 7 the halts; field 0 is not read.
        String arrflightsegments[] = strRouteFlights.split("@");
        List<Table> tables = new ArrayList<>();
        // The Table only carries the legs: its ids are zero and its stations and times are empty,
        // and only the route list holds data.
        Table obj = new Table();
        obj.setRouteId(0);
        obj.setRouteFltOrigin("");
        obj.setRouteFltDestination("");
        obj.setRouteSTD("");
        obj.setRouteSTA("");
        obj.setRouteDuration(0);
        obj.setHalts(0);
        List<Route> routeList = new ArrayList<>();
        Route route;
        if (arrflightsegments.length > 0) {
            for (int j = 0; j < arrflightsegments.length; j++) {
                String arrsegmentDetails[] = arrflightsegments[j].split(",");
                // A segment with fewer than 8 fields (or the
                // one empty segment of an absent FlightRoute)
                // is skipped.
                if (arrsegmentDetails.length > 7) {
                    route = new Route();
                    route.setlTID("");
                    route.setLTID("");
                    route.setHalts(arrsegmentDetails[7]);
                    route.setEquipmentNo("");
                    // Every space in the departure and arrival texts becomes "T", so a time
                    // written "yyyy-MM-dd HH:mm" becomes "yyyy-MM-ddTHH:mm".
                    String strDeptTime = arrsegmentDetails[5].replace(" ", "T");
                    String strArriTime = arrsegmentDetails[6].replace(" ", "T");
                    route.setDeptTime(strDeptTime);
                    route.setArrTime(strArriTime);
                    route.setScheduleID("");
                    route.setFltDestination(arrsegmentDetails[3]);
                    route.setFltOrigin(arrsegmentDetails[2]);
                    route.setFltNumber(arrsegmentDetails[1]);
                    route.setFltDate(arrsegmentDetails[4]);
                    // Each leg is flagged as booked. Its schedule id, equipment and lTID values
                    // are left empty.
                    route.setBooking(true);
                    routeList.add(route);

                }
            }

        }
        obj.setRoutes(routeList);
        // The Table goes to the CallbackManager singleton, so this static method needs no fragment
        // instance.
        CallbackManager.getInstance().setFlightDetails(obj);
    }

    final void ClearGlobalBookingFields() {

        // The shipper and consignee flags return to their starting values.
        isShipShowing = false;
        boolean_shippercode = true;
        boolean_consigneecode = true;

        isConsigneeShowing = false;


        // The remembered origin wins over the default origin. Only null is tested, so a remembered
        // empty origin leaves the field empty.
        if(mPreference.getOrigin()!= null)
        {
            edtOrigin.setText(mPreference.getOrigin());
        }
        else
        {
            edtOrigin.setText(mPreference.getDefaultOrigin());
        }
        edtOrigin.requestFocus();
        edtOrigin.dismissDropDown();
        // The multi-leg route is dropped both here and in AppPreference; setMultiRote is called
        // several times with the same empty value.
        mRoutesSelected = "";
        mPreference.setMultiRote("");
        mPreference.setSHCCode("");

        bStatusBooked = false;
        mPreference.setMultiRote("");

        // Every booking value mirrored in AppPreference is emptied, so the restore in setUI
        // rebuilds a blank form the next time the fragment is made.
        mPreference.setDest("");
        mPreference.setAgentCode("");
        mPreference.setSaveAgentDescription("");
        mPreference.setCommodity("");
        mPreference.setCommodityDesc("");
        mPreference.setCBM_Volume("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");
        mPreference.setChWt("");
        // reset the flight date to today
        String date_c = new SimpleDateFormat(mPreference.getDateFormat() )
                        .format(new Date())
                ;
       edtFlightDate.setText(date_c);
        // The saved default unit and UOM are emptied, so openDimensionActivity falls back to
        // strUOM and strMeasureUnit1, which are set to the preference defaults just below.
        mPreference.setSaveDefaultUnit("");
        mPreference.setSaveDefaultUOM("");
        mPreference.setFlightDate(date_c);
        mPreference.setFlightNumber("");
        mPreference.setDimension("");

        mPreference.setMultiRote("");
        mPreference.setDimsCheckBox("");
        mPreference.setVolumetricWt("");
        // Unit and UOM go back to the defaults, which bookButtonCall reads when it builds the
        // request.
        mPreference.setUnit ( mPreference.getDefaultUnit() );
        mPreference.setUOM ( mPreference.getDefaultUOM() );

        strUOM  = mPreference.getDefaultUOM();
        strMeasureUnit1  = mPreference.getDefaultUnit();

        // The shipper preferences are emptied before the branch below either refills them from the
        // defaults or leaves them empty.
        mPreference.setShipperAccountCode("");
        mPreference.setShipperName("");

        mPreference.setShipperPhone("");
        mPreference.setShipperAddr("");
        mPreference.setShipperPincode("");
        mPreference.setShipperCity("");
        mPreference.setMultiRote("");
        mPreference.setShipperState("");
        mPreference.setShipperCountry("");
        mPreference.setShipperEmail("");


        mPreference.setConsigneeName("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeAccountCode("");
        mPreference.setConsigneeEmail("");
        mPreference.setGlobal_isGlobalstatus ( false );

        // The agent suggestions are emptied and a fresh adapter is set on the empty list, so the
        // agent field shows no suggestions until the list is filled again.
        if(objAgentField.size() > 0 ){
            objAgentField.clear();
            er_agentcode = new ArrayAdapter<AgentFields>(getActivity(), android.R.layout.simple_list_item_1, objAgentField );
            edtAgentCode.setAdapter(er_agentcode);  }

        // With a default agent code, the field shows it with the cursor hidden. Without one, the
        // field is emptied, and because bStopAgentCall is false here, the agent watcher also
        // empties the description and the stored agent description.
        if( (mPreference.getDefaultAgentCode() != null) && (mPreference.getDefaultAgentCode()).length()>0

        ){
            bStopAgentCall = false;
            edtAgentCode.setText(mPreference.getDefaultAgentCode());
            edtAgentCode.setCursorVisible ( false );
            edtAgentCode.setEnabled(true);
            edtAgentCode.clearFocus();
        }
        else {
            bStopAgentCall = false;
            edtAgentCode.setText("");
            edtAgentCode.setEnabled(true);
            edtAgentCode.setFocusableInTouchMode(true);
            edtAgentCode.clearFocus();
            edtAgentCode.setTextColor(getResources().getColor(R.color.my_edit_text_color));
        }
        bStopAgentCall = true;
        // A stored agent description is shown and locked. Otherwise the description field is
        // emptied and enabled.
        if (!(mPreference.getStrAgentCodeDesc()).equalsIgnoreCase(null) && !(mPreference.getStrAgentCodeDesc()).equalsIgnoreCase("")) {

            etAgentDesc.setTextColor (getResources ().getColor (
                    R.color.my_edit_text_color ) );
            etAgentDesc.setText ( mPreference.getStrAgentCodeDesc () );
            etAgentDesc.setEnabled (  false);
        }
        else {
            etAgentDesc.setText ( "" );
            etAgentDesc.setEnabled(true);
            etAgentDesc.setTextColor (getResources ().getColor (
                    R.color.my_edit_text_color ) );
        }


        // When getShipperEnable is false, the default shipper code is written into the field.
        // While the field contains that code, every default shipper detail is copied both into
        // AppPreference and into the strIntentShipper fields.
        if (!mPreference.getShipperEnable()) {
            etSprName.setText(mPreference.getDefaultstrShipperAccountCode() );
            if (etSprName.getText().toString().contains(mPreference.getDefaultstrShipperAccountCode())) {

                mPreference.setShipperName(mPreference.getDefaultstrShipperName());
                mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
                mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
                mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
                mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
                mPreference.setShipperState(mPreference.getDefaultstrShipperState());
                mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
                mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
                mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());


                strIntentShipperName = mPreference.getDefaultstrShipperName();
                strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                strIntentShipperState = mPreference.getDefaultstrShipperState();
                strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                strIntentShipperAccountCode = mPreference.getDefaultstrShipperAccountCode();
                strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();


                // In every branch the stored and shown AWB number is emptied, so a cleared form
                // never keeps an AWB.
                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");


            } else {


                // Otherwise the stored shipper details stay in AppPreference and are copied into
                // the strIntentShipper fields.
                mPreference.setShipperName(mPreference.getShipperName());
                mPreference.setShipperPhone(mPreference.getShipperPhone());
                mPreference.setShipperAddr(mPreference.getShipperAddress());
                mPreference.setShipperPincode(mPreference.getShipperPincode());
                mPreference.setShipperCity(mPreference.getShipperCity());
                mPreference.setShipperState(mPreference.getShipperState());
                mPreference.setShipperCountry(mPreference.getShipperCountry());
                mPreference.setShipperAccountCode(mPreference.getShipperAccountCode());
                mPreference.setShipperEmail(mPreference.getShipperEmail());


                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperPhone();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();


                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");
            }
        }
        else {

            // With the shipper editable, the field and the strIntentShipper values come from the
            // shipper preferences that were emptied earlier in this method.
            if (mPreference.getShipperAccountCode() == null) {
                etSprName.setText("");

            } else {
                etSprName.setText(mPreference.getShipperAccountCode());
            }


            {
                strIntentShipperName = "";
                strIntentShipperTelephone = "";
                strIntentShipperAddress = "";
                strIntentShipperPincode = "";
                strIntentShipperCity = "";
                strIntentShipperState = "";
                strIntentShipperCountry = "";
                strIntentShipperAccountCode = "";
                strIntentShipperEmail = "";

                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperPhone();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();


                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");
            }
        }
    }


    final void ClearShipper() {


        // Empties only AppPreference's shipper values. The shipper field and the strIntentShipper
        // fields keep their values.
        mPreference.setShipperName("");

        mPreference.setShipperAddr("");

        mPreference.setShipperPhone("");
        mPreference.setShipperPincode("");

        mPreference.setShipperCity("");
        mPreference.setShipperState("");
        mPreference.setShipperCountry("");
        mPreference.setShipperEmail("");
        mPreference.setShipperAccountCode("");


    }


    private void SaveSessionValues() {
        getActivity().getApplicationContext();


        // Only a non-empty route is written, so an empty mRoutesSelected leaves the previously
        // stored route in place.
        if (mRoutesSelected != null && mRoutesSelected.length() > 0) {
            mPreference.setMultiRote(mRoutesSelected);
        }
        // The AWB number is stored only at exactly 8 digits, the length the rest of the screen
        // treats as complete.
        if (edtBookingAWBNumber.getText().toString() != null && edtBookingAWBNumber.getText().toString().length() == 8 ) {
            mPreference.setAWBNumber(edtBookingAWBNumber.getText().toString());
        }
        // Likewise, an empty origin does not overwrite the stored one. The fields below are stored
        // even when empty.
        if (edtOrigin.getText().toString() != null && edtOrigin.getText().toString().length() > 0) {
            mPreference.setOrigin(edtOrigin.getText().toString());
        }
        if (edtDest.getText().toString() != null) {
            mPreference.setDest(edtDest.getText().toString());
        }
        if (mEdtShcCode.getText().toString() != null) {
            mPreference.setSHCCode(mEdtShcCode.getText().toString());
        }
        if (edtAgentCode.getText().toString() != null) {
            mPreference.setAgentCode(edtAgentCode.getText().toString());
        }
        // The agent description is stored only when there is no default agent code. This matches
        // setUI, which restores it only in that case.
        if (etAgentDesc.getText().toString() != null && (mPreference.getDefaultAgentCode() == null || mPreference.getDefaultAgentCode().equalsIgnoreCase(""))) {
            mPreference.setSaveAgentDescription(etAgentDesc.getText().toString());
        }


        if (etSprName.getText().toString() != null) {
            mPreference.setShipperAccountCode(etSprName.getText().toString());
        }
        if (etCsgnName.getText().toString() != null) {
            mPreference.setConsigneeAccountCode(etCsgnName.getText().toString());
        }


        if (edtComCode.getText().toString() != null) {
            mPreference.setCommodity(edtComCode.getText().toString());

        }

        if (mEditTextCommodityDesc.getText().toString() != null) {
            mPreference.setCommodityDesc(mEditTextCommodityDesc.getText().toString());
        }
        if (mEditTextVolume.getText().toString() != null || !mEditTextVolume.getText().toString().isEmpty()) {
            mPreference.setCBM_Volume(mEditTextVolume.getText().toString());
        }

        // An empty product type first goes through setProductTypeData, so an empty string is
        // stored.
        if (edtComDescription.getText().toString() != null) {
            if(edtComDescription.getText().toString().equals(""))
            setProductTypeData();
            mPreference.setProductType(edtComDescription.getText().toString());


        }
        if (edtPcs.getText().toString() != null) {
            mPreference.setPcs(edtPcs.getText().toString());
        }
        if (edtGrossWt.getText().toString() != null) {
            mPreference.setGrossWt(edtGrossWt.getText().toString());
        }

        if (edtChargableWt.getText().toString() != null) {
            mPreference.setChWt(edtChargableWt.getText().toString());
        }

        if (edtFlightDate.getText().toString() != null) {
            mPreference.setFlightDate(edtFlightDate.getText().toString());
        }
        if (edtFlightNum.getText().toString() != null) {
            mPreference.setFlightNumber(edtFlightNum.getText().toString());
        }

        // The schedule id is stored with the flight number so setUI can restore both.
        mPreference.setScheduleID(FlietScheduleId);

    }


    // Enables all booking fields again
    private void UnableAllBookingFields() {

            // Re-enables the fields that a search or a lock turned off and colors them white.
            // Product type and SHC code only get the color, so product type is still set only
            // through its popup.
            edtBookingAWBPrefix.setEnabled ( true );
            edtBookingAWBPrefix.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtBookingAWBNumber.setEnabled ( true );
            edtBookingAWBNumber.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtOrigin.setEnabled ( true );

            edtOrigin.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtComDescription.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtDest.setEnabled ( true );
            edtDest.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtPcs.setEnabled ( true );

            edtPcs.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtGrossWt.setEnabled ( true );

            edtGrossWt.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtChargableWt.setEnabled ( true );

            edtChargableWt.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtComCode.setEnabled ( true );
            edtComCode.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtComDescription.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            etSprName.setEnabled ( true );
            etSprName.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            etCsgnName.setEnabled ( true );
            etCsgnName.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtFlightNum.setEnabled ( true );
            edtFlightNum.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtFlightDate.setEnabled ( true );
            mEditTextVolume.setEnabled ( true );
            mEditTextVolume.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtFlightDate.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            mEdtShcCode.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            // The AWB search and book buttons are enabled again as well.
            btnSearch.setEnabled ( true );
            btn.setEnabled(true);


    }


    private void addTextChangeListner() {

        // AWB number: store it once it has 8 digits
        edtBookingAWBNumber.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Only the eighth digit writes the number, and shortening
                // it again leaves the stored number unchanged.
                int textlength = edtBookingAWBNumber.getText().length();
                if (textlength == 8) {
                    mPreference.setAWBNumber(edtBookingAWBNumber.getText().toString());
                }
            }

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });


        // check text change listner for CBM number change Gross and volumetric
        mEditTextVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // This runs when the field gains focus and when it loses it. The check skips empty
                // text, the literal "0" and an empty gross weight, so "0.0" still goes on to the
                // conversion.
                String volume = mEditTextVolume.getText().toString().trim();
                if(volume.length() >0  && !volume.equals("0") && edtGrossWt.getText().toString().trim().length() > 0) {
                    double gross = 0.0, vol = 0.0;
                    // Both texts go straight to Double.parseDouble. The unit and UOM passed are
                    // the preference defaults, not the ones the dimension screen returned.
                    gross = Double.parseDouble(edtGrossWt.getText().toString());
                    vol = Double.parseDouble(mEditTextVolume.getText().toString());
                    changeGrossInKG(gross, vol, mPreference.getDefaultUnit(), mPreference.getDefaultUOM());
                }
            }
        });


        // check text change listner for AGENT CODE delete saved description
        edtAgentCode.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears the description only while bStopAgentCall is false; see that field.
                if (s.length() == 0 && bStopAgentCall == false) {
                    etAgentDesc.setText("");
                    mPreference.setStrAgentCodeDesc(null);
                }

            }

            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        });

        edtAgentCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, int pos, long arg3) {
                String str = String.valueOf(parent.getItemAtPosition(pos));
                // The keyboard and cursor are hidden before the field is rewritten with the code.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        edtAgentCode.getWindowToken(), 0);
                edtAgentCode.setCursorVisible ( false );
                if (str != null && !str.isEmpty()) {
                    // A picked agent entry (AgentFields, "code,name") keeps only the text before the
                    // first ",". For example, "ABC,Some Agent" leaves "ABC" in the field.
                    String strAgentCode = str.split(",")[0];
                    edtAgentCode.setText(strAgentCode);
                }
            }
        });


        //Shipper code: restore the default shipper when the field is cleared
        etSprName.addTextChangedListener( new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the field marks boolean_shippercode again. With the shipper locked
                // (getShipperEnable false), the default code is written back at once. With a
                // non-empty default, this watcher runs again, sees text and does nothing more.
                if (etSprName.getText().length() == 0) {


                    boolean_shippercode = true;
                    if (!mPreference.getShipperEnable()) {
                        etSprName.setText(mPreference.getDefaultstrShipperAccountCode() );
                        if (etSprName.getText().toString().contains(mPreference.getDefaultstrShipperAccountCode())) {

                            mPreference.setShipperName(mPreference.getDefaultstrShipperName());
                            mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
                            mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
                            mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
                            mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
                            mPreference.setShipperState(mPreference.getDefaultstrShipperState());
                            mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
                            mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
                            mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());


                            strIntentShipperName = mPreference.getDefaultstrShipperName();
                            strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                            strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                            strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                            strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                            strIntentShipperState = mPreference.getDefaultstrShipperState();
                            strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                            strIntentShipperAccountCode = mPreference.getDefaultstrShipperAccountCode();
                            strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();


                            // The AWB number is emptied together with the shipper refill.
                            mPreference.setAWBNumber("");
                            edtBookingAWBNumber.setText("");


                        } else {


                            mPreference.setShipperName(mPreference.getShipperName());
                            mPreference.setShipperPhone(mPreference.getShipperPhone());
                            mPreference.setShipperAddr(mPreference.getShipperAddress());
                            mPreference.setShipperPincode(mPreference.getShipperPincode());
                            mPreference.setShipperCity(mPreference.getShipperCity());
                            mPreference.setShipperState(mPreference.getShipperState());
                            mPreference.setShipperCountry(mPreference.getShipperCountry());
                            mPreference.setShipperAccountCode(mPreference.getShipperAccountCode());
                            mPreference.setShipperEmail(mPreference.getShipperEmail());


                            strIntentShipperName = mPreference.getShipperName();
                            strIntentShipperTelephone = mPreference.getShipperPhone();
                            strIntentShipperAddress = mPreference.getShipperAddress();
                            strIntentShipperPincode = mPreference.getShipperPincode();
                            strIntentShipperCity = mPreference.getShipperCity();
                            strIntentShipperState = mPreference.getShipperState();
                            strIntentShipperCountry = mPreference.getShipperCountry();
                            strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                            strIntentShipperEmail = mPreference.getShipperEmail();


                            mPreference.setAWBNumber("");
                            edtBookingAWBNumber.setText("");
                        }
                    }
                }
            }


            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        } );


        //Consignee code: reset the flag when the field is cleared
        etCsgnName.addTextChangedListener( new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the flag is reset; the consignee details stay until another clear.
                if (etCsgnName.getText().length() == 0) {
                    boolean_consigneecode = true;
                }

            }


            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        } );

        mEditTextCommodityDesc.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View arg0, boolean arg1) {
                // Fires both when focus arrives and when it leaves, so a description typed by hand
                // is matched against the commodity table as soon as the user moves on.
                getData(mEditTextCommodityDesc.getText().toString());
            }
        });
        edtBookingAWBPrefix.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View arg0, boolean arg1) {

                // A prefix equal to the default prefix stores "F" through setStrAWW, and any other
                // prefix stores "P". This runs on focus gain as well as on focus loss.
                if(mPreference.getDefaultStrPrefix().equals ( edtBookingAWBPrefix.getText().toString() ))
                {
                    mPreference.setStrAWW("F");
                }
                else
                {
                    mPreference.setStrAWW("P");
                }

            }
        });


    }


    final void agentcodeeditable(){
        // getAgentAccess is a comma list of role names. A role found in it, ignoring case, locks
        // agent code, origin and description in white. For example, access "ADMIN,AGENT" with
        // RoleName "agent" locks them.
        String [] str= mPreference.getAgentAccess().split(",");
        boolean flag=false;
        if(str.length > 0)

        {
            for (int i = 0; i < str.length; i++) {
                if(RoleName.equalsIgnoreCase(str[i]))
                {
                    flag = true;
                    break;
                }
            }
            if(flag == true) {
                edtAgentCode.setEnabled(false);
                edtAgentCode.setFocusableInTouchMode(false);
                edtAgentCode.setTextColor(getResources().getColor(R.color.white));
                edtOrigin.setEnabled(false);
                edtOrigin.setFocusableInTouchMode(false);
                edtOrigin.setTextColor (getResources ().getColor (R.color.white ) );
                etAgentDesc.setEnabled(false);
                etAgentDesc.setFocusableInTouchMode(false);
                etAgentDesc.setTextColor (getResources ().getColor (R.color.white ) );

            }

            else
            {
                // Other roles may edit agent code and origin, but the agent description stays
                // read-only in every branch.
                edtAgentCode.setEnabled(true);
                edtAgentCode.setFocusableInTouchMode(true);
                edtAgentCode.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
                edtOrigin.setEnabled(true);
                edtOrigin.setFocusableInTouchMode(true);
                etAgentDesc.setEnabled(false);
                etAgentDesc.setFocusableInTouchMode(false);
                etAgentDesc.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );

            }
        }
        else
        {
            edtAgentCode.setEnabled(true);
            edtAgentCode.setFocusableInTouchMode(true);
            edtAgentCode.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
            edtOrigin.setEnabled(true);
            edtOrigin.setFocusableInTouchMode(true);
            etAgentDesc.setEnabled(false);
            etAgentDesc.setFocusableInTouchMode(false);
            etAgentDesc.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
        }

    }


    // Custom alert dialog
    final void alertDialog(String msg, final int Show) {
        // Show chooses what Close does. 0 re-enables the fields and empties the AWB prefix for a
        // new entry. 2 restarts at the splash screen with the task cleared. Any other value, such
        // as the 1 used for validation messages, only closes the dialog.
        TextView tvTittle, tvMsg, btnNavigation;

        final Dialog dialog1 = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog1.setContentView(R.layout.custom_alert_dialog);
        dialog1.setCancelable(true);

        // The dialog is 90% of the visible window width and as tall as its content; for example,
        // 972 px on a 1080 px frame.
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog1.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);

        dialog1.show();

        tvTittle = (TextView) dialog1.findViewById(R.id.txt_message_title);
        tvMsg = (TextView) dialog1.findViewById(R.id.txt_message_detail);
        btnNavigation = (TextView) dialog1.findViewById(R.id.txt_message_close);

        String fontPath = mPreference.getFontFilePath();
        String boldfontPath = mPreference.getBoldFontFilePath();

        // Fonts load from asset paths kept in AppPreference: bold for the title and button,
        // regular for the message.
        tvTittle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), boldfontPath));
        tvMsg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
        btnNavigation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), boldfontPath));

        tvMsg.setText(msg);

        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Show == 0) {
                    UnableAllBookingFields();

                        edtBookingAWBPrefix.setText("");
                        edtBookingAWBPrefix.requestFocus();
                        // The agent code is reset only when there is no default agent code (null),
                        // so a default code is kept.
                        if (mPreference.getDefaultAgentCode() == null) {
                            edtAgentCode.setText("");
                            edtAgentCode.setEnabled(true);
                            edtAgentCode.setFocusableInTouchMode(true);
                        }
                    } else if (Show == 2) {
                    // Session expired: back to the splash screen, as sessionExpiredDialog does.
                    startActivity(new Intent(getActivity(), SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                dialog1.dismiss();
            }
        });

    }


    private void asteric() {
        final TextInputLayout mTIL_Origin = (TextInputLayout) view
                .findViewById(R.id.txtinput_origin);
        final TextInputLayout mTIL_Dest = (TextInputLayout) view
                .findViewById(R.id.txtinput_Destination);
        final TextInputLayout mTIL_AgentCode = (TextInputLayout) view
                .findViewById(R.id.txt_input_agentcode);
        final TextInputLayout mTIL_ComCode = (TextInputLayout) view
                .findViewById(R.id.txt_input_comcode);
        final TextInputLayout mTIL_Description = (TextInputLayout) view
                .findViewById(R.id.txtinput_Commodity_Desc);
        final TextInputLayout mTIL_NoPcs = (TextInputLayout) view
                .findViewById(R.id.textInputPcs);
        final TextInputLayout mTIL_GWt = (TextInputLayout) view
                .findViewById(R.id.textInputGrossWt);
        final TextInputLayout mTIL_CGWt = (TextInputLayout) view
                .findViewById(R.id.textInput_flightCharWt);
        final TextInputLayout mTIL_ProductType = (TextInputLayout) view
                .findViewById(R.id.txtinput_commodityDesc);
        final TextInputLayout mTIL_flightNumber = (TextInputLayout) view
                .findViewById(R.id.txtinput_Flightno);

        // Origin, destination, pieces and gross weight always get a red asterisk; chargeable
        // weight never does. Commodity code, product type, flight and description are marked only
        // when their IsXMandatory preference is "true" in any case. These are the same settings
        // that bookButtonCall and openQuotePopUp enforce.
        mTIL_Origin.setHint(Html.fromHtml("Origin<font color='#FF0000'>*</font>"));
        mTIL_Dest.setHint(Html.fromHtml("Destination<font color='#ff0000'>*</font>"));

        mTIL_NoPcs.setHint(Html
                .fromHtml("PCs<font color='#ff0000'>*</font>"));
        mTIL_GWt.setHint(Html
                .fromHtml("GS Wt<font color='#ff0000'>*</font>"));
        mTIL_CGWt.setHint(Html.fromHtml("CH Wt"));

        // The agent code hint has a plain asterisk, without the red font tag.
        mTIL_AgentCode.setHint(Html.fromHtml("Agent Code*"));
        if (!mPreference.getIsCommodityMandatory().equalsIgnoreCase("true")){
            mTIL_ComCode.setHint(Html.fromHtml("Commodity Code"));
        }else {
            mTIL_ComCode.setHint(Html
                    .fromHtml("Commodity Code<font color='#ff0000'>*</font>"));
        }

        if (!mPreference.getIsProductTypeMandatory().equalsIgnoreCase("true")){
            mTIL_ProductType.setHint(Html.fromHtml("Product Type"));
        }else {
            mTIL_ProductType.setHint(Html
                    .fromHtml("Product Type<font color='#ff0000'>*</font>"));
        }
        if (!mPreference.getIsFlightMandatory().equalsIgnoreCase("true")){
            mTIL_flightNumber.setHint(Html.fromHtml("Flight"));
        }else {
            mTIL_flightNumber.setHint(Html
                    .fromHtml("Flight<font color='#ff0000'>*</font>"));
        }
        if (!mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true")){
            mTIL_Description.setHint(Html.fromHtml("Description"));
        }else {
            mTIL_Description.setHint(Html
                    .fromHtml("Description<font color='#ff0000'>*</font>"));
        }

    }


    /**
     * Validates the booking form and sends the booking request.
     */
    private void bookButtonCall() {
        try {
            // A typed AWB number must have been looked up with the search button (awbsearch true)
            // before it can be sent. With an empty number, the booking goes out without one.
            if(edtBookingAWBNumber.getText().length()!=0)
            {
                if(awbsearch){}
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Please search the AWB Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(awbsearch)
                {
                    if(strSendDimensions.equals("")){
                        strSendDimensions="";
                    }
                }
            }
            // The totals are rebuilt from strSendDimensions on each press, replacing the totals
            // the dimension screen returned.
            iTotalPcs = 0;
            iTotalWt = 0.0;
            // dimension rows are separated by "/", fields 3 and 4 of a row hold pieces and weight
            if (!strSendDimensions.isEmpty()) {
                // Tildes become commas, and the rewritten text stays in strSendDimensions. For
                // example, "10~10~10~2~5.5/20~20~20~3~4.5" becomes
                // "10,10,10,2,5.5/20,20,20,3,4.5", giving 5 pieces and 10.0 weight. A row with
                // fewer than five fields throws; the outer catch takes it, and nothing is sent or
                // shown.
                strSendDimensions = strSendDimensions.replace("~", ",");
                String[] field = strSendDimensions.split("/");
                if (field.length > 0) {
                    for (int i = 0; i < field.length; i++) {
                        String[] valuefield = field[i].split(",");
                        if (valuefield.length > 0) {
                            iTotalPcs = iTotalPcs
                                    + Integer.parseInt(valuefield[3]);
                            iTotalWt = BigDecimal.valueOf(iTotalWt).add(BigDecimal.valueOf(Double.parseDouble(valuefield[4]))).doubleValue();
                        }
                    }

                }
            }

            // Checks run one at a time and stop at the first failure, which gets a toast and
            // focus. Origin comes first, then destination, then the two must differ.
            if (edtOrigin.getText().toString() == null
                    || edtOrigin.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strorinvalid), Toast.LENGTH_SHORT).show();
                edtOrigin.requestFocus();
            } else if (edtDest.getText().toString() == null
                    || edtDest.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strdescinvalid), Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            }
            else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
                Toast.makeText(getActivity().getApplicationContext(), ""
                        + getResources().getString(R.string.strdestsame), Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            } else {
                // Stations are looked up in tblAirportMaster rows joined as "code,name" from
                // columns 1 and 2. The test is String.contains, so the text passes when any row's
                // code or name contains it, for example "DEL" against "DEL,Delhi".
                DBHelper helper = new DBHelper(getActivity().getApplicationContext());
                ArrayList<String[]> listvalue = helper.SelectValues("tblAirportMaster", "", getActivity());
                ArrayList<String> airportmasterlist = new ArrayList<>();
                for (int i = 0; i < listvalue.size(); i++) {
                    String[] fieldData = listvalue.get(i);
                    airportmasterlist.add(fieldData[1] + "," + fieldData[2]);
                }
                boolean isorigincontains = false;
                for (String airportdata : airportmasterlist) {
                    if (airportdata.contains(edtOrigin.getText().toString())) {
                        isorigincontains = true;
                        break;
                    }
                }

                // The destination is checked only after the origin is found. The alert names
                // whichever station failed, origin first.
                boolean value = false;
                if (isorigincontains) {
                    for (String airportdata : airportmasterlist) {
                        if (airportdata.contains(edtDest.getText().toString())) {
                            value = true;
                            break;
                        }
                    }
                }
                if (!value) {
                    if (!isorigincontains) {
                        alertDialog("Booking From/to " + edtOrigin.getText().toString() + " is not allowed.", 1);
                    } else {
                        alertDialog("Booking From/to " + edtDest.getText().toString() + " is not allowed.", 1);
                    }
                }

                if (value) {
                    // On the update tab, legs chosen on the route screen must also have both
                    // stations in the table. checkifStationAvailible shows its own alert, and a
                    // failure ends this method.
                    if (flagUiVisibility == 1
                            && CallbackManager.getInstance()
                            .getFltDetailsDynamic() != null
                            && CallbackManager.getInstance()
                            .getFltDetailsDynamic().size() > 0) {

                        if (!checkifStationAvailible(airportmasterlist))
                            return;

                    }


                    // Next come the agent code, the commodity code and description when they are
                    // mandatory, and then pieces.
                    if (edtAgentCode.getText().toString() == null
                            || edtAgentCode.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.stragtcodeinvalid),
                                Toast.LENGTH_SHORT).show();
                        edtAgentCode.requestFocus();
                    } else if (mPreference.getIsCommodityMandatory().equalsIgnoreCase("true") && edtComCode.getText().toString()
                            .isEmpty()) {
                        Toast.makeText(
                                getActivity().getApplicationContext(),"Please enter commodity code", Toast.LENGTH_SHORT).show();
                        edtComCode.requestFocus();
                    }else if (mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true") && mEditTextCommodityDesc.getText().toString()
                            .isEmpty()) {
                        Toast.makeText(
                                getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strcommoditydescinvalid), Toast.LENGTH_SHORT).show();
                        mEditTextCommodityDesc.requestFocus();
                    }else if (edtPcs.getText().toString() == null || edtPcs.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strpcsinvalid), Toast.LENGTH_SHORT).show();
                        edtPcs.requestFocus();
                    } else {

                        // With IsValidateDims "true", a dimension list is required, and its totals
                        // must equal pieces and gross weight exactly. For example, rows totalling
                        // 5 pieces and 10.0 pass only with Pcs 5 and GS Wt 10 or 10.0.
                        if (mPreference.getIsValidateDims().equalsIgnoreCase("true")) {
                            if (strSendDimensions.equals("")) {
                                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strpcsweshouldContainDimensions), Toast.LENGTH_SHORT).show();
                                return;

                            } else if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingpcsanddimensiondiff), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!strSendDimensions.equals("") && Double.parseDouble(edtGrossWt.getText().toString()) != iTotalWt) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingweightanddimensiondiff), Toast.LENGTH_SHORT).show();
                                return;

                            } else if (edtChargableWt.getText().toString() == null
                                    || edtChargableWt.getText().length() == 0) {
                                if (strSendDimensions.equals("")) {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strinvalidchg), Toast.LENGTH_SHORT)
                                            .show();
                                    edtChargableWt.requestFocus();
                                    return;
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingweightanddimensiondiff), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } else {
                            // Without that setting, dimensions are optional, but any that were
                            // entered must still match pieces and gross weight.
                            if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
                                Toast.makeText(getActivity().getApplicationContext(), "AWB Pieces/Weight does not match the dimensions pieces/weight count.", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!strSendDimensions.equals("") && Double.parseDouble(edtGrossWt.getText().toString()) != iTotalWt) {
                                Toast.makeText(getActivity().getApplicationContext(), "AWB Pieces/Weight does not match the dimensions pieces/weight count.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                    // Gross and chargeable weight must be filled, and none of pieces, gross weight
                    // or chargeable weight may be zero.
                    if (edtGrossWt.getText().toString() == null
                            || edtGrossWt.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strgswtinvalid),Toast.LENGTH_SHORT).show();
                        edtGrossWt.requestFocus();
                    }
                    else if (edtChargableWt.getText().toString() == null
                            || edtChargableWt.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strinvalidchg),
                                Toast.LENGTH_SHORT).show();
                        edtChargableWt.requestFocus();
                    }
                    else if(Double.parseDouble(edtGrossWt.getText().toString())==0 || Double.parseDouble(edtChargableWt.getText().toString())==0 || Integer.parseInt(edtPcs.getText().toString())==0){
                        Toast.makeText(getActivity().getApplicationContext(), "Pcs,GrossWt & Chargeable weight should not be zero",Toast.LENGTH_SHORT).show();
                    }
                    else {
                            // A second pass over the mandatory settings, this time also testing
                            // the commodity setting for null.
                            if (mPreference.getIsCommodityMandatory() != null
                                    && mPreference.getIsCommodityMandatory()
                                    .equalsIgnoreCase("true")
                                    && (edtComCode.getText().toString() == null || edtComCode.getText().length() == 0)) {
                                Toast.makeText( getActivity().getApplicationContext(), "" + getResources().getString(R.string.strcommoditycodeinvalid), Toast.LENGTH_SHORT)
                                        .show();
                                edtComCode.requestFocus();
                            }  else if (mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true") && mEditTextCommodityDesc.getText().toString()
                                        .isEmpty()) {
                                    Toast.makeText(
                                            getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strcommoditydescinvalid), Toast.LENGTH_SHORT).show();
                                            mEditTextCommodityDesc.requestFocus();
                                            }else if (mPreference.getIsProductTypeMandatory() != null
                                    && mPreference.getIsProductTypeMandatory()
                                    .equalsIgnoreCase("true")
                                    && edtComDescription.getText().toString().equals("Select")) {
                                // The product type counts as missing here only when its text is
                                // "Select".
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strproductinvalid),
                                        Toast.LENGTH_SHORT).show();
                            } else if (mPreference.getIsFlightMandatory() != null
                                    && mPreference.getIsFlightMandatory()
                                    .equalsIgnoreCase("true")
                                    && (edtFlightNum.getText().toString() == null
                                    || edtFlightNum.getText().length() == 0 )) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strflightnoinvalid),
                                        Toast.LENGTH_SHORT).show();
                                edtFlightNum.requestFocus();
                            } else if(!edtChargableWt.toString().isEmpty() && !edtGrossWt.toString().isEmpty() && Double.parseDouble(edtChargableWt.getText().toString())<Double.parseDouble(edtGrossWt.getText().toString())){
                                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strchgwtinvalid), Toast.LENGTH_SHORT).show();
                                edtChargableWt.requestFocus();
                            }else {


                                try {
                                    // The date must split into at least three "/" parts, or the
                                    // index throws and the catch below ends the method without
                                    // sending. The date is then parsed with the preference date
                                    // format and rewritten month first as MM/dd/yyyy.
                                    String strFlightDate = edtFlightDate.getText().toString();
                                    String[] date = strFlightDate.split("/");
                                    String strFlightDateFormatted = date[0] + "/"
                                            + date[1] + "/" + date[2];

                                    SimpleDateFormat sdfSource = new SimpleDateFormat(mPreference.getDateFormat());
                                    SimpleDateFormat sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
                                    Date sourceDate = sdfSource.parse(strFlightDate);
                                    strFlightDateFormatted = sdfDestination.format(sourceDate);
                                    // UOM and unit come from AppPreference, or from the defaults
                                    // when they are unset.
                                    String strUOM=mPreference.getUOM()!=null?mPreference.getUOM():mPreference.getDefaultUOM();
                                    strUOM = strUOM.toString();
                                    String strUnit=mPreference.getUnit()!=null?mPreference.getUnit():mPreference.getDefaultUnit();
                                    strUnit = strUnit.toString();
                                    String strProductType= edtComDescription.getText().toString();
                                    // The "Select" placeholder goes out as an empty product type.
                                    if(strProductType.equals("Select")){
                                        strProductType="";
                                    }

                                    String strCommDesc= mEditTextCommodityDesc.getText().toString();
                                    mCommodityDesc = (strCommDesc.isEmpty())?"":strCommDesc;

                                    // An empty volume field is sent as "0.0".
                                    CBM_Volume = !mEditTextVolume.getText().toString().isEmpty() ? mEditTextVolume.getText().toString() : "0.0";
                                    String strFlightSelected="";
                                    // The flight number is sent only when mRoutesSelected is
                                    // empty. When routes were picked, fltNumber stays empty and
                                    // the routes go in multilegRoutes. A null routes value (none
                                    // stored yet) counts as empty.
                                    if(mRoutesSelected == null){
                                        mRoutesSelected = "";
                                    }
                                    if (mRoutesSelected.equals("")){
                                        strFlightSelected = edtFlightNum.getText().toString();
                                        mRoutesSelected = "";
                                    }
                                    // A null schedule id goes out as empty.
                                    String strScheduleId = "";
                                    if(FlietScheduleId != null){
                                        strScheduleId = FlietScheduleId;
                                    }
                                    // The dimensions sent are the ones the request 13 result
                                    // stored in AppPreference, with "~" turned into ","; they are
                                    // not taken from strSendDimensions.
                                    String strdims = "";
                                    if(mPreference.getDimension() !=null) {
                                       strdims = mPreference.getDimension().replace("~", ",");
                                    }
                                    // With an AWB number, a flight number is required even when
                                    // IsFlightMandatory is not "true".
                                    if(!edtBookingAWBNumber.getText().toString().isEmpty()){
                                        if(edtFlightNum.getText().toString().isEmpty())
                                        {
                                            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strflightnoinvalid),
                                                    Toast.LENGTH_SHORT).show();
                                            edtFlightNum.requestFocus();
                                            return;
                                        }

                                    }

                                    url = "https://booking-service.example/MobilityWS.asmx/SaveBookingRequestWY";
                                    // Free text goes through jsonText, so quotes, backslashes and
                                    // control characters are escaped; a shipper name My "Best" Co
                                    // goes out as My \"Best\" Co. Pieces, weights, date, UOM,
                                    // unit, dimensions, schedule id, volume, session id and token
                                    // are inserted as they are. Coordinates, slac, payMode and
                                    // packagingInfo are always empty, dvCustom is "0" and
                                    // declaredValue is "0.0".
                                    Params = "{\""
                                            + "loginName"
                                            + "\":\""
                                            + mPreference.getLoginName() + "\",\""
                                            + "sessionId"
                                            + "\":\"" + strsessionID + "\",\""
                                            + "awbPrefix"
                                            + "\":\""+ jsonText(edtBookingAWBPrefix.getText().toString())
                                            + "\",\""
                                            + "origin"
                                            + "\":\"" + jsonText(edtOrigin.getText().toString()) + "\",\""
                                            + "destination"
                                            + "\":\"" + jsonText(edtDest.getText().toString()) + "\",\""
                                            + "shippingAgentCode"
                                            + "\":\"" + jsonText(edtAgentCode.getText().toString()) + "\",\""
                                            + "commodityCode"
                                            + "\":\"" + jsonText(edtComCode.getText().toString()) + "\",\""
                                            + "productType"
                                            + "\":\"" + jsonText(strProductType) + "\",\""
                                            + "commodityDesc"
                                            + "\":\"" + jsonText(mCommodityDesc)+ "\",\""
                                            + "pcs"
                                            + "\":\"" + edtPcs.getText().toString() + "\",\""
                                            + "grossWt"
                                            + "\":\"" + edtGrossWt.getText().toString()+ "\",\""
                                            + "chargeableWt"
                                            + "\":\"" + edtChargableWt.getText().toString()+ "\",\""
                                            + "fltDate"
                                            + "\":\"" + strFlightDateFormatted + "\",\""
                                            + "fltNumber"
                                            + "\":\"" + jsonText(strFlightSelected) + "\",\""
                                            + "UOM"
                                            + "\":\"" + strUOM + "\",\""
                                            + "Dimensions"
                                            + "\":\"" + strdims + "\",\""
                                            + "ShprAccountCode" + "\":\"" + jsonText(etSprName.getText().toString()) + "\",\""
                                            + "ShprCity" + "\":\"" + jsonText(strIntentShipperCity) + "\",\""
                                            + "ShprState" + "\":\"" + jsonText(strIntentShipperState) + "\",\""
                                            + "ShprName" + "\":\"" + jsonText(strIntentShipperName) + "\",\""
                                            + "ShprAdd" + "\":\"" + jsonText(strIntentShipperAddress) + "\",\""
                                            + "ShprPincode" +"\":\"" + jsonText(strIntentShipperPincode) + "\",\""
                                            + "ShprCountryCode"+"\":\"" + jsonText(strIntentShipperCountry) + "\",\""
                                            + "ShprContactNo" +"\":\"" + jsonText(strIntentShipperTelephone) + "\",\""

                                            + "ConsAccountCode" + "\":\"" + jsonText(etCsgnName.getText().toString()) + "\",\""
                                            + "ConsCity" + "\":\"" + jsonText(strIntentConsigniCity) + "\",\""
                                            + "ConsState" + "\":\"" + jsonText(strIntentConsigniState) + "\",\""
                                            + "ConsName" + "\":\""+ jsonText(strIntentConsigniName) + "\",\""
                                            + "ConsAdd" +"\":\""+ jsonText(strIntentConsigniAddress) + "\",\""
                                            + "ConsPincode" + "\":\"" + jsonText(strIntentConsigniPincode) + "\",\""
                                            + "ConsCountryCode" + "\":\"" + jsonText(strIntentConsigniCountry) + "\",\""
                                            + "ConsContactNo" +"\":\"" + jsonText(strIntentConsigniTelephone) + "\",\""

                                            + "ScheduleID"
                                            + "\":\"" + strScheduleId + "\",\""
                                            + "ShprLat"+"\":\""+""+"\",\""
                                            + "ShprLong"+"\":\""+""+"\",\""
                                            + "ConsLat"+"\":\""+""+"\",\""
                                            + "ConsLong"+"\":\""+""+"\",\""
                                            + "ShprEmailID" +"\":\""+jsonText(strIntentShipperEmail) + "\",\""
                                            + "ConsEmailID" +"\":\""+jsonText(strIntentConsigniEmail) + "\",\""
                                            + "Unit"
                                            + "\":\"" + strUnit + "\",\""
                                            + "awbNumber"
                                            + "\":\""+ jsonText(edtBookingAWBNumber.getText().toString())+ "\",\""
                                            + "slac"
                                            + "\":\"" + "" + "\",\""
                                            + "dvCustom"
                                            + "\":\"" + "0" + "\",\""
                                            + "declaredValue"
                                            + "\":\"" + "0.0" + "\",\""
                                            + "payMode"
                                            + "\":\"" + "" + "\",\""
                                            + "packagingInfo"
                                            + "\":\"" + "" + "\",\""
                                            + "TokenNumber"
                                            + "\":\"" + mPreference.getTokenNumber() + "\",\""
                                            + "volume"
                                            + "\":\"" + CBM_Volume + "\",\""
                                            + "shcCode"
                                            + "\":\"" + jsonText(mEdtShcCode.getText().toString().trim().toUpperCase()) + "\",\""
                                            + "multilegRoutes"
                                            + "\":\"" + jsonText(mRoutesSelected.trim()) + "\""
                                            + "}";


                                    // the session id and token are left out of the analytics log
                                    Utility.AmplitudeLog("Booking",
                                            Params.replace("\"sessionId\":\"" + strsessionID + "\"", "\"sessionId\":\"\"")
                                                    .replace("\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"", "\"TokenNumber\":\"\""),
                                            mPreference.getLoginName());

                                    // isNetworkAvailable negates the connection check, so the task
                                    // starts when the check passes. Otherwise the network alert
                                    // appears and nothing is sent.
                                    if (!isNetworkAvailable()) {
                                        // The task is built on this fragment; the body and address
                                        // for it are the static Params and url set just above.
                                        new RetrieveData(this).execute();
                                    }else {
                                        alertDialog(getResources().getString(R.string.NETWORKINFO), 1);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a number that does not parse, ends the method without a
            // message and leaves the form as it was.
            e.printStackTrace();
        }
    }


	final void calculateWt() {
		try {
			String strVolume = mEditTextVolume.getText().toString();
			// Skipped when DensityIndex is "0". Both numbers first have the preference decimal
			// separator turned into ".", and volumetric weight is volume divided by DensityIndex.
			// For example, volume 1.2 with DensityIndex 0.006 gives 200, above a gross of 150, so
			// CH Wt shows 200.0. An empty volume or DensityIndex throws and is caught, leaving CH
			// Wt unchanged.
			if (!DensityIndex.equals("0")) {

				double volumetric = (Double.parseDouble(strVolume.replace(mPreference.getDecimalSeparatorChar(), '.')) / Double.parseDouble(DensityIndex.replace(mPreference.getDecimalSeparatorChar(), '.')));
				// Set the highest of the two values in CW field
				if (volumetric > Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.'))) {
					// Rounds to two decimals: 123.456 becomes 12345.6, rounds to 12346, and
					// divides back to 123.46.
					double roundDouble = Math.round(volumetric * 100.0) / 100.0;
					edtChargableWt.setText(roundDouble + "");
					CBM_Volume = strVolume;
				} else {
					CBM_Volume = strVolume;
					// When gross is the larger or equal value, its text is copied unchanged.
					edtChargableWt.setText(edtGrossWt.getText().toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void callBackButton() {

		try {

			// The extra is read from the hosting activity's intent, so this fragment behaves
			// according to how that activity was opened.
			Intent iBooking1 = getActivity().getIntent();

			if (iBooking1.getExtras() != null) {
				bCallFromSchedule = iBooking1.getBooleanExtra("CallFromSchedule", false);
			} else {
				bCallFromSchedule = false;
			}

			// The static route model used by the route screen is emptied along with the stored
			// route.
			if (ActivityRouteSelection.modelRoute != null) {
				ActivityRouteSelection.modelRoute.clear();
				mPreference.setMultiRote("");
			}

            // A form holding an 8-digit AWB number is cleared. Any other form is saved to
            // AppPreference so setUI can restore it next time.
            if (edtBookingAWBNumber.getText().length() == 8) {
            	clearButtonFunctionality();
             } else {
                SaveSessionValues();
            }

			// finish only schedules the activity's end, so the code below still runs and can start
			// MainActivity.
			getActivity().finish();

			mPreference.getStrMenumode();

			// Unless the screen came from the schedule screen, MainActivity is started with
			// CLEAR_TOP and the login, station, token, employee and message extras read in
			// onCreateView.
			if (!bCallFromSchedule) {
				Intent iBooking = new Intent(getActivity().getBaseContext(), MainActivity.class);
				iBooking.putExtra("RoleName",mPreference.getRoleName());
				iBooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iBooking.putExtra("intentname", uName);
				iBooking.putExtra("intentstation", uLocation);
				iBooking.putExtra("intenttoken", strToken);
				iBooking.putExtra("intentempid", strEmpid);
				iBooking.putExtra("intentmessage", strMessage);
				iBooking.putExtra("intentInOut", strInOut);
				startActivity(iBooking);
			} else {
				// From the schedule screen the form is cleared as well. MainActivity is restarted
				// only when LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG is true.
				if (!LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG) {
					clearButtonFunctionality();
					getActivity().finish();

				} else {

					clearButtonFunctionality();
					Intent iBooking = new Intent(getActivity().getBaseContext(), MainActivity.class);
					iBooking.putExtra("RoleName", mPreference.getRoleName());
					iBooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iBooking.putExtra("intentname", uName);
					iBooking.putExtra("intentstation", uLocation);
					iBooking.putExtra("intenttoken", strToken);
					iBooking.putExtra("intentempid", strEmpid);
					iBooking.putExtra("intentmessage", strMessage);
					iBooking.putExtra("intentInOut", strInOut);
					startActivity(iBooking);
				}
			}

			getActivity().finish();

		} catch (Exception e) {
			// On any failure the activity is still finished.
			e.printStackTrace();
			getActivity().finish();
		}
	}


    /**
     * Same steps as callBackButton, except that when launched from the schedule screen it only
     * clears the form and finishes, without any MainActivity restart.
     */
    private void callMenuIconClick() {

        try {

            Intent iBooking1 = getActivity().getIntent();

            if (iBooking1.getExtras() != null) {
                bCallFromSchedule = iBooking1.getBooleanExtra("CallFromSchedule", false);
            } else {
                bCallFromSchedule = false;
            }

            if (ActivityRouteSelection.modelRoute != null) {
                ActivityRouteSelection.modelRoute.clear();
                mPreference.setMultiRote("");
            }

            if (edtBookingAWBNumber.getText().length() == 8) {
            	clearButtonFunctionality();
             } else {
                SaveSessionValues();
            }

            getActivity().finish();

            mPreference.getStrMenumode();

            if (!bCallFromSchedule) {

                Intent iBooking = new Intent(getActivity().getBaseContext(), MainActivity.class);
                iBooking.putExtra("RoleName",mPreference.getRoleName());
                iBooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iBooking.putExtra("intentname", uName);
                iBooking.putExtra("intentstation", uLocation);
                iBooking.putExtra("intenttoken", strToken);
                iBooking.putExtra("intentempid", strEmpid);
                iBooking.putExtra("intentmessage", strMessage);
                iBooking.putExtra("intentInOut", strInOut);
                startActivity(iBooking);

            } else {
                clearButtonFunctionality();
                getActivity().finish();
            }

            getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }


	private void callClearButton() {

		try {
			// On the update tab the form is hidden until the next search brings it back.
			if (flagUiVisibility == 1) {
				lytBookUpdateAwb.setVisibility(View.GONE);
			}
			// The route and search flags are reset first, so the route screen opened after a clear
			// starts with nothing searched.
			isFromSchedule = false;
			isAwbSearchedForSingleLeg = false;
			isAwbSearchedForMultiLeg = false;
			mRoutesSelected = "";
			// The legs held by CallbackManager are dropped too, so the update-tab station check in
			// bookButtonCall has nothing left to test.
			CallbackManager.getInstance().clearFltDynamicList();
			CallbackManager.getInstance().clearFltDetailsList();
			// Order matters. ClearGlobalBookingFields runs after ClearBookingFields and replaces
			// its origin and shipper text with the preference-based values. UnableAllBookingFields
			// then re-enables everything.
			ClearBookingFields();
			ClearGlobalBookingFields();
			UnableAllBookingFields();
			edtBookingAWBNumber.setEnabled(true);
			edtBookingAWBPrefix.setEnabled(true);
			linearLayoutAWB.setVisibility(View.GONE);
			CBM_Volume = "0.0";
			CBM_DIM_VOLUME = "0.0";
			mEditTextVolume.setText("");
			// Unlike clearButtonFunctionality, this also drops the schedule id, the volume and the
			// AWB download row.
			FlietScheduleId = "";

			if (ActivityRouteSelection.modelRoute != null) {
				ActivityRouteSelection.modelRoute.clear();
				mPreference.setMultiRote("");
			}

			mPreference.getIsFlightMandatory().equalsIgnoreCase("true");
			mPreference.getIsCommodityMandatory().equalsIgnoreCase("true");
			mPreference.getIsProductTypeMandatory().equalsIgnoreCase("true");

			// The search and book buttons come back enabled, and the book button gets its normal
			// background.
			btnSearch.setEnabled(true);
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.selector_blue_button);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	final void clearConsignee_frombackkeyclear() {

		// Empties the consignee details and writes those empty values into AppPreference, so both
		// copies agree. The consignee field text is not touched.
		strIntentConsigniName = "";
		strIntentConsigniAddress = "";
		strIntentConsigniTelephone = "";
		strIntentConsigniPincode = "";
		strIntentConsigniCity = "";
		strIntentConsigniState = "";
		strIntentConsigniCountry = "";
		strIntentConsigniEmail = "";
		strIntentConsigniAccountCode = "";

		getActivity().getApplicationContext();

		mPreference.setConsigneeName(strIntentConsigniName);
		mPreference.setConsigneeAddr(strIntentConsigniAddress);
		mPreference.setConsigneePhone(strIntentConsigniTelephone);
		mPreference.setConsigneePincode(strIntentConsigniPincode);
		mPreference.setConsigneeCity(strIntentConsigniCity);
		mPreference.setConsigneeState(strIntentConsigniState);
		mPreference.setConsigneeCountry(strIntentConsigniCountry);
		mPreference.setConsigneeEmail(strIntentConsigniEmail);
		mPreference.setConsigneeAccountCode(strIntentConsigniAccountCode);
	}


    private String getJsonOfSelectedPc(ArrayList<FlightRoute> flightRouteDeatils) {

		// Builds "fltNo,origin,dest,scheduleId,date@" for each leg of a dynamic route, in order. A
		// leg with an empty chosen flight adds nothing. A leg with schedules uses the first one
		// whose flight number matches, ignoring case. A leg without schedules looks the flight up
		// in mTmpArr. FirstScheduleId ends as the id of the last leg matched.
		String strMsgToBeSent = "";
		try {

			if (flightRouteDeatils.size() > 0) {

				for (int iCount = 0; iCount < flightRouteDeatils.size(); iCount++) {

					String selectedFlight = flightRouteDeatils.get(iCount).getFltNoSelected();

	               if (!selectedFlight.isEmpty()) {
					 if (flightRouteDeatils.get(iCount).getObjectSchedule().size()>0) {

						 for (int iSchedule = 0; iSchedule < flightRouteDeatils.get(iCount).getObjectSchedule().size(); iSchedule++) {

							 if (selectedFlight.equalsIgnoreCase(
									 ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getFltNumber())) {

								 FirstScheduleId = ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getScheduleID();
								 // The leg date before "T" is reformatted by
								 // Utility.getFltDateDynamic.
								 String strFltDate = Utility.getFltDateDynamic(flightRouteDeatils.get(iCount).getFltDate().split("T")[0]);

								 strMsgToBeSent += ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getFltNumber() + "," +
										 ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getFltOrigin() + "," +
										 ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getFltDestination() + "," +
										 ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getScheduleID() + "," +
										 strFltDate + "@";

								 break;
							 }
						 }


					 }else {

						 // mTmpArr entries are read as field 0 flight, 1 origin, 2 destination, 3
						 // schedule id and 4 date. A schedule id that is not a number throws, and
						 // the catch returns the legs built so far.
						 if (mTmpArr!=null && mTmpArr.length>0) {
									 for (int iLenStation = 0; iLenStation < mTmpArr.length; iLenStation++) {
										 String[] arrFlt = mTmpArr[iLenStation].split(",");
										 String strSrc = arrFlt[1];
										 String strDest = arrFlt[2];
										 String strFltDate = arrFlt[4];
										 String strFltNum = arrFlt[0];
										 String strSchdId = arrFlt[3];
										 if (selectedFlight.equalsIgnoreCase(strFltNum)) {
											 FirstScheduleId = Integer.parseInt(strSchdId);
											 strMsgToBeSent += strFltNum + "," + strSrc + "," + strDest + "," + strSchdId + "," + strFltDate + "@";
											 break;
										 }
									 }
						 }
					 }
	               }
				 }
			}

		}catch (Exception e ){
			e.printStackTrace();
		}

		return strMsgToBeSent;

	}


	private String getJsonOfSelectedPc(Table table) {

		// Builds the same leg string from every route of the table, in order, with dates
		// reformatted by Utility.getFlightDateForBooking. For example, two routes give
		// "X1,AAA,BBB,11,d1@X2,BBB,CCC,12,d2@". A failure part way returns what was built so far.
		String strMsgToBeSent = "";
		JSONObject jsonObject=null;
		JSONArray jArray=null;
		jArray = new JSONArray();
		try {
			if (table.getRoutes().size()>0) {

				for (int iCount = 0; iCount < table.getRoutes().size(); iCount++) {

					String strFlightDate = Utility.getFlightDateForBooking(((Route) table.getRoutes().get(iCount)).getFltDate().split("T")[0]);

					strMsgToBeSent+=((Route) table.getRoutes().get(iCount)).getFltNumber()+","+
							((Route) table.getRoutes().get(iCount)).getFltOrigin()+","+
							((Route) table.getRoutes().get(iCount)).getFltDestination()+","+
							((Route) table.getRoutes().get(iCount)).getScheduleID()+","+
							strFlightDate+"@";

					jsonObject=new JSONObject();

					jsonObject.put("fltNumber",((Route) table.getRoutes().get(iCount)).getFltNumber());
					jsonObject.put("ScheduleId",((Route) table.getRoutes().get(iCount)).getScheduleID());
					jsonObject.put("Origin",((Route) table.getRoutes().get(iCount)).getFltOrigin());
					jsonObject.put("Destination",((Route) table.getRoutes().get(iCount)).getFltDestination());
					jsonObject.put("FlightDate",strFlightDate);

					jArray.put(jsonObject);

				}
			}
		}catch (Exception e ){
			e.printStackTrace();
		}

		return strMsgToBeSent;

	}


	final void getSHCDataFromDB() {

		List<String[]> listArrayOfValues;

		// Reloads mArrayListShc from tblShcMaster, with the code from column 1 and the description
		// from column 2, and every entry unchecked. The list must already exist; onCreateView
		// creates it just before calling this.
		listArrayOfValues = new DBHelper(getActivity().getApplicationContext()).SelectValues(
				"tblShcMaster", "", getActivity());

		List<String> mArrayList1 = new ArrayList<String>();
		mArrayListShc.clear();
		for (int i = 0; i < listArrayOfValues.size(); i++) {
			String[] arrValue = listArrayOfValues.get(i);
			String strSplitter = "," ;
			mArrayList1.add(arrValue[1] + strSplitter + arrValue[2]);

			ShcData shcData = new ShcData();
			shcData.setName(arrValue[1]);
			shcData.setDescription(arrValue[2]);
			shcData.setChecked(false);
			mArrayListShc.add(shcData);


		}

	}


	final void getCheckedShcData() {
		String strShcData = "";

		// Joins the names of checked entries with commas; for example, A and B checked give "A,B".
		// With nothing checked, the SHC field is left as it was rather than emptied.
		for (int i = 0; i < mArrayListShc.size(); i++) {
			if (mArrayListShc.get(i).isChecked()) {
				strShcData = strShcData + mArrayListShc.get(i).getName() + ",";
			}
		}

		if (strShcData.endsWith(",")) {
			strShcData = strShcData.substring(0, strShcData.length() - 1);
			mEdtShcCode.setText(strShcData);
		}

	}



	// ENCODES THE BITMAP IMAGE TO STRING
	public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		image.compress(compressFormat, quality, byteArrayOS);
		// Base64.DEFAULT inserts line breaks, unlike the NO_WRAP used for the uploads.
		return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}

	/** The text as it goes between the quotes of a JSON string (the booking request bodies). */
	public static String jsonText(String s) {
		// JSONObject.quote escapes the text and adds surrounding quotes, which the substring
		// removes; a\b becomes a\\b. String.valueOf turns null into the text "null", so a null
		// value is sent as that word.
		String q = JSONObject.quote(String.valueOf(s));
		return q.substring(1, q.length() - 1);
	}



	/**
	 * DOWNLOAD AWB FUNCTION
	 * @param message
	 *            :- CONTAINS DOWNLOAD URL
	 */
	private void fundownloadAWB(String message) {

		// Queues the PDF with the system DownloadManager into this app's external Downloads folder
		// as AWB_<number>.pdf, titled prefix-number.pdf. The download completes after this method
		// returns. A URL that DownloadManager does not accept throws, and both callers in onClick
		// catch that.
		manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		Uri Download_Uri = Uri.parse(message);
		DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

			request.setTitle(edtBookingAWBPrefix.getText().toString() + "-" + edtBookingAWBNumber.getText().toString() + ".pdf");
			request.setDescription("Downloading....");
			request.setMimeType("application/pdf");

			request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS,
					"AWB_" + edtBookingAWBNumber.getText().toString() + ".pdf");
			// 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays after the
			// download ends.
			request.setNotificationVisibility(1);

			manager.enqueue(request);

			Toast.makeText(getActivity(), "Downloading....", Toast.LENGTH_SHORT).show();
	}


	final void callBookingAWBList() {

		// Requests one page of booked AWBs, with iCounter as the page number. The analytics copy
		// of the body leaves out the session id and token, and this request starts without the
		// connection check.
		url = "https://shipper-service.example/MobilityWS.asmx/GetBookedAWBList";
		Params = "{\"loginName\":\"" + mPreference.getLoginName()
				+ "\",\"sessionId\":\"" + strsessionID
				+ "\",\"counter\":\"" + iCounter
				+ "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

		Utility.AmplitudeLog("Booking List - Awb List (GetBookedAWBList)", "{\"loginName\":\"" + mPreference.getLoginName()
				+ "\",\"counter\":\"" + iCounter + "\"}", mPreference.getLoginName());

		new RetrieveDataList(this).execute();

	}


	private boolean checkifStationAvailible(ArrayList<String> strSource) {

		// Checks each leg's origin, then each leg's destination, against the "code,name" strings
		// by substring. The first station found nowhere stops the search, is named in the alert,
		// and makes the result false. With no airport rows or no legs, the method returns true
		// without checking. For example, legs AAA→BBB and BBB→CCC with CCC missing pass the
		// origins and stop at CCC.
		boolean flagAvailible = true;
		String strInvalidStation="";
		flightRoutes=new ArrayList<FlightRoute>();
		flightRoutes=CallbackManager.getInstance().getFltDetailsDynamic();
		if (strSource.size()>0 && flightRoutes!=null && flightRoutes.size()>0){

			flagAvailible=false;

			for (int iSrc=0;iSrc<flightRoutes.size();iSrc++){
				strInvalidStation=flightRoutes.get(iSrc).getOrigin();
				flagAvailible=false;
				for (String strSrc:strSource) {

					flagAvailible=strSrc.contains(flightRoutes.get(iSrc).getOrigin()) ? true:false;

					if (flagAvailible==true){
						break;
					}
				}

				if (flagAvailible==false ){
					break;
				}
			}



			if (flagAvailible==true){
				for (int iSrc=0;iSrc<flightRoutes.size();iSrc++){
					strInvalidStation=flightRoutes.get(iSrc).getDestination();
					flagAvailible=false;
					for (String strSrc:strSource) {
						flagAvailible=strSrc.contains(flightRoutes.get(iSrc).getDestination()) ? true:false;
						if (flagAvailible==true){
							break;
						}
					}

					if (flagAvailible==false ){
						break;
					}
				}
			}

			if (flagAvailible==false){
				alertDialog("Booking From/to "+strInvalidStation+" is not allowed.",1);
			}

		}

		return flagAvailible;
	}


	private void clearButtonFunctionality() {

		try {

			// Same form reset as callClearButton, but CallbackManager's legs, the schedule id, the
			// volume field and the tab layout are left as they are.
			ClearBookingFields();
			ClearGlobalBookingFields();
			UnableAllBookingFields();
			btnSearch.setEnabled(true);
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.selector_blue_button);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	final void clearFltRouteListDetails() {

		try {
			// Drops the chosen route everywhere it is kept: the leg string, the flight field,
			// CallbackManager's two lists and the route screen's static model.
			mRoutesSelected = "";
			edtFlightNum.setText("");
			CallbackManager.getInstance().clearFltDynamicList();
			CallbackManager.getInstance().clearFltDetailsList();

			if (ActivityRouteSelection.modelRoute!=null) {
				ActivityRouteSelection.modelRoute.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * UPLOADS THE BASE64 IMAGE OF THE AWB TO THE E-POUCH SERVICE
	 */
	private void callUploadEpouch(String mBase64Image) {

		url = "https://shipper-service.example/MobilityWS.asmx/UploadDocumentsOnEpouch";

		// The base64 image goes into Params unescaped. The callers encode with NO_WRAP, so it is
		// one line of letters, digits, "+", "/" and "=", all valid inside a JSON string. Unlike
		// most requests, this one reads the session id from AppPreference.
		Params = "{\"loginName\":\"" + mPreference.getLoginName()
				+ "\",\"sessionId\":\"" + mPreference.getSessionID()
				+ "\",\"awbPrefix\":\"" + edtBookingAWBPrefix.getText().toString()+
				"\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString()+
                "\",\"sImage\":\"" + mBase64Image +
				"\",\"UploadedFrom\":\"" + "Booking" +
				"\",\"TokenNumber\":\"" + mPreference.getTokenNumber()+ "\"}";

        // The upload task is started on this fragment right after the body is set, without the
        // connection check.
        new BookingFragment$UpLoadImage(this, (byte) 0).execute();

	}


	final void enableEdittextFields() {

	}


	/**
	 * Pieces, weight or a station changed, so the SHC codes picked for the old values no longer
	 * hold: every code that did not come with the commodity (isDefaultShc) is un-checked, and the
	 * field keeps only the commodity's codes.
	 */
	final void and_ClearSHC() {
		if (mArrayListShc == null || mEdtShcCode == null) {
			return;
		}
		String strShcData = "";
		for (int i = 0; i < mArrayListShc.size(); i++) {
			if (mArrayListShc.get(i).isChecked() && mArrayListShc.get(i).isDefaultShc()) {
				// Kept codes are joined in list order, for example "A,B". The field and the stored
				// SHC value are rewritten only when that text differs, so the frequent calls from
				// the pieces and weight watchers change nothing while the codes stay the same.
				strShcData = strShcData.isEmpty() ? mArrayListShc.get(i).getName() : strShcData + "," + mArrayListShc.get(i).getName();
			} else {
				mArrayListShc.get(i).setChecked(false);
			}
		}
		if (!strShcData.equals(mEdtShcCode.getText().toString().trim())) {
			mEdtShcCode.setText(strShcData);
			mPreference.setSHCCode(strShcData);
		}
	}


	/**
	 * A shipment of more than one piece may be loaded as several pieces, so the dimension button
	 * is shown activated (it asks for the dimensions of each piece group); one piece turns it off.
	 */
	final void setUI_AutomaticAWBLoad(boolean bMorePieces) {
		if (btnDins != null) {
			btnDins.setActivated(bMorePieces);
		}
	}


	/**
	 * The earliest flight date the picker offers: this moment one week ago, in milliseconds.
	 */
	final long getLastWeek() {
		Calendar cal = Calendar.getInstance();
		// Calendar.add carries across month and year ends, so seven days back from the 3rd lands
		// in the previous month.
		cal.add(Calendar.DAY_OF_YEAR, -7);
		return cal.getTimeInMillis();
	}


	/**
	 * Chargeable weight from gross weight and volume, as calculateWt computes it (volume divided
	 * by DensityIndex), with the comparison made in KG: a gross weight in pounds (uom "LB...") is
	 * converted to KG, and a volume in cubic feet (unit "IN...", as the dimension screen gives it
	 * for inches) to cubic metres. The result is shown in the form's UOM, rounded to 2 decimals. A
	 * DensityIndex of "0" or "" leaves the chargeable weight as it is.
	 */
	final void changeGrossInKG(double gross, double vol, String unit, String uom) {
		try {
			if (DensityIndex == null || DensityIndex.isEmpty() || DensityIndex.equals("0")) {
				return;
			}
			final double KG_PER_LB = 0.45359237;
			final double CBM_PER_CUFT = 0.028316846592;
			boolean isPound = uom != null && uom.toUpperCase().startsWith("LB");
			// Example: uom "LB", gross 220.46, unit "CM", vol 1.2, DensityIndex 0.006. grossKg is
			// about 100.0 and volumetricKg is 200, so 200 wins and is shown as 200 / 0.45359237 =
			// 440.92 lb.
			double grossKg = isPound ? gross * KG_PER_LB : gross;
			double volumeCbm = (unit != null && unit.toUpperCase().startsWith("IN")) ? vol * CBM_PER_CUFT : vol;
			double volumetricKg = volumeCbm / Double.parseDouble(DensityIndex.replace(mPreference.getDecimalSeparatorChar(), '.'));
			double chargeableKg = Math.max(grossKg, volumetricKg);
			double chargeable = isPound ? chargeableKg / KG_PER_LB : chargeableKg;
			// When gross wins, the typed gross text is copied as it is rather than the converted
			// number.
			if (chargeableKg == grossKg) {
				edtChargableWt.setText(edtGrossWt.getText().toString());
			} else {
				edtChargableWt.setText((Math.round(chargeable * 100.0) / 100.0) + "");
			}
			CBM_Volume = mEditTextVolume.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * A commodity description typed by hand: when it names a commodity of tblCommodityMaster
	 * (column 2, ignoring case) that the code field does not already hold, that commodity is taken
	 * as if picked from the code list, so code, product type and SHC codes follow.
	 */
	final void getData(String strCommodityDesc) {
		try {
			if (strCommodityDesc == null || strCommodityDesc.trim().isEmpty()) {
				return;
			}
			ArrayList<String[]> rows = new DBHelper(getActivity().getApplicationContext()).SelectValues("tblCommodityMaster", "", getActivity());
			if (rows == null) {
				return;
			}
			for (String[] row : rows) {
				// Column 2 is the description. The whole text must match, ignoring case, and only
				// the first matching row counts. The entry passed on is
				// "code,description,productType" from columns 1, 2 and 4, the form
				// CommodityClicked splits.
				if (row[2].equalsIgnoreCase(strCommodityDesc.trim())) {
					// A commodity already in the code field is not applied again, so repeated
					// focus changes do not reset its SHC codes.
					if (!row[1].equalsIgnoreCase(edtComCode.getText().toString().trim())) {
						CommodityClicked(row[1] + "," + row[2] + "," + row[4]);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * "Choose from Gallery": opens the image picker; the picked image comes back under PICK_IMAGE
	 * (request 15). The picker grants read access to the image it returns, so no storage
	 * permission is needed.
	 */
	final void permission() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}


	/**
	 * "Take Photo": asks for the camera permission when it is missing (the result comes back to
	 * onRequestPermissionsResult, request 0), else starts the camera; the photo comes back under
	 * request 14.
	 */
	final void permissionForCamera() {
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
		} else {
			// Without an output file, ACTION_IMAGE_CAPTURE returns only a small bitmap in the
			// "data" extra, which request 14 reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 14);
		}
	}


	/**
	 * false once the form holds an AWB loaded from the server (GetAWBInfo), true for a form
	 * started afresh.
	 */
	final void saveConnectionStatus(boolean bFreshBooking) {
		isFreshBooking = bFreshBooking;
	}


	/**
	 * GetAWBInfo adds each leg's flight number ("AB101," for a leg of a multi-leg route).
	 */
	final void appendFlightNumber(String strFltNo) {
		mStringFltNO += strFltNo;
	}


	/**
	 * GetAWBInfo adds each leg as "fltNo,origin,dest,scheduleId,MM/dd/yyyy@", the form
	 * mRoutesSelected carries. mTmpArr holds the same legs, for getJsonOfSelectedPc.
	 */
	final void appendFlightDetails(String strLeg) {
		mRoutesSelected += strLeg;
		// mTmpArr is re-split after every append, so it lists all legs so far. "a@b@".split("@")
		// gives two entries because trailing empty strings are dropped.
		mTmpArr = mRoutesSelected.split("@");
	}


	/**
	 * GetAWBInfo adds each dimension row ("L~B~H~pcs~wt~bulk~PieceType~ULDType~ULDNo~SLAC~/").
	 */
	final void appendDimension(String strDimension) {
		strSendDimensions += strDimension;
	}


	/**
	 * GetAWBInfo adds each dimension row's volume ("v,"); sent to the dimension screen as
	 * TotalVolume.
	 */
	final void appendVolume(String strVolume) {
		strDimVolume += strVolume;
	}


	/**
	 * Origin or destination changed: the flight legs of the dynamic route (CallbackManager) keep
	 * only their first iKeep legs, so 0 drops the legs chosen for the old pair.
	 */
	final void updateStationDropDown(int iKeep) {
		ArrayList<FlightRoute> legs = CallbackManager.getInstance().getFltDetailsDynamic();
		// Legs are removed from the end, so legs 0 to iKeep-1 stay, in order.
		while (legs != null && legs.size() > iKeep) {
			legs.remove(legs.size() - 1);
		}
	}


	/**
	 * Origin or destination changed: the chosen route (mRoutesSelected, legs ended by "@") keeps
	 * only its first iKeep legs, so 0 empties it and the flight number is sent on its own again.
	 */
	final void updateRouteDropDown(int iKeep) {
		if (mRoutesSelected == null || mRoutesSelected.isEmpty()) {
			return;
		}
		// For example, "A@B@C@" with iKeep 1 becomes "A@" and mTmpArr becomes ["A"]. An empty
		// result sets mTmpArr to null.
		String[] legs = mRoutesSelected.split("@");
		String strKept = "";
		for (int i = 0; i < legs.length && i < iKeep; i++) {
			strKept += legs[i] + "@";
		}
		mRoutesSelected = strKept;
		mTmpArr = strKept.isEmpty() ? null : strKept.split("@");
	}


    private void getSegmentDataFirst() {
        try {
            String FlightDate;
            // The flight date must split into at least three "/" parts, or the catch drops the
            // request. It is parsed with the preference format and sent as MM/dd/yyyy. Origin,
            // destination, session id and token go in unescaped.
            String[] FlightDate1 = edtFlightDate.getText().toString().split("/");
            FlightDate = FlightDate1[0] + "/" + FlightDate1[1] + "/" + FlightDate1[2];

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPreference.getDateFormat());
            Date date = simpleDateFormat.parse(FlightDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
            String finalString = newFormat.format(date);

            url = "https://mobility-service.example/MobilityWS.asmx/GetFlightRoutesSegments";
            Params = "{\"Origin\":\"" + edtOrigin.getText().toString() + "\",\"Destination\":\"" + edtDest.getText().toString() + "\"," +
                    "\"FlightDate\":\"" + finalString + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\"," +
                    "\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            if (!isNetworkAvailable()) {
                // The segment task starts only when the connection check passes.
                new BookingFragment$RetrieveSegmentDataFlight(this, (byte) 0).execute();
            } else {
                alertDialog(getResources().getString(R.string.Check_your_internet_connection), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runtime permissions need API 23, which is why openCamera calls this only when SDK_INT >= 23.
     */
    @TargetApi(23)
    private void grantCameraPermissionsThenStartScanning() {

        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ) {
            // The fragment asks, so the grant result arrives in this fragment's
            // onRequestPermissionsResult with request code 0. Scanning does not start from this
            // call when permission is missing.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            selectImage(getActivity());
        }
    }


    final void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }


    final boolean isNetworkAvailable() {
        // Returns the negation of CheckInternet.checkInternetConnection. Every caller in this
        // class goes on with its request only when this returns false.
        CheckInternet mCheckInternet = new CheckInternet(getActivity());
        boolean isTrue = mCheckInternet.checkInternetConnection();
        return !isTrue;
    }


    // switches the screen to the new AWB booking tab
    private void openAwbBookView() {
        // flagUiVisibility is set before callClearButton runs, so that call does not hide the
        // form. Agent code and origin are made editable again.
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
        // The camera upload is off on the new-booking tab.
        btnCapture.setClickable(false);
        btnCapture.setImageResource(R.drawable.booking);
        lay_listAwb.setVisibility(View.GONE);

    }


    // switches the screen to the AWB search tab and reloads the AWB list
    private void openAwbSearchView() {

        // Search tab: the list layout shows and the booking form is hidden.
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

        // The list reloads from the first page. A list not yet made loads with the current
        // counter. An empty list resets the counter. A filled list is emptied and its paginator
        // unbound first, so setUpPaginator can bind a new one.
        if (mListData == null) {
            callBookingAWBList();
        } else if (mListData.size() == 0) {
            iCounter = 0;
            callBookingAWBList();
        } else if (mListData != null && mListData.size() > 0) {
            mListData.clear();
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

        // Update tab: only the AWB search row shows. The form stays hidden until a search, and the
        // camera button becomes clickable with its camera icon.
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
        // Checks run in order: prefix present, number present, exactly 8 digits, AWB searched.
        // Each failure shows a toast and stops.
        if (edtBookingAWBPrefix.getText().length() == 0) {
            InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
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
                // For example, with 12345675: 1234567 % 7 is 5, equal to the last digit, so the
                // number passes.
                int awbNumberResult = (awbNumber / 10) % 7;
                int awbCheckDigit = awbNumber % 10;
                // The leading seven digits must not all be zero, so 00000000 is refused.
                if (awbCheckDigit == awbNumberResult && (awbNumber / 10) > 0) {
                    if (isNetworkAvailable()) {
                        alertDialog(getResources().getString(R.string.Check_your_internet_connection), 1);
                    } else {
                        // From API 23 on, the camera permission is asked for at run time first.
                        // Older versions hold it from install and go straight to the chooser.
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
            // Opens ShipperActivity in consignee mode with the typed code; the result returns
            // under request 12. With an 8-digit AWB and bStatusBooked false, it passes bDisableAll
            // true.
            Intent intent = new Intent(getActivity(), ShipperActivity.class);
            intent.putExtra("IsShipperActivity", false);
            intent.putExtra("IsConsigneeActivity", true);
            intent.putExtra("sAccountCode", etCsgnName.getText().toString());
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
        // Pieces and gross weight must be filled, then origin and destination, and the stations
        // must differ. A failure shows a toast and opens nothing.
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

            // A typed volume replaces CBM_Volume before it is sent as "CBM".
            if (!mEditTextVolume.getText().toString().isEmpty()) {
                CBM_Volume = mEditTextVolume.getText().toString();
            }
            // The saved default UOM and unit, when set, replace the ones sent.
            if (mPreference.getSaveDefaultUOM() != null && !mPreference.getSaveDefaultUOM().equalsIgnoreCase("")) {
                strUOM = mPreference.getSaveDefaultUOM();
            }

            if (mPreference.getSaveDefaultUnit() != null && !mPreference.getSaveDefaultUnit().equalsIgnoreCase("")) {
                strMeasureUnit1 = mPreference.getSaveDefaultUnit();
            }
            // There are three cases. With no AWB number, the screen is editable and gets the
            // current dimensions, stations and volumetric weight. With an 8-digit AWB that is not
            // booked, it gets bDisableAll and no dimensions or stations. With a booked 8-digit
            // AWB, it is editable as an update with ISULD. A number of 1 to 7 digits matches no
            // case, so the screen opens with no extras.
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
            // The result comes back under request 13.
            startActivityForResult(intent, 13);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }


    private void openFightActivity() {
        try {
            // Needs origin, destination and flight date, and the stations must differ.
            // FlightDialogPopupActivity then returns FlightNum and FlightScheduleId under request
            // 1.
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
                intent.putExtra("FlightDate", edtFlightDate.getText().toString());
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openQuotePopUp() {

        // With an AWB number, the quote needs the search done first, and the dimension totals are
        // rebuilt.
        if (edtBookingAWBNumber.getText().length() != 0) {
            if (!awbsearch) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strSearchAWbNo), Toast.LENGTH_SHORT).show();
                return;
            }

            // Sum pieces and weight over all dimension entries
            if (!strSendDimensions.equals("")) {
                // Entries are split on "/" and fields on "~", or on "," once booking has rewritten
                // the separators. Field 3 holds pieces and field 4
                // holds weight. For example, "a~b~c~2~10,5/a~b~c~3~4,5" with ',' as the decimal
                // separator gives iTotalPcs 5 and iTotalWt 15.0.
                try {
                    iTotalPcs = 0;
                    iTotalWt = 0.0;
                    String allDimension[] = strSendDimensions.split("/");

                    // Rows 0 to 3 are summed one by one and the loop from index 4 adds the rest,
                    // so every row counts once. Each value is parsed in its own try, so a bad or
                    // missing field skips only that value.
                    if (allDimension.length > 0 && allDimension[0] != null) {
                        String dim[] = allDimension[0].split(allDimension[0].contains("~") ? "~" : ",");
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
                        String dim[] = allDimension[1].split(allDimension[1].contains("~") ? "~" : ",");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = BigDecimal.valueOf(iTotalWt).add(BigDecimal.valueOf(Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (allDimension.length > 2 && allDimension[2] != null) {
                        String dim[] = allDimension[2].split(allDimension[2].contains("~") ? "~" : ",");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = BigDecimal.valueOf(iTotalWt).add(BigDecimal.valueOf(Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (allDimension.length > 3 && allDimension[3] != null) {
                        String dim[] = allDimension[3].split(allDimension[3].contains("~") ? "~" : ",");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = BigDecimal.valueOf(iTotalWt).add(BigDecimal.valueOf(Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    for (int i = 4; i < allDimension.length; i++) {
                        String dim[] = allDimension[i].split(allDimension[i].contains("~") ? "~" : ",");
                        try {
                            if (!dim[3].isEmpty())
                                iTotalPcs = iTotalPcs + Integer.parseInt(dim[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!dim[4].isEmpty())
                                iTotalWt = BigDecimal.valueOf(iTotalWt).add(BigDecimal.valueOf(Double.parseDouble(dim[4].replace(mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // With no AWB number, dimensions are required instead.
        if (edtBookingAWBNumber.getText().length() == 0) {
            if (strSendDimensions.length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dim_SearchAlert), Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (!awbsearch) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strAWBearchMendetary), Toast.LENGTH_SHORT).show();
            return;
        }

        // The checks then run in order: origin, destination, distinct stations, pieces, piece and
        // weight totals against the dimensions, gross, chargeable, no zero values, then the
        // mandatory description, commodity, product type and flight. Each failure shows a toast
        // and returns.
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
        if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.Dim_gwt_Mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        // The gross weight is compared after the preference decimal separator is swapped for ".";
        // for example, "10,0" becomes 10.0.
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

        if (Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) == 0
                || Double.parseDouble(edtChargableWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) == 0
                || Integer.parseInt(edtPcs.getText().toString()) == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.WtMoreThenZeroAlert), Toast.LENGTH_SHORT).show();
            return;
        }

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
        // Here the product type counts as missing when it is empty.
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

        // An empty volume goes out as "0.0".
        String vol_info = "0.0";

        if (!mEditTextVolume.getText().toString().isEmpty()) {
            vol_info = mEditTextVolume.getText().toString();
        }
        CBM_Volume = vol_info;

        try {

            url = "https://cargo-service.example/MobilityWS.asmx/GetRateDetailsWY";

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Flight date is sent as MM/dd/yyyy
            DateFormat dateFormat_ = new SimpleDateFormat(mPreference.getDateFormat());
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            // The whole date text is parsed with the preference format and sent month first. An
            // unparseable date throws, and the catch ends the method without a message.
            date = dateFormat_.parse(edtFlightDate.getText().toString());
            String str1 = dateFormat.format(date);
            if (mRoutesSelected == null)
                mRoutesSelected = "";
            // Values are inserted without escaping. Weights have the preference decimal separator
            // turned into "."; for example, "12,5" becomes "12.5". Currency is the value last
            // passed to the origin callback's setCurrency, UOM is always the default UOM, and
            // ServiceCargoClass "Cargo", appID "AG", and DVPrice and SLAC "0.0" are fixed.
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

                // The quote task starts only when the connection check passes.
                if (!isNetworkAvailable()) {
                    BookingFragment$Quote_Checking backgroundTask = new BookingFragment$Quote_Checking(this, (byte) 0);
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


    final void openRouteSegment() {
        // Needs origin and destination, and they must differ, ignoring case and surrounding
        // spaces.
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

                // The route screen gets the stations, date, flight, pieces, weights, the current
                // legs as FltRoute, and whether the AWB was searched or came from a schedule.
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
                // A searched single-leg AWB also passes its schedule id as a number. A non-numeric
                // id throws, and the catch leaves the screen unopened.
                if (isAwbSearchedForSingleLeg) {

                    if (FlietScheduleId != null && !FlietScheduleId.isEmpty()) {
                        i.putExtra("SCHEDULE_ID_FOR_SINGLE_LEG_SEARCH", Integer.parseInt(FlietScheduleId));
                    }
                    i.putExtra("IS_FROM_SCHEDULE", true);

                }

                // Started without a request code, so nothing comes back through onActivityResult.
                startActivity(i);


                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void openShcDialog() {

        // Shows mArrayListShc in a full-screen list that the back key and outside touches do not
        // close. Done only closes; Skip empties the shipper code and opens the shipper screen.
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

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void openShipperActivity() {
        try {

            // Opens ShipperActivity in shipper mode with the typed code and selected_shipperItem.
            // The result returns under request 11, with bDisableAll set in the same way as for the
            // consignee.
            Intent intent = new Intent(getActivity(), ShipperActivity.class);
            intent.putExtra("IsShipperActivity", true);
            intent.putExtra("IsConsigneeActivity", false);
            intent.putExtra("selectdnumber", selected_shipperItem);
            intent.putExtra("sAccountCode", etSprName.getText().toString());


            if (!bStatusBooked && edtBookingAWBNumber.getText().length() == 8) {
                intent.putExtra("bDisableAll", true);
            } else {
                intent.putExtra("bDisableAll", false);
            }

            startActivityForResult(intent, 11);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /////////////////////////////////////////////////////  flight segment dialog ///////////////////////////////////////////////////////////////////
    final void openShowFlighttDialog() {
        try {
            // Builds the segment dialog: a route chosen from arraySegent in a popup list, a flight
            // date, and a search button that runs searchSegmentCall.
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
            // The date starts from the stored flight date, or today when none is stored.
            if (mPreference.getFlightDate() != null) {
                mEdtSegDate.setText(mPreference.getFlightDate());
            } else {
                mEdtSegDate.setText(currentDate);
            }

            // Locale.US keeps the digits of the written date ASCII whatever the device language.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            DATE_FORMAT, Locale.US);
                    mEdtSegDate.setText(sdf.format(myCalendar.getTime()));
                }
            };

            mImgBookingDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the calendar image does the same as tapping the date field.
                    mEdtSegDate.callOnClick();
                }
            });

            mEdtSegDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker opens on myCalendar, which holds today until a date is picked in
                    // this dialog; it does not open on the date shown in the field.
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar
                            .get(Calendar.MONTH), myCalendar
                            .get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            final PopupWindow pw = new PopupWindow(getActivity());
            final ListView lv = new ListView(getActivity());

            // The first route is preselected. An empty list throws here, and the dialog is not
            // shown.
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
                    pw.dismiss();
                }
            });

            mTvShowFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SHOW THE POPUP

                    pw.setFocusable(true);
                    // The popup list is as wide as the route field and 200 px tall.
                    pw.setWidth(mTvShowFlight.getWidth());
                    pw.setHeight(200);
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

            dialogSeg.setCancelable(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /////////////////////////////////////////////////////  flight segment dialog ///////////////////////////////////////////////////////////////////



    //-------------------------------Hide And Show Quote BUtton ----------------------------------//

    private void quoteButtonVisibility() {
        // The quote button is shown only when getIsQuoteEnabled is true.
        if(mPreference.getIsQuoteEnabled())
        {
            btnQuote.setVisibility(View.VISIBLE);
        }else{
            btnQuote.setVisibility(View.GONE);
        }
    }



    //-------------------------------FireBase Analytics ----------------------------------//
    private void registerFirebase() {
        // Logs one select_content event with item id "3" and name "Booking Activity", then turns
        // analytics collection on.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Booking Activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);


    }

    /////////////////////////////////////////////////////  search segment   ///////////////////////////////////////////////////////////////////
    final void searchSegmentCall() {
        try {


            // The date is parsed with the preference format and sent as MM/dd/yyyy. It needs at
            // least three "/" parts, or the catch ends the call.
            String date = mEdtSegDate.getText().toString();
            String[] temp = date.split("/");

            String strDate = temp[0] + "/" + temp[1] + "/" + temp[2];

            final String DATE_FORMAT = mPreference.getDateFormat();

            final SimpleDateFormat inputFormat = new SimpleDateFormat(
                    DATE_FORMAT);

            final SimpleDateFormat outputDateFormat = new SimpleDateFormat(
                    "MM/dd/yyyy");
            Date strFDate = inputFormat.parse(date);

            String outputText = outputDateFormat.format(strFDate);
            String NewDate = outputText.toString();

            url = "https://cargo-service.example/SKMobilityWS.asmx/GetFlightForRoutesSegment";
            // The route passes through JSONObject.quote, which adds its own quotes, so text such
            // as A"B arrives escaped. The date and token are inserted as they are.
            Params = "{\"sessionId\":\""
                    + strsessionID
                    + "\",\"Route\":"
                    + JSONObject.quote(mTvShowFlight.getText().toString())
                    + ",\"RouteDate\":\"" + NewDate
                    + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            // The route search task starts without the connection check.
            new BookingFragment$RetrieveRouteData(this, (byte) 0).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    private void selectImage(final Context context) {
        // Options are matched by their text, so renaming a label means changing its test as well.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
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
        // Tapping OK opens the splash screen with NEW_TASK and CLEAR_TASK, which removes this
        // screen and the rest of the task. Outside touches do not close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.session_expired_msg));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent call = new Intent(getActivity(), SplashScreenActivity.class);

                call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(call);


            }
        });
        alertDialog.show();
    }

    final void setAutoShcFromCommodity(String strCommDescription) {
        // Matches the argument against column 1 of tblCommodityMaster; CommodityClicked passes the
        // commodity code. The last matching row's column 3 replaces the SHC field, and with no
        // match the field keeps its text. Every entry is then un-checked, and the codes now in the
        // field are checked again as defaults.
        try {
            String strShcCode = "";
            DBHelper myData = new DBHelper(getActivity().getApplicationContext());
            ArrayList<String[]> arrLstCommodity = myData.SelectValues("tblCommodityMaster", "", getActivity());
            String[] strShcArr = new String[arrLstCommodity.size()];
            for (int i = 0; i < arrLstCommodity.size(); i++) {
                String[] strReport = arrLstCommodity.get(i);
                if (strCommDescription.equalsIgnoreCase(strReport[1])) {
                    mEdtShcCode.setText(strReport[3]);
                }
            }
            strShcCode=mEdtShcCode.getText().toString().trim();
            updateArrayListShc();
            updateShcAfterCommSelction(strShcCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void setDeafaultAgentCode() {
        // The default agent code is used unless it is empty or the text "null"; in that case the
        // last saved agent code comes back, editable. The description follows getStrAgentCodeDesc
        // in the same way: locked when taken from it, otherwise the saved description, editable.
        if(mPreference.getDefaultAgentCode().equalsIgnoreCase("")||mPreference.getDefaultAgentCode().equalsIgnoreCase("null")) {
            edtAgentCode.setText(mPreference.getAgentCode());
            edtAgentCode.setEnabled(true);
        }else {
            edtAgentCode.setText(mPreference.getDefaultAgentCode());
            }
        edtAgentCode.setTextColor(getResources().getColor(R.color.black));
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
        // Collects each table entry's routes under its route id. When an id repeats, the later
        // entry's routes are kept.
        for (int i = 0; i < placeResponseObject.getTable().size(); i++) {
            routeId.add(placeResponseObject.getTable().get(i).getRouteId() + "");
            ArrayList<Route> arrData = new ArrayList<>();
            for (int j = 0; j < placeResponseObject.getTable().get(i).getRoutes().size(); j++) {
                Route route = placeResponseObject.getTable().get(i).getRoutes().get(j);
                arrData.add(route);
            }
            routes.put(routeId.get(i), arrData);

        }
        // onGroupClick returns false, so the list expands and collapses groups itself.
        mLsitViewShowFlight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }

        });


    }

    final void setProductTypeData() {
        // An empty field is the product type's reset state. Booking and quote both send it as an
        // empty ProductType.
        edtComDescription.setText("");
    }



    private void setUI() {
        // The route and flight list are emptied before the views are bound and the stored form is
        // restored.
        mRoutesSelected = "";
        mStringFltNO = "";
        txtNewAwb = (TextView)view.findViewById(R.id.txt_newawb);
        txtUpdateAwb = (TextView)view.findViewById(R.id.txt_updateawb);
        txtSearchAwb = (TextView)view.findViewById(R.id.txt_searchawb);
        lytbookingmain = (RelativeLayout)view.findViewById(R.id.lyt_bookingmain);
        // Only the clear and top-up buttons are wired here; onCreateView wires the rest after this
        // returns.
        btnClear = (ImageView)view.findViewById(R.id.clear);
        btnClear.setOnClickListener(this);
        lytSearchAwb = (LinearLayout)view.findViewById(R.id.lyt_searchawb);
        lytBookUpdateAwb = (LinearLayout)view.findViewById(R.id.lyt_bookupdateawb);
        lytAwbSearch = (LinearLayout)view.findViewById(R.id.lyt_awbsearch);
        lytAwbTabheader = (LinearLayout)view.findViewById(R.id.lyt_awbtabheader);
        lay_listAwb = (LinearLayout)view.findViewById(R.id.lay_list_awb);
        recyclerview_awb = (RecyclerView)view.findViewById(R.id.recyclerview_awb);
        // The booked-AWB list scrolls vertically with default item animations.
        recyclerview_awb.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_awb.setItemAnimator(new DefaultItemAnimator());
        txtNewAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtUpdateAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));

        TextInputLayout txtInputOrigin = (TextInputLayout) view.findViewById(R.id.txtinput_origin);
        txtInputOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputDestination = (TextInputLayout) view.findViewById(R.id.txtinput_Destination);
        txtInputDestination.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputCom = (TextInputLayout) view.findViewById(R.id.txtinput_Commodity_Desc);
        txtInputCom.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputIntern = (TextInputLayout) view.findViewById(R.id.textInput_internalRemarks);
        txtInputIntern.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputPcs = (TextInputLayout) view.findViewById(R.id.textInputPcs);
        txtInputPcs.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputGrossWt = (TextInputLayout) view.findViewById(R.id.textInputGrossWt);
        txtInputGrossWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputChargeWt = (TextInputLayout) view.findViewById(R.id.textInput_flightCharWt);
        txtInputChargeWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputBookAwb = (TextInputLayout) view.findViewById(R.id.textInputBookAwb);
        txtInputBookAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputCbmVolume = (TextInputLayout) view.findViewById(R.id.textinputCbm);
        txtInputCbmVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputShcCode = (TextInputLayout) view.findViewById(R.id.txt_inputShc_code);
        txtInputShcCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputShipperCode = (TextInputLayout) view.findViewById(R.id.txt_input_Shipper_Code);
        txtInputShipperCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputConsigneeCode = (TextInputLayout) view.findViewById(R.id.txt_input_Consignee_Code);
        txtInputConsigneeCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputFlightNo = (TextInputLayout) view.findViewById(R.id.txtinput_Flightno);
        txtInputFlightNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputFlightDate = (TextInputLayout) view.findViewById(R.id.txtinput_Flightdate);
        txtInputFlightDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputAgentCode = (TextInputLayout) view.findViewById(R.id.txt_input_agentcode);
        txtInputAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputComCode = (TextInputLayout) view.findViewById(R.id.txt_input_comcode);
        txtInputComCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputfiled = (TextInputLayout) view.findViewById(R.id.textInputLayout10);
        txtInputfiled.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputcommodityDesc = (TextInputLayout) view.findViewById(R.id.txtinput_commodityDesc);
        txtInputcommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));

        TextView txtVatInvoice = (TextView) view.findViewById(R.id.txtVatInvoice);
        TextView txtFlightReservation = (TextView) view.findViewById(R.id.txt_flightReservation);
        TextView txtRate = (TextView) view.findViewById(R.id.txtRate);

        txtSearchAwbNo = (TextView) view.findViewById(R.id.txtSearchAwbNo);
        txtSearchPcsWT = (TextView) view.findViewById(R.id.txtSearchPcsWT);
        txtBookHeading = (TextView) view.findViewById(R.id.txtBookHeading);
        txtSearchBookingOriginVal = (TextView) view.findViewById(R.id.txtSearchBookingOriginVal);
        txtSearchBookingOriginCityValue = (TextView) view.findViewById(R.id.txtSearchBookingOriginCityValue);
        txtSearchBookingDestnVal = (TextView) view.findViewById(R.id.txtSearchBookingDestnVal);
        txtSearchBookingDestnCityValue = (TextView) view.findViewById(R.id.txtSearchBookingDestnCityValue);

        TextView txtSearchBookingAgentCode = (TextView) view.findViewById(R.id.txtSearchBookingAgentCode);
        txtSearchBookingAgentCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingAgentCodeVal);

        TextView txtSearchBookingShipperCode = (TextView) view.findViewById(R.id.txtSearchBookingShipperCode);
        txtSearchBookingShipperCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingShipperCodeVal);

        TextView txtSearchBookingConsigineeCode = (TextView) view.findViewById(R.id.txtSearchBookingConsigineeCode);
        txtSearchBookingConsigneeCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingConsigneeCodeVal);

        txtDownload = (TextView)view.findViewById(R.id.txt_download);
        txtSearchAwbNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtSearchPcsWT.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtBookHeading.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtVatInvoice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtFlightReservation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtRate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtSearchBookingOriginVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingOriginCityValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingDestnVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingDestnCityValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingAgentCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingShipperCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingShipperCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingConsigineeCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingConsigneeCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));

        btnShipper = (ImageView) view.findViewById(R.id.btnShipper);
        btnConsigni = (ImageView) view.findViewById(R.id.btnConsigni);
        btnDins = (ImageView) view.findViewById(R.id.btnDelete);
        // Keyboard suggestions are off in the shipper and consignee fields.
        etSprName = (AutoCompleteTextView) view.findViewById(R.id.etSprName);
        etSprName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        etSprName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        etCsgnName = (AutoCompleteTextView) view.findViewById(R.id.etCsgnName);
        etCsgnName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        etCsgnName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        view.findViewById(R.id.spinner_uom);
        arraySegent = new ArrayList<String>();
        // The agent description starts read-only; agentcodeeditable and setDeafaultAgentCode
        // decide later.
        etAgentDesc = (EditText) view.findViewById(R.id.etAgentdesc);
        etAgentDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        etAgentDesc.setTextIsSelectable(false);
        etAgentDesc.setEnabled(false);
        etAgentDesc.setTextColor(getResources().getColor(R.color.black));
        edtFlightNum = (EditText) view.findViewById(R.id.edtFlightNum);
        edtFlightNum.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txtUOM = (TextView)view.findViewById(R.id.txt_uom);
        txtUOM.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        edtOrigin = (AutoCompleteTextView) view.findViewById(R.id.edtOrigin);
        edtOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        // Origin and destination pass through Utility.filter and a length limit, so a station is
        // at most three characters.
        edtOrigin.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtDest = (AutoCompleteTextView) view.findViewById(R.id.edtDest);
        edtDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edtDest.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtAgentCode = (AutoCompleteTextView) view.findViewById(R.id.edtAgentCode);
        edtAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComCode = (AutoCompleteTextView) view.findViewById(R.id.edtComCode);
        edtComCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextCommodityDesc = (EditText) view.findViewById(R.id.edtComDesc);
        mEditTextCommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextVolume = (EditText) view.findViewById(R.id.edtVolume);
        mEditTextVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComDescription = (EditText) view.findViewById(R.id.txtComDescription);
        edtComDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEdtShcCode = (AutoCompleteTextView) view.findViewById(R.id.edtShcCode);
        mEdtShcCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // Product types are read once here, and onCreateView builds the product popup from them.
        DBHelper dbhelper = new DBHelper(getActivity().getApplicationContext());
        ProductValues = dbhelper.SelectValues("tblProductType", "", getActivity());

        if (edtComDescription.getText().toString().equals(""))
            setProductTypeData();
        mEditTextCommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // Product type cannot take focus, so it changes only through the popup.
        edtComDescription.setFocusable(false);
        edtPcs = (EditText) view.findViewById(R.id.edtPcs);
        edtPcs.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtGrossWt = (EditText) view.findViewById(R.id.edtGrossWt);
        edtGrossWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtChargableWt = (EditText) view.findViewById(R.id.edtvChargableWt);
        edtChargableWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtFlightNum = (EditText) view.findViewById(R.id.edtFlightNum);
        edtFlightNum.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtFlightDate = (EditText) view.findViewById(R.id.edtFlightDate);
        edtFlightDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btnQuote = (Button) view.findViewById(R.id.btnQuote);
        btnQuote.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btn = (Button) view.findViewById(R.id.btn);
        btnone = (Button) view.findViewById(R.id.btnone);
        btnCapture = (ImageButton) view.findViewById(R.id.btnCapture);
        btnCapture.setClickable(false);
        btnSearch = (ImageView) view.findViewById(R.id.btnSearch);
        edtAgentCode.setEnabled(true);
        edtAgentCode.setFocusableInTouchMode(true);
        edtAgentCode.setTextColor(getResources().getColor(R.color.black));
        etAgentDesc.setTextColor(getResources().getColor(R.color.black));
        edtOrigin.setEnabled(true);
        edtOrigin.setFocusableInTouchMode(true);
        edtOrigin.setTextColor(getResources().getColor(R.color.og_div_color));
        btn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnQuote.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtBookingAWBPrefix = (EditText) view.findViewById(R.id.edtBookingAWBPrefix);
        edtBookingAWBPrefix.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // The AWB prefix starts as the one in AppPreference.
        edtBookingAWBPrefix.setText(mPreference.getAwbPrefix());
        edtBookingAWBNumber = (EditText) view.findViewById(R.id.edtBookingAWBNumber);
        edtBookingAWBNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txt_agentname = (TextView) view.findViewById(R.id.txt_agentname);
        txt_agentname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        agent_balance = (TextView) view.findViewById(R.id.agent_balance);
        agent_balance.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btn_topup = (Button) view.findViewById(R.id.btn_topup);
        lay_topup = (LinearLayout) view.findViewById(R.id.lay_topup);
        btn_topup.setOnClickListener(this);

        // AGTMGR sees the balance and the top-up button, AGTEXEC sees the balance only, and any
        // other role type sees neither.
        if (mPreference.getRoleType().equalsIgnoreCase("AGTMGR")) {
            lay_topup.setVisibility(View.VISIBLE);
            btn_topup.setVisibility(View.VISIBLE);
        } else if (mPreference.getRoleType().equalsIgnoreCase("AGTEXEC")) {
            lay_topup.setVisibility(View.VISIBLE);
            btn_topup.setVisibility(View.GONE);
        } else {
            lay_topup.setVisibility(View.GONE);
        }

        txt_agentname.setText("Hello, " + mPreference.getAgentCodeDesc());
        agent_balance.setText("Available Balance: " + Utility.currencyFormater(mPreference.getAgentBalance()));


        edtBookingAWBPrefix.setEnabled(true);
        edtBookingAWBNumber.setEnabled(true);


        asteric();
        // A tap on the flight number opens the multi-leg route screen (openRouteSegment), whose
        // flights come back into this field. Returning false leaves the touch unconsumed, so the
        // field keeps its normal focus and cursor handling.
        edtFlightNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openRouteSegment();
                }
                return false;
            }
        });
        // The pickup time details and the search flag start empty on each build.
        strIntentShipperTimeDateChange = "";
        strIntentConsigneeTimeDateChnage = "";
        strIntentShipperTime = "";
        strIntentShipperTimeTo = "";
        strIntentShipperDate = "";
        strIntentConsigneeTime = "";
        strIntentConsigneeTimeTo = "";
        strIntentConsigneeDate = "";
        awbsearch = false;
        edtBookingAWBPrefix.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        try {
            // The keyboard stays hidden when the form opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The fields are blanked first, so the restore below writes onto an empty form.
            ClearBookingFields();
            String strUOM = "";
            // The unit label prefers the stored UOM over the default.
            if (mPreference.getUOM() != null) {
                strUOM = mPreference.getUOM();
            } else {
                strUOM = mPreference.getDefaultUOM();
            }
            txtUOM.setText(strUOM);
            strAWB = "";
            edtOrigin.setText(mPreference.getDefaultOrigin());
            edtDest.setText(mPreference.getDest());
            // A stored SHC field is marked again in mArrayListShc. Codes that also belong to the
            // stored commodity (column 3 of its rows) become defaults, and the others count as
            // user-picked. This runs only when the field holds more codes than the commodity
            // gives. For example, commodity codes "A" with field "A,B" mark A as default and B as
            // picked; with field "A", nothing is marked.
            if (mPreference.getSHCCode() != null && !mPreference.getSHCCode().equalsIgnoreCase("")) {
                mEdtShcCode.setText(mPreference.getSHCCode());
                String mTextshcCode = mEdtShcCode.getText().toString().trim();
                if (mPreference.getCommodity() != null) {
                    edtComCode.setText(mPreference.getCommodity());
                }
                ArrayList<String[]> listShcCodeValue = dbhelper.SelectValues("tblCommodityMaster", "", getActivity());
                String[] str_multiShc = new String[listShcCodeValue.size()];
                String mTemp = "";
                for (int i = 0; i < listShcCodeValue.size(); i++) {
                    String[] strShcValue = listShcCodeValue.get(i);
                    if (mPreference.getCommodity().equalsIgnoreCase(strShcValue[1])) {
                        if (mTemp.isEmpty()) {
                            mTemp = strShcValue[3];
                        } else {
                            mTemp += "," + strShcValue[3];
                        }
                    }
                }
                List<String> list = new ArrayList<String>(Arrays.asList(mTemp.split(",")));
                List<String> listTextcode = new ArrayList<String>(Arrays.asList(mTextshcCode.split(",")));
                if (listTextcode.size() > list.size()) {
                    for (int i = 0; i < listTextcode.size(); i++) {
                        boolean b = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).toString().toUpperCase().equals(listTextcode.get(i).toString().toUpperCase())) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            for (int k = 0; k < mArrayListShc.size(); k++) {
                                if (listTextcode.get(i).toString().toUpperCase().equals(mArrayListShc.get(k).getName())) {
                                    mArrayListShc.get(k).setChecked(true);
                                    mArrayListShc.get(k).setDefaultShc(true);
                                }
                            }
                        } else {
                            for (int k = 0; k < mArrayListShc.size(); k++) {
                                if (listTextcode.get(i).toString().toUpperCase().equals(mArrayListShc.get(k).getName())) {
                                    mArrayListShc.get(k).setChecked(true);
                                    mArrayListShc.get(k).setDefaultShc(false);
                                }
                            }
                        }
                    }
                }
            }

            // The AWB number is restored only at exactly 8 digits.
            if (mPreference.getAWBNumber() != null && mPreference.getAWBNumber().length() == 8) {
                edtBookingAWBNumber.setText(mPreference.getAWBNumber());
            }

            // A stored origin is restored. Otherwise the default origin is shown and also stored.
            if ( mPreference.getOrigin() != null && mPreference.getOrigin().length() > 0 ) {
                edtOrigin.setText(mPreference.getOrigin());
                edtOrigin.dismissDropDown();
            } else {
                edtOrigin.setText(mPreference.getDefaultOrigin());
                mPreference.setOrigin(mPreference.getDefaultOrigin());
                edtOrigin.dismissDropDown();
            }

            // An intent extra FLIGHT_ACTIVITY of 1 puts the stored destination back.
            if (getActivity().getIntent().getIntExtra("FLIGHT_ACTIVITY", 0) == 1) {
                if (mPreference.getDest() != null)
                    edtDest.setText(mPreference.getDest());
            }

            if (edtComDescription.getText().toString().equals(""))
                setProductTypeData();

            // With the shipper locked, the field gets the default agent code, and the
            // strIntentShipper fields get the default shipper details.
            if (!mPreference.getShipperEnable()) {
                etSprName.setText(mPreference.getDefaultAgentCode());
                strIntentShipperName = mPreference.getDefaultstrShipperName();
                strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                strIntentShipperState = mPreference.getDefaultstrShipperState();
                strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                strIntentShipperAccountCode = mPreference.getDefaultAgentCode();
                strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();

            } else {
                // With the shipper editable, the stored shipper code, details and multi-leg route
                // come back. Only this branch restores the route.
                if (mPreference.getShipperAccountCode() == null || !mPreference.getShipperAccountCode().equalsIgnoreCase("") || !mPreference.getShipperAccountCode().equalsIgnoreCase("null")) {
                    if (mPreference.getShipperAccountCode() != null && !mPreference.getShipperAccountCode().trim().equalsIgnoreCase("")) {
                        etSprName.setText(mPreference.getShipperAccountCode());
                    }else
                        etSprName.setText("");
                }
                strIntentShipperName = "";
                strIntentShipperTelephone = "";
                strIntentShipperAddress = "";
                strIntentShipperPincode = "";
                strIntentShipperCity = "";
                strIntentShipperState = "";
                strIntentShipperCountry = "";
                strIntentShipperAccountCode = "";
                strIntentShipperEmail = "";

                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperPhone();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();
                mRoutesSelected = mPreference.getMultiRote();
            }
            if (mPreference.getConsigneeAccountCode() != null) {
                etCsgnName.setText(mPreference.getConsigneeAccountCode());
            }
            if (mPreference.getCommodity() != null) {
                edtComCode.setText(mPreference.getCommodity());
            }
            if (mPreference.getCBM_Volume() != null) {
                mEditTextVolume.setText(mPreference.getCBM_Volume());
            }
            if (mPreference.getCommodityDesc() != null) {
                mEditTextCommodityDesc.setText(mPreference.getCommodityDesc());
            }
            // A stored product type is applied only when the field already holds text, so an empty
            // field stays empty.
            if (mPreference.getProductType() != null) {
                if (edtComDescription.getText().toString().equals(""))
                    setProductTypeData();
                else
                    edtComDescription.setText(mPreference.getProductType());
            }
            if (mPreference.getPcs() != null) {
                edtPcs.setText(mPreference.getPcs());
            }
            if (mPreference.getGrossWt() != null) {
                edtGrossWt.setText(mPreference.getGrossWt());
            }
            if (mPreference.getChWt() != null) {
                edtChargableWt.setText(mPreference.getChWt());
            }
            if (mPreference.getFlightDate() != null) {
                edtFlightDate.setText(mPreference.getFlightDate());
            }
            if (mPreference.getFlightNumber() != null) {
                edtFlightNum.setText(mPreference.getFlightNumber());
            }
            // The schedule id comes back with the flight, so a restored single flight still
            // carries it.
            if (mPreference.getScheduleID() != null) {
                FlietScheduleId = mPreference.getScheduleID();
            }
            // The saved agent description returns only when there is no default agent code,
            // matching the way SaveSessionValues stored it.
            if(mPreference.getSaveAgentDescription()!=null && (mPreference.getDefaultAgentCode()==null || mPreference.getDefaultAgentCode().equalsIgnoreCase(""))){
                etAgentDesc.setText(mPreference.getSaveAgentDescription());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The paginator is built only when the adapter already exists. Scrolling to the end loads the
     * next page while the last page was a full one.
     */
    final void setUpPaginator() {
        try {
            if (adapterTrackPagination != null) {
                // Binds the paginator to the AWB list with the custom loading row.
                noPaginate = NoPaginate.with(recyclerview_awb)
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // The next page (RetrieveDataList sets isLoadAgain again).
                                if (isLoadAgain) {
                                    isLoadAgain = false;
                                    iCounter++;
                                    callBookingAWBList();
                                }
                            }
                        })
                        .setCustomLoadingItem(new CustomLodingItem())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateArrayListShc() {
        // Un-checks every SHC entry; the default flags are left as they were.
        if (mArrayListShc.size() > 0)
            for (int i = 0; i < mArrayListShc.size(); i++) {
                mArrayListShc.get(i).setChecked(false);
            }
    }


    //-- instructionCode is comma separated Shc Codes --//
    private void updateShcAfterCommSelction(String instructionCodes) {
        // Each listed code is upper-cased and compared with entry names as stored, and a match is
        // checked and marked default. So "ab" matches AB, but a lower-case name in the list never
        // matches. Codes are not trimmed, so " B" from "A, B" finds nothing. Nothing is un-checked
        // here.
        if (mArrayListShc.size() > 0) {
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
            // Called with only a code, as onCreateView does with its bundle, sp has one element
            // and the description becomes the code itself ("GEN" stays "GEN") until the caller
            // overwrites it.
            String[] sp = strVal.split(",");
            mCommodityCode = sp[0];
            // "code,description,productType" (the commodity list's entries): for
            // "GEN,General Cargo,GEN" the description is "General Cargo" and the product type
            // "GEN". Without a product type the rest after the code is the description; sp[0] is
            // read by replaceFirst as a regular expression.
            mCommodityDesc = sp.length > 2 ? sp[1] : strVal.replaceFirst(sp[0] + ",", "");
            edtComCode.setText(mCommodityCode);
            mEditTextCommodityDesc.setText(mCommodityDesc);
            edtComCode.dismissDropDown();
            // The keyboard and drop-down go away once a commodity is taken.
            hideKeyBoard();
            // The commodity's SHC codes replace those in the field.
            setAutoShcFromCommodity(mCommodityCode);
            if (sp != null && sp.length > 2)
                edtComDescription.setText(sp[2]);

            edtComCode.clearFocus();
            // Focus moves on to pieces.
            edtPcs.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideDropDown() {
        try {
            // The Handler posts to the thread that calls this, here the main thread, so the
            // commodity list closes 300 ms after this call.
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
        // Request 1 comes from the flight list; null data throws and is caught. The schedule id is
        // taken even when no flight number came back, in which case the connection alert shows.
        if (requestCode == 1) {
            try {
                String FlightNum = data.getStringExtra("FlightNum");
                FlietScheduleId = data.getStringExtra("FlightScheduleId");
                if (FlightNum != null) {
                    edtFlightNum.setText(FlightNum);
                } else {
                    alertDialog(getResources().getString(R.string.err_in_connection), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 11) {
            if (data != null) {
                // Request 11 comes from the shipper screen. "ok" copies every extra, with "__"
                // standing for empty; "cancel" changes nothing.
                if (data.getStringExtra("ok").equals("ok")) {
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
                    // The pickup time and date are copied only when timedatechange is "change".
                    if (data.getStringExtra("timedatechange").equals("change")) {
                        strIntentShipperTimeDateChange = data.getStringExtra("timedatechange");
                        strIntentShipperTime = data.getStringExtra("time");
                        strIntentShipperTimeTo = data.getStringExtra("timeTo");
                        strIntentShipperDate = data.getStringExtra("date");

                    }

                    // Only an edited shipper is written to AppPreference. Otherwise the values
                    // live in the strIntentShipper fields for this booking only.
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
                // Request 12 comes from the consignee screen and is read the same way as request
                // 11.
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
                // This write sits outside the ok branch, so it runs for any result with data whose
                // IsEdited is true, storing whatever consignee values are held.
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
            // Request 14 is the camera's bitmap, which is uploaded at once.
            if (resultCode == Activity.RESULT_OK) {
                Bitmap captureBitmap = null;
                try {
                    captureBitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Scales to exactly 640x640 without keeping the aspect ratio, then encodes as
                    // JPEG at quality 70. NO_WRAP keeps line breaks out of the JSON string.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(captureBitmap, 640, 640, false);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

                    imageBase64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);

                    // The upload also leaves the image in imageBase64 and marks imageCaptured.
                    imageCaptured = true;
                    callUploadEpouch(imageBase64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 15) {
            // Request 15 is the gallery image. An image that cannot be opened gives a null stream,
            // decodeStream returns null, and nothing is uploaded.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Bitmap captureBitmap = null;
                InputStream inputStream = null;
                try {
                    inputStream = (getActivity()).getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                captureBitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (captureBitmap == null) {
                    return;
                }

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Same 640x640 JPEG at quality 70 as the camera path. imageBase64 and
                // imageCaptured are left as they were.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(captureBitmap, 640, 640, false);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

                callUploadEpouch(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
        } else if (requestCode == 13) {

            if (data != null) {
                // Request 13 comes from the dimension screen. An empty dimension string falls back
                // to the stored one. The rows, unit, UOM, volume and totals are kept, and rows,
                // unit and UOM are mirrored into AppPreference.
                if (data.getStringExtra("ok").equals("ok")) {
                    try {
                        Context c = getActivity().getApplicationContext();
                        strSendDimensions = data.getStringExtra("dim");
                        if (strSendDimensions.isEmpty())
                            strSendDimensions = mPreference.getDimension();

                        String strDimUnit = data.getStringExtra("unit");
                        strUOM = data.getStringExtra("uom");
                        strVolumetricWt = data.getStringExtra("volumetricWt");
                        iTotalPcs = data.getIntExtra("dinTotalPcs", 0);
                        iTotalWt = data.getDoubleExtra("dinTotalWt", 0);
                        CBM_Volume = data.getStringExtra("CBMVolume");
                        CBM_DIM_VOLUME = data.getStringExtra("CBMVolume");

                        mEditTextVolume.setText(CBM_Volume);
                        txtUOM.setText(strUOM);

                        mPreference.setDimension(strSendDimensions);
                        mPreference.setUnit(strDimUnit);
                        mPreference.setUOM(strUOM);

                        // Chargeable weight becomes the volumetric weight when that parses higher
                        // than gross, for example 200 against 150. Otherwise it becomes the gross
                        // text.
                        if (!strVolumetricWt.isEmpty()) {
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
        // One handler serves every button and tab registered with this fragment.
        switch (v.getId()) {
            case R.id.txt_updateawb:
                openAwbUpdateView();
                break;
            case R.id.txt_searchawb:
                openAwbSearchView();
                break;
            case R.id.txtViewBookedAwb:
                // The booked-AWB link reopens whichever tab is current, update or search, and does
                // nothing on the new-booking tab.
                if (flagUiVisibility == 1)
                    openAwbUpdateView();
                else if (flagUiVisibility == 2)
                    openAwbSearchView();
                break;
            case R.id.txt_newawb:
                openAwbBookView();
                break;
            case R.id.btnSearch:
                // An empty item makes the search use the typed prefix and number.
                searchButtonCall("");
                break;
            case R.id.btnShipper:
                openShipperActivity();
                break;
            case R.id.btnConsigni:
                openConsigneeActivity();
                break;

            case R.id.clear:
                callClearButton();
                break;
            case R.id.btn:
                bookButtonCall();
                break;

            case R.id.btn_topup:
                startActivity(new Intent(getActivity(), ActivityTopUp.class));
                break;

            case R.id.btnone:
                openFightActivity();
                break;

            case R.id.btnQuote:
                openQuotePopUp();
                break;
            case R.id.btnCapture:
                openCamera();
                break;


            case R.id.btnDelete:
                openDimensionActivity();
                break;
            case R.id.iv_search_shc_code:
                // The whole SHC list, checked flags included, goes to ActivityShcCode as JSON
                // under "Data".
                Gson gson = new Gson();
                String strData = gson.toJson(mArrayListShc);
                Intent I = new Intent(getActivity(), ActivityShcCode.class);
                I.putExtra("Data", strData);
                startActivity(I);
                getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.stand_still);
                break;
            // Both download rows fetch the same PDF. An empty FileUrl gets a toast instead.
            case R.id.linearLayout_awb:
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
            case R.id.linearLayout_download_awb:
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

            case R.id.txtDownloadAwb:
                break;

        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_booking, container, false);

        // AppPreference is created before anything reads it, and every later step here depends on
        // it.
        mPreference = new AppPreference(getActivity());
        // Each new view starts on the new-booking tab.
        flagUiVisibility = 0;
        // permitAll lifts StrictMode's thread checks, so disk and network work on the main thread
        // is neither logged nor stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The keyboard stays hidden, and the window pans rather than resizing when the keyboard
        // opens.
        getActivity()
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mBtnShcCode = view.findViewById(R.id.iv_search_shc_code);

        imgDownloadAWB = view.findViewById(R.id.iv_awb_download);

        linearLayoutAWB = (LinearLayout) view.findViewById(R.id.linearLayout_awb);
        linearLayoutDownloadAWB = (LinearLayout) view.findViewById(R.id.linearLayout_download_awb);
        linearLayoutAWB.setOnClickListener(this);
        linearLayoutDownloadAWB.setOnClickListener(this);

        mBtnShcCode.setOnClickListener(this);

        strDimVolume = "";
        CBM_DIM_VOLUME = "0.0";
        isCommodityToLoad = false;
        isOriginDropDownToShow = false;
        isDestDropDownToLoad = false;
        isAgentCodeDropDownToShow = false;
        objShipper = new ArrayList<>();
        objConsignee = new ArrayList<>();
        objAgentField = new ArrayList<>();
        // These lists must exist before getSHCDataFromDB and setUI, which fill and mark them.
        mArrayListShc = new ArrayList<>();

        String strwebServiceUrl = mPreference.getWebServiceUrl();
        strAWBPrefix = mPreference.getAwbPrefix();
        strFontFilePath = mPreference.getFontFilePath();
        String strDefaultOrigin = mPreference.getDefaultOrigin();
        String strLoginName = mPreference.getLoginName();
        // The session id, role, UOM and unit are captured once here; later changes in
        // AppPreference do not reach these copies.
        strsessionID = mPreference.getSessionID();
        String strDefaultAgentcode = mPreference.getDefaultAgentCode();
        RoleName = mPreference.getRoleName();
        strUOM = mPreference.getDefaultUOM();
        strMeasureUnit1 = mPreference.getDefaultUnit();
        mPreference.setGlobal_isSameAgent(false);
        String dateFormat = mPreference.getDateFormat();


        uName = strLoginName;
        // The SHC entries are loaded before setUI, whose restore marks them against the stored SHC
        // field.
        getSHCDataFromDB();
        // A list left from an earlier view is emptied and its paginator unbound, because fragment
        // fields outlive the view.
        if (mListData != null) {
            if (mListData.size() > 0) {
                mListData.clear();
                mListDataNew.clear();
            }
        }

        if (noPaginate != null) {
            noPaginate.unbind();
            noPaginate = null;
        }
        isFirstLaunched = false;


        // setUI binds every view, and the lines below wire listeners onto them, so it must come
        // first.
        setUI();
        setDeafaultAgentCode();
        // The density index comes from the preference default.
        DensityIndex = mPreference.getDefaultDensityIndex();


        // The fragment registers for flight route, dynamic route, SHC, schedule, booking and rate
        // callbacks, which arrive in the listener methods below.
        CallbackManager.getInstance().registerFlightRouteListener(this);
        CallbackManager.getInstance().registerFltRouteDynamicListener(this);
        CallbackManager.getInstance().registerInterfaceShcCodeListener(this);
        CallbackManager.getInstance().registerScheduleDataToBookingListener(this);
        CallbackManager.getInstance().registerDataToBookingListener(this);
        CallbackManager.getInstance().registerRateListnerForBooking(this);
        quoteButtonVisibility();

        // Watchers are attached after the restore in setUI, so restoring the stored form does not
        // fire them.
        addTextChangeListner();

        btnQuote.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btn.setOnClickListener(this);
        btnone.setOnClickListener(this);
        // AGTMGR cannot book or pick flights here; both buttons are disabled.
        if (mPreference.getRoleType().equalsIgnoreCase("AGTMGR")) {
            btn.setEnabled(false);
            btnone.setEnabled(false);
            btn.setBackgroundResource(R.drawable.btn_shape_new_awb_disable);
        } else {
            btn.setEnabled(true);
            btnone.setEnabled(true);
            btn.setBackgroundResource(R.drawable.btn_shape);
        }
        btnCapture.setOnClickListener(this);

        // The camera stays off until the update tab enables it.
        btnCapture.setClickable(false);


        // get station and token for Camera

        Intent Mintent = getActivity().getIntent();
        // Missing extras leave these null; they are only passed back to MainActivity.
        uLocation = Mintent.getStringExtra("intentstation");
        strToken = Mintent.getStringExtra("intenttoken");
        strEmpid = Mintent.getStringExtra("intentempid");
        strMessage = Mintent.getStringExtra("intentmessage");
        strInOut = Mintent.getStringExtra("intentInOut");

        btnShipper.setOnClickListener(this);
        btnConsigni.setOnClickListener(this);
        btnDins.setOnClickListener(this);
        txtNewAwb.setOnClickListener(this);
        txtUpdateAwb.setOnClickListener(this);
        txtSearchAwb.setOnClickListener(this);

//Shipper handling

        etSprName.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                try {
                    mPreference.setSearchShipperConsignee("SHPR");
                    if (arg2 >= 0) {
                        mPreference.setSearchShipperSelected("YES");
                        ShipperID = objShipper.get(arg2).shipperid;

                    } else {
                        mPreference.setSearchShipperSelected("NO");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        //Consignee handling
        etCsgnName.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {
                try {
                    // Same as for the shipper, using objConsignee for ConsigneeID.
                    mPreference.setSearchShipperConsignee("CNGN");

                    if (position >= 0) {
                        mPreference.setSearchConsigneeSelected("YES");
                        ConsigneeID = objConsignee.get(position).shipperid;

                    } else {
                        mPreference.setSearchConsigneeSelected("NO");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        try {
            Intent origIntent = getActivity().getIntent();
            // When launched from the schedule screen, the form and stored values are cleared
            // first. The origin, destination, date, flight and schedule id from the intent are
            // then both stored and shown.
            bCallFromSchedule = origIntent.getBooleanExtra("CallFromSchedule", false);
            if (bCallFromSchedule) {
                ClearBookingFields();
                ClearGlobalBookingFields();
                mPreference.setOrigin(origIntent.getStringExtra("Org"));
                mPreference.setDest(origIntent.getStringExtra("Dest"));
                mPreference.setFlightDate(origIntent.getStringExtra("SelectedDate"));
                mPreference.setFlightNumber(origIntent.getStringExtra("FlightNum"));
                mPreference.setScheduleID(origIntent.getStringExtra("ScheduleID"));

                if (origIntent.getStringExtra("ScheduleID") != null && !origIntent.getStringExtra("ScheduleID").isEmpty()) {
                    FlietScheduleId = origIntent.getStringExtra("ScheduleID");
                }
                edtOrigin.setText(origIntent.getStringExtra("Org"));
                edtDest.setText(origIntent.getStringExtra("Dest"));

                schedulesFlagForSetText = "1";
                edtDest.setText(origIntent.getStringExtra("Dest"));
                edtFlightNum.setText(origIntent.getStringExtra("FlightNum"));
                edtFlightDate.setText(origIntent.getStringExtra("SelectedDate"));


            }

            // c is shared by the date listener and the picker, so the picker reopens on the last
            // chosen date.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            String formattedDate = df.format(new Date());


            // A stored flight date wins over today.
            if (mPreference.getFlightDate() != null) {
                edtFlightDate.setText(mPreference.getFlightDate());
            } else {
                edtFlightDate.setText(formattedDate);
            }

            final DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // The chosen date is written in the preference format and stored, and it ends
                    // the link to any schedule.
                    c.set(year, monthOfYear, dayOfMonth);
                    edtFlightDate.setText(new SimpleDateFormat(dateFormat).format(c.getTime()));
                    mPreference.setFlightDate(edtFlightDate.getText().toString());
                    isFromSchedule = false;
                }
            };
            edtFlightDate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateListener,

                            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {

                        // The limits are set from onDateChanged, so they apply once the user
                        // changes the date: the maximum from Utility.getCurrentDateInYYMMDD and
                        // the minimum from getLastWeek.
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            cal2.set(year, month, day, 0, 0, 0);
                            SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
                            fmt.setCalendar(cal2);
                            view.setMaxDate(Utility.getCurrentDateInYYMMDD());
                            view.setMinDate(getLastWeek());
                        }
                    };
                    dialog.show();


                }

            });
            // Airport rows become "code,name" strings from columns 1 and 2. The origin and
            // destination adapters share this list and the same callback object.
            DBHelper helper = new DBHelper(getActivity()
                    .getApplicationContext());
            ArrayList<String[]> list = helper.SelectValues("tblAirportMaster", "", getActivity());
            @SuppressWarnings({"rawtypes", "unchecked"})
            ArrayList arrlist = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                String[] row = list.get(i);
                arrlist.add(row[1] + "," + row[2]);
            }

            mAdapterOrigin = new AdapterOrigin(getActivity(), arrlist, origin);
            edtOrigin.setThreshold(1);
            edtOrigin.setAdapter(mAdapterOrigin);
            edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

            // A device size of 1 gets 200 px drop-downs; any other size gets 400 px.
            int screenSize = Utility.getDeviceSize(getActivity());
            if (screenSize == 1) {
                edtOrigin.setDropDownHeight(200);
            } else {
                edtOrigin.setDropDownHeight(400);
            }
            edtOrigin.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // Only when the text was just emptied (before > 0): the setText("") below
                    // comes back here with before 0, so it does not repeat.
                    if (edtOrigin.getText().toString().isEmpty() && before > 0) {
                        edtOrigin.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtOrigin.addTextChangedListener(new OriginTextWatcher(this));

            // Returning false lets the field still handle the touch for focus, cursor and
            // drop-down. Touching origin also clears the SHC selection and opens the list
            // (OriginTouchListener).
            edtOrigin.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isOriginDropDownToShow = true;
                    edtOrigin.setCursorVisible(true);

                    // Touching a station drops the SHC codes that did not come with the commodity.
                    and_ClearSHC();

                    return new OriginTouchListener(BookingFragment.this).onTouch(v, event);
                }
            });
            edtDest.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isDestDropDownToLoad = true;
                    edtDest.setCursorVisible(true);

                    and_ClearSHC();

                    return new DestinationTouchListener(BookingFragment.this).onTouch(v, event);
                }
            });

            mAdapterDestination = new AdapterDestination(getActivity(), arrlist, origin);
            edtDest.setThreshold(1);
            edtDest.setAdapter(mAdapterDestination);
            edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtDest.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtDest.setDropDownHeight(200);
            } else {
                edtDest.setDropDownHeight(400);
            }
            edtDest.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // Only when the text was just emptied (before > 0): the setText("") below
                    // comes back here with before 0, so it does not repeat.
                    if (edtDest.getText().toString().isEmpty() && before > 0) {
                        edtDest.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtDest.addTextChangedListener(new DestinationTextWatcher(this));
            // Commodity entries are "code,description,productType", built from columns 1, 2 and 4.
            ArrayList<String[]> list1 = helper.SelectValues(
                    "tblCommodityMaster", "", getActivity());

            @SuppressWarnings({"rawtypes"})
            ArrayList arrCommoditylist = new ArrayList();

            ArrayList<String> commodityListDesc = new ArrayList<>();

            String[] commodityList = new String[list1.size()];

            for (int i = 0; i < list1.size(); i++) {
                String[] row = list1.get(i);
                arrCommoditylist.add(row[1] + "," + row[2]);
                commodityList[i] = row[1] + "," + row[2] + "," + row[4];
            }
            mAdapterOrigin = new AdapterOrigin(getActivity(), arrlist, origin);
            edtOrigin.setThreshold(1);
            edtOrigin.setAdapter(mAdapterOrigin);
            edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtOrigin.setDropDownHeight(200);
            } else {
                edtOrigin.setDropDownHeight(400);
            }
            mAdapterCommodity = new AdapterCommodity(getActivity(), this, commodityList);
            edtComCode.setThreshold(1);
            edtComCode.setAdapter(mAdapterCommodity);
            edtComCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtComCode.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtComCode.setDropDownHeight(200);
            } else {
                edtComCode.setDropDownHeight(400);
            }
            edtComCode.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // Only when the text was just emptied (before > 0): the setText("") below
                    // comes back here with before 0, so it does not repeat.
                    if (edtComCode.getText().toString().isEmpty() && before > 0) {
                        edtComCode.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtComCode.addTextChangedListener(new CommodityTextWatcher(this));
            edtComCode.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the commodity code marks its list to load and shows the cursor.
                    // Returning false keeps the normal touch handling.
                    isCommodityToLoad = true;
                    edtComCode.setCursorVisible(true);
                    return false;
                }
            });
            final PopupWindow dialogWindow = new PopupWindow(getActivity());
            final ListView mListView = new ListView(getActivity());
            // The product popup lists column 1 of each product row. A pick writes it into the
            // field and closes the popup.
            if (!ProductValues.isEmpty()) {
                ArrayList<String> mDescription = new ArrayList<>();
                for (int i = 0; i < ProductValues.size(); i++) {
                    mDescription.add(ProductValues.get(i)[1]);
                }
                mListView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, mDescription));
                mListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        edtComDescription.setText(ProductValues.get(position)[1]);
                        dialogWindow.dismiss();
                    }
                });

            }
            // A tap toggles the popup. It is placed at the top and then moved to x 30, just under
            // the action bar, as wide as the field and 500 px tall.
            edtComDescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ProductValues.isEmpty()) {
                        if (!dialogWindow.isShowing()) {
                            dialogWindow.setFocusable(true);
                            dialogWindow.setContentView(mListView);
                            int actionbarsize = Utility.getActionbarSize(getActivity());
                            dialogWindow.showAtLocation(view, Gravity.TOP, 50, 50);
                            dialogWindow.update(30, actionbarsize + 10, edtComDescription.getWidth(), 500);
                        } else {
                            dialogWindow.dismiss();

                        }
                    }
                }
            });
            edtComDescription.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!edtComDescription.isCursorVisible()) {
                        edtFlightDate.setCursorVisible(false);
                    }
                }
            });
            // Pieces are limited by InputFilterMinMax between "1" and "9999".
            edtPcs.setFilters(new InputFilter[]{new InputFilterMinMax("1",
                    "9999")});

            edtPcs.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty pieces are flagged Required, and more than four characters Invalid.
                    // Otherwise non-default SHC codes are dropped, and the dimension button is
                    // activated above one piece, for example for "3".
                    if (s.length() == 0) {
                        edtPcs.requestFocus();
                        edtPcs.setError("Required");
                    } else if (s.length() > 4) {
                        edtPcs.setError("Invalid");
                    } else {
                        try {
                            and_ClearSHC();
                            edtPcs.setError(null);
                            if (Double.parseDouble(edtPcs.getText().toString()
                                    .replace(mPreference.getDecimalSeparatorChar(), '.')) > 1) {
                                setUI_AutomaticAWBLoad(true);
                            } else {
                                setUI_AutomaticAWBLoad(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

            edtGrossWt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // On Done, a gross weight of 0 or less is flagged, and a valid one is copied
                    // into chargeable weight. Returning false lets the keyboard's own Done
                    // handling run too.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (Utility.isNotNull(edtGrossWt.getText().toString(), edtGrossWt, getActivity())) {
                            if (Double.parseDouble(edtGrossWt.getText().toString()) <= 0) {
                                edtGrossWt.setError("Invalid");
                            } else {
                                edtGrossWt.setError(null);
                                if (edtChargableWt != null)
                                    edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        }

                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_screen);

            // At creation, chargeable weight is taken from the stored volumetric weight when that
            // is higher than gross, and otherwise from gross. A stored value that does not parse
            // falls back to gross, and an empty gross empties it.
            if (!layout.isFocused()) {
                try {
                    if ((edtGrossWt.getText().toString().equals("") && edtGrossWt.getText().toString().length() == 0)) {
                        edtChargableWt.setText("");
                    } else {
                        try {
                            if (Double.parseDouble(mPreference.getVolumetricWt().replace(mPreference.getDecimalSeparatorChar(), '.')) > Double.parseDouble(edtGrossWt.getText().toString()
                                    .replace(mPreference.getDecimalSeparatorChar(), '.'))) {
                                edtChargableWt.setText(mPreference.getVolumetricWt());
                            } else {
                                edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        } catch (Exception e) {
                            edtChargableWt.setText(edtGrossWt.getText().toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            edtGrossWt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Every gross change drops non-default SHC codes and copies gross into
                    // chargeable weight, replacing any earlier volumetric result. A value of 0 or
                    // less is flagged Invalid.
                    if (edtGrossWt.getText().toString().length() == 0) {
                        edtGrossWt.setError("Required");
                    } else {
                        try {
                            and_ClearSHC();
                            String strGrosswt = edtGrossWt.getText().toString();
                            if (Double.parseDouble((strGrosswt.replace(mPreference.getDecimalSeparatorChar(), '.'))) <= 0) {
                                edtGrossWt.setError("Invalid");
                            } else {
                                edtGrossWt.setError(null);
                                edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The agent code read at the start replaces what setDeafaultAgentCode put in the field.
        edtAgentCode.setText(strDefaultAgentcode);

        isAwbSearchedForSingleLeg = false;
        // Role locking comes after the agent code is set.
        agentcodeeditable();
        hideDropDown();

        // Get arguments from bundle
        Bundle bundle = getArguments();
        // Arguments prefill the form. Pieces and gross weight fire their watchers, so chargeable
        // weight is set last to keep the passed value.
        if (bundle != null) {
            String origin = bundle.getString("Origin", "");
            String destination = bundle.getString("Destination", "");
            String commodityCode = bundle.getString("CommodityCode", "");
            String commodityDesc = bundle.getString("CommodityDescription", "");
            String flightDate = bundle.getString("FlightDate", "");
            String flightNo = bundle.getString("FlightNo", "");
            String pieces = bundle.getString("Pieces", "");
            String grossWeight = bundle.getString("GrossWt", "");
            String chargeableWeight = bundle.getString("ChargeWt", "");

            edtOrigin.setText(origin);
            edtDest.setText(destination);
            // Set after origin and destination, whose watchers drop the route of the old pair.
            mRoutesSelected = bundle.getString("multilegRoutes", "");

            // Only a code is passed here, so the description is set from the arguments right
            // after.
            CommodityClicked(commodityCode);
            mCommodityDesc = commodityDesc;
            mEditTextCommodityDesc.setText(commodityDesc);

            edtFlightDate.setText(flightDate);
            edtFlightNum.setText(flightNo);
            edtPcs.setText(pieces);
            edtGrossWt.setText(grossWeight);
            edtChargableWt.setText(chargeableWeight);
        }
        return view;
    }


    @Override
    public void onFlightDataReceived(Table flightData, String strFlightDate) {
        // Forwards to setSegmentDataFlight.
        setSegmentDataFlight(flightData, strFlightDate);
    }


    @Override
    public void onFltRouteDynamicListener(String departure, String arrival, String strOrigin, ArrayList<FlightRoute> mFlightRoutes, int ScheduleId) {
        // The legs go to CallbackManager; the second argument fills the flight field and the first
        // fills the date field.
        CallbackManager.getInstance().setFltDetailsDynamic(mFlightRoutes);
        isFromSchedule = false;
        edtFlightNum.setText(arrival);
        edtFlightDate.setText(departure);

        // strOrigin carries the leg string, with ";" removed. More than one leg leaves the
        // schedule id empty; a single leg uses ScheduleId. An empty string keeps the earlier route
        // and id.
        if (!strOrigin.isEmpty()) {
            if (mFlightRoutes.size() > 1) {
                mRoutesSelected = strOrigin.replace(";", "");
                FlietScheduleId = "";
            } else { // single route selection
                FlietScheduleId = String.valueOf(ScheduleId);
                mRoutesSelected = strOrigin.replace(";", "");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // A grant opens the photo chooser. A refusal only sets the flag and shows nothing.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    mDeniedCameraAccess = false;
                    selectImage(getActivity());
                } else {

                    mDeniedCameraAccess = true;
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onshcResponseReceived(String SHCcode, String mData) {
        // The SHC field takes the returned codes, and the list is replaced by the one decoded from
        // JSON, checked flags included.
        mEdtShcCode.setText(SHCcode);
        mArrayListShc = new ArrayList<ShcData>();
        mArrayListShc = new Gson().fromJson(mData, new TypeToken<List<ShcData>>() {
        }.getType());
    }


    public void redirectUpdateTab(String awbNumber) {
        // Switches to the update tab and searches "prefix-number" when one is given. The download
        // row is shown either way.
        openAwbUpdateView();
        if (awbNumber != null && !awbNumber.isEmpty()) {
            searchButtonCall(awbNumber);
        }
        linearLayoutAWB.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBookingFragmentToBook() {
        // The reset callback runs the same clear as the clear button.
        callClearButton();
    }

    @Override
    public void setRatedatatoBookingFragment(String mStringOriginRate,String mStringDestRate,String Rate,String mStringApiCall,String strULDRate,String strNormalRate,String strChargableRate,String strChargeCode,String strShcCode)
    {
        // Fills origin and destination, puts the third argument into the flight field and the date
        // argument into the date field as it came, and resets the AWB search.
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
        // A date that does not parse with the preference format is kept as it came.
        String formattedDate = newDate != null ? sdfInput.format(newDate) : mStringApiCall;
        awbsearch = false;
        edtFlightDate.setText(mStringApiCall);

    }



    @Override
    public void setScheduleData(String orginName, String destName,
                                String flightNumberString, String flightDate, String scheduleID) {
        // Fills stations, flight and date from the schedule, marks the form as coming from a
        // schedule, and resets the AWB search.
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
        // A date that does not parse with the preference format is kept as it came.
        String formattedDate = newDate != null ? sdfInput.format(newDate) : flightDate;
        awbsearch = false;
        edtFlightDate.setText(flightDate);
        // The schedule id goes straight into the booking's ScheduleID.
        FlietScheduleId = scheduleID;

        mRoutesSelected="";
        // One leg is built; for example, flight X1 from AAA to BBB with id 42 gives
        // "X1,AAA,BBB,42,<date>@" with the date month first. A non-empty route means
        // bookButtonCall sends multilegRoutes and an empty fltNumber.
        mRoutesSelected = mRoutesSelected + flightNumberString + "," + orginName + "," + destName + "," + scheduleID + "," + formattedDate + "@";
        ArrayList<FlightRoute> fltRoutes = new ArrayList<>();
        // CallbackManager gets one leg for the pair, so the update-tab station check has it to
        // test.
        fltRoutes.add(new FlightRoute(orginName, destName, "", "", "", flightNumberString, "", "", "", "", false));
        CallbackManager.getInstance().setFltDetailsDynamic(fltRoutes);
    }


    public void searchButtonCall(String item) {

        // An item such as "123-12345675" splits into prefix and number. Without a "-", the typed
        // values stay.
        if (item!=null && !item.isEmpty()) {
            String[] strTockens=item.split("-");
            if (strTockens.length > 1) {
                edtBookingAWBPrefix.setText(strTockens[0]);
                edtBookingAWBNumber.setText(strTockens[1]);
            }
        }

        // Route, SHC and agent description are reset before validation, so even a refused search
        // loses them.
        updateArrayListShc();

        {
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

            if (ActivityRouteSelection.modelRoute != null) {
                ActivityRouteSelection.modelRoute.clear();
                mPreference.setMultiRote("");
            }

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
                int checkDigit1 = strMainAwbNumber % 10;
                int checkDigit2 = strMainAwbNumber / 10;

                // Same check-digit rule as in openCamera. A number that fails it gets the
                // invalid-number toast.
                if (checkDigit1 == checkDigit2 % 7 && checkDigit2 > 0) {
                    if (isNetworkAvailable()) {
                        alertDialog(getResources().getString(R.string.value_booking_msg_awb_scan), 1);
                    } else {
                        // strDimVolume is emptied because GetAWBInfo appends each row's volume to
                        // it.
                        strDimVolume="";
                        url = "https://shipper-api.example/SKMobilityWS.asmx/GetAWBInfoV2";
                        Params = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\",\"awbPrefix\":\"" +
                                edtBookingAWBPrefix.getText().toString() + "\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

                        // Analytics get the request without session id and token
                        String logParams = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"awbPrefix\":\"" +
                                edtBookingAWBPrefix.getText().toString() + "\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString() + "\"}";
                        Utility.AmplitudeLog("Booking - Awb Search",logParams,mPreference.getLoginName());

                        // The lookup starts on this fragment. Prefix and number are then locked
                        // and grey until a clear or the Close of a type-0 alert enables them
                        // again.
                        new GetAWBInfo(this).execute();
                        edtBookingAWBPrefix.setEnabled(false);
                        edtBookingAWBPrefix.setTextColor(getResources().getColor(R.color.grey));
                        edtBookingAWBNumber.setEnabled(false);
                        edtBookingAWBNumber.setTextColor(getResources().getColor(R.color.grey));
                    }
                }
                else {
                    // A failed check digit also hides the download row.
                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.msg_booking_enter_no_valid), Toast.LENGTH_SHORT).show();
                    linearLayoutAWB.setVisibility(View.GONE);
                }
            }
        }

    }


    public void setSegmentDataFlightOld(Table tableFlightDetail)
    {
        // Like setSegmentDataFlight, but the date comes from the segment dialog and the dialog is
        // closed at the end, so openShowFlighttDialog must have run.
        mRoutesSelected = "";
        CallbackManager.getInstance().setFlightDetails(tableFlightDetail);

        String flight_no = "";
        for (int i = 0; i < tableFlightDetail.getRoutes().size(); i++) {
            if (flight_no.isEmpty()) {
                flight_no = tableFlightDetail.getRoutes().get(i).getFltNumber();
            } else {
                flight_no += "," + tableFlightDetail.getRoutes().get(i).getFltNumber();
            }
        }

        edtFlightNum.setText(flight_no);
        edtFlightDate.setText(mEdtSegDate.getText().toString().trim());

        String route="";

        route=getJsonOfSelectedPc(tableFlightDetail);

        if (tableFlightDetail.getRoutes().size()>1) {

            mRoutesSelected=route.replace(";","");
            FlietScheduleId="";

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

        dialogSeg.dismiss();
    }

    public void setSegmentDataFlight(Table tableFlightDetail,String selectedDate)
    {
        String route;
        // The table is stored in CallbackManager, and the flight field lists every route's flight,
        // for example "X1,X2".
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
        edtFlightDate.setText(selectedDate);

        route = getJsonOfSelectedPc(tableFlightDetail);

        // Several routes: set the routes and leave the schedule key empty
        if (tableFlightDetail.getRoutes().size()>1) {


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

            // With one route, its schedule id is kept and mRoutesSelected stays empty, so the
            // booking sends the flight number with that ScheduleID.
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
