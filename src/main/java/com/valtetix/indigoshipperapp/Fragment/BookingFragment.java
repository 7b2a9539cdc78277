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

/**
 * Booking screen fragment. It receives callbacks for booking reset, flight routes, rates, schedule
 * data and SHC codes, so it can be driven both from its own form and from other screens.
 */
public class BookingFragment extends Fragment implements View.OnClickListener, InterfaceBookingResetListener, InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener, InterfaceRateListner, InterfaceScheduleDataToBooking, InterfaceShcCodeListener{
    private static final int DROP_DOWN_FIXED_HEIGHT = 400;
    private static final String TAG = "BookingFragment";
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static int flagUiVisibility = 0;
    private boolean bCallFromSchedule = false;
    private boolean CallFromRate = false;
    private boolean isAwbSearched;
    private boolean LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG;
    /**
     * Request code that identifies the image-pick result when it comes back to this fragment.
     */
    public static final int PICK_IMAGE = 15;

    static String Params;
    static String url;
    JSONObject json;
    boolean isFirstLaunched, isCommodityToLoad, isOriginDropDownToShow, isDestDropDownToLoad, isAgentCodeDropDownToShow, isFromSchedule, isAwbSearchedForMultiLeg, isAwbSearchedForSingleLeg;

    EditText edtBookingAWBPrefix, edtBookingAWBNumber, edtGrossWt, edtChargableWt, edtFlightNum, edtFlightDate, edtPcs, edtComDescription, etAgentDesc;

    AutoCompleteTextView edtOrigin, edtDest, edtComCode, edtAgentCode;

    AutoCompleteTextView etSprName, etCsgnName;

    EditText mEditTextCommodityDesc, mEdtSegDate, mEditTextVolume;

    AutoCompleteTextView mEdtShcCode;
    private ImageView mBtnShcCode;

    List<ObjectListTrackData> mListData, mListDataNew;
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

    ArrayAdapter er_agentcode;

    String mCommodityCode, mCommodityDesc;

    ArrayList<ShcData> mArrayListShc;

    /**
     * Holds origin codes joined by "@". The origin callback and ClearBookingFields keep it in that
     * form.
     */
    String mRoutesSelected = "";

    ArrayList<shipper_consigniModel> objShipper;
    ArrayList<shipper_consigniModel> objConsignee;
    ArrayList<AgentFields> objAgentField;

    ArrayList<FlightRoute> flightRoutes;
    ArrayList<String[]> ProductValues;

    boolean bStatusBooked = false;
    String tempProductString = "";
    String tempCommodityString = "";
    String tempChargeableWtString = "";

    String commodityFlag = "";
    String schedulesFlagForSetText = "";

    ArrayList<String> arraySegent;
    private String[] mTmpArr;
    String strValue;

    AutoCompleteTextView mTvShowFlight;
    ExpandableListView mLsitViewShowFlight;

    Dialog dialogSeg;

    TextView txtSearchAwbNo, txtUOM;

    TextView txtSearchBookingOriginVal, txtSearchBookingOriginCityValue,
            txtSearchBookingDestnVal, txtSearchBookingDestnCityValue,
            txtSearchBookingAgentCodeVal, txtSearchPcsWT,
            txtSearchBookingShipperCodeVal, txtSearchBookingConsigneeCodeVal;

    AdapterShipper adapterShipper;
    AdapterConsignee adapterConsignee;

    Boolean boolean_shippercode = true;

    boolean isAgentToBeCalled = false;
    boolean bStopAgentCall = true;
    Boolean boolean_consigneecode = true;

    final AlertDialogManager alert = new AlertDialogManager();

    String strIntentShipperName = "";
    String strIntentShipperTelephone = "";
    String strIntentShipperAddress = "";
    String strIntentShipperPincode = "";
    String strIntentShipperCity = "";
    String strIntentShipperState = "";
    String strIntentShipperCountry = "";
    String strIntentShipperAccountCode = "";
    String strIntentShipperEmail = "";

    String strIntentConsigniName = "";
    String strIntentConsigniTelephone = "";
    String strIntentConsigniAddress = "";
    String strIntentConsigniPincode = "";
    String strIntentConsigniState = "";
    String strIntentConsigniCity = "";
    String strIntentConsigniCountry = "";
    String strIntentConsigniAccountCode = "";
    String strIntentConsigniEmail = "";

    private String strIntentShipperTimeDateChange = "";
    private String strIntentConsigneeTimeDateChnage = "";

    private String strIntentShipperTime = "";
    private String strIntentShipperTimeTo = "";
    private String strIntentShipperDate = "";

    private String strIntentConsigneeTime = "";
    private String strIntentConsigneeTimeTo = "";
    private String strIntentConsigneeDate = "";

    int count = 0;
    int selected_shipperItem = -1;
    int selected_consigneeItem = -1;

    String FlietScheduleId = "";

    private int iTotalPcs = 0;
    private Double iTotalWt = 0.0;

    String strSendDimensions = "";
    String strUOM = "";
    String strVolumetricWt = "";

    AppPreference mPreference;
    String uName = "";
    String uLocation = "";
    String strToken = "";
    String strEmpid = "";

    private final String C_URL = "https://shipper-service.example/MobilityWS.asmx/";

    private String strMessage = "";
    String strInOut = "";

    int consgneecount = 0;
    int shippercount = 0;

    private int change = 0;
    String strAWB = "";
    private String strAWBPrefix;

    final AllErrors alErr = new AllErrors();

    boolean awbsearch = false;

    private boolean isShipShowing = false;
    private boolean isConsigneeShowing = false;


    String CBM_Volume = "0.0";
    String strDimVolume = "";
    private String CBM_DIM_VOLUME = "0.0";
    String mStringFltNO = "";
    private String DensityIndex = "";

    String strMeasureUnit1 = "";

    private View view;
    private String RoleName = "";
    private String strFontFilePath;

    ImageView btnSearch;
    NoPaginate noPaginate;

    private LinearLayout linearLayoutAWB, linearLayoutDownloadAWB;

    boolean isShowDropdown = true;

    String imageBase64 = "";

    private boolean mDeniedCameraAccess = false;
    /**
     * Request code that identifies the camera permission result.
     */
    private final int CAMERA_PERMISSION_REQUEST = 0;

    boolean imageCaptured = false;

    private String picturePath = "";
    private Integer FirstScheduleId = -1;
    int iCounter = 0;
    boolean isLoadAgain = true;
    boolean isUpdate = false;
    String shpText = "";
    String ConsigneeText = "";
    boolean isULD = false;
    String FileUrl = "";

    private Button btnF, btnQuote;
    Button btnone;
    Button btn;

    private Button btn_topup;
    private ImageView btnClear,btnShipper, btnConsigni, btnDins;
    private ImageButton btnCapture;


    private LinearLayout lytSearchAwb, lytAwbTabheader;
    LinearLayout lytAwbSearch, lytBookUpdateAwb;

    private TextView txtBookHeading, txtSearchAwb, txtUpdateAwb, txtNewAwb, txtDownload;
    private String strsessionID;

    private boolean isFreshBooking = false;
    private BookingDataObj bookingObj;
    private ImageView imgDownloadAWB;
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
     * Runs when the user picks an origin from the origin drop-down.
     */
    final private InterfaceOrigin origin = new InterfaceOrigin() {
        @Override
        public void getOriginPosition(String OriginCode) {

            // A value of 3 characters or fewer is replaced, not extended. For example, "" or "AAA"
            // becomes "BBB", while "AAA@BBB" (7 characters) becomes "AAA@BBB@CCC".
            if (mRoutesSelected.length() > 3) {
                mRoutesSelected += "@" + OriginCode;
            } else {
                mRoutesSelected = OriginCode;
            }

            // The shown text comes from the adapter's static selection rather than from
            // OriginCode. Disabling the field stops the origin from being edited once it is
            // chosen.
            edtOrigin.setText(AdapterOrigin.selectedOrg);
            edtOrigin.setEnabled(false);
            // Static field, so every reader of InterfaceOrigin.Org sees the latest origin picked
            // here.
            InterfaceOrigin.Org = OriginCode;

            // Hands control to the destination step: the origin list is no longer offered and the
            // destination list is loaded next.
            isOriginDropDownToShow = false;
            isDestDropDownToLoad = true;

            strMessage = "";

        }


    };

    /*Clear All fields....*/

    final void ClearBookingFields() {

        updateArrayListShc();


        edtBookingAWBNumber.setText("");

        mEdtShcCode.setText("");
        // The origin goes back to the stored default rather than to empty.
        edtOrigin.setText(mPreference.getDefaultOrigin());
        edtOrigin.dismissDropDown();
        edtDest.setText("");
        edtComCode.setText("");
        mEditTextCommodityDesc.setText("");

        mStringFltNO = "";

        edtDest.dismissDropDown();
        edtComCode.dismissDropDown();
        mEdtShcCode.dismissDropDown();

        // The unit of measure also returns to the stored default.
        txtUOM.setText(mPreference.getDefaultUOM());
        setProductTypeData();

        tempProductString = "";
        tempCommodityString = "";
        tempChargeableWtString = "";

        strDimVolume = "";
        CBM_DIM_VOLUME = "0.0";

        edtPcs.setText("");

        edtGrossWt.setText("");
        edtChargableWt.setText("");
        edtFlightNum.setText("");
        edtFlightDate.setText("");

        // These selections are static on the adapters and would otherwise carry over into the next
        // booking, even across fragment instances.
        AdapterDestination.selectedLoc = "";
        AdapterOrigin.selectedOrg = "";
        AdapterCommodity.selectedComm = "";

        AdapterShipper.selectedShipper = "";

        AdapterConsignee.selectedConsignee = "";

        // The pattern comes from preferences. A malformed pattern makes SimpleDateFormat throw
        // IllegalArgumentException, and a null one throws NullPointerException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mPreference.getDateFormat());
        String date = dateFormat.format(new Date());

        // The flight date always defaults to today in the preferred format.
        edtFlightDate.setText(date);
        etCsgnName.setText("");

        // Prefills the shipper with the stored account code when one exists.
        // getShipperAccountCode() must not return null, or length() throws.
        if (mPreference.getShipperAccountCode().length() > 0) {
            etSprName.setText(mPreference.getShipperAccountCode());
        } else {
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

        strIntentConsigniName = "";
        strIntentConsigniTelephone = "";
        strIntentConsigniAddress = "";
        strIntentConsigniPincode = "";
        strIntentConsigniCity = "";
        strIntentConsigniState = "";
        strIntentConsigniCountry = "";
        strIntentConsigniAccountCode = "";

        // Emptying the route string makes the next origin pick start a new route instead of
        // appending to the old one.
        mRoutesSelected = "";
        strSendDimensions = "";
        strVolumetricWt = "";

    }

    /**
     * Clears the consignee details held in preferences; the on-screen consignee field is not
     * touched here.
     */
    final void ClearConsignee() {
        // Must only run while the fragment is attached, because getActivity() returns null
        // otherwise and this call throws.
        getActivity().getApplicationContext();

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



}
