/*
 * Keeps the app's settings, session data and booking form values in one SharedPreferences file,
 * opened in the constructor with one editor that every persisting setter shares. Most string
 * setters store EncryptData.encryptString of a non-empty value, and otherwise store an empty
 * string or, in a few, the raw value; each then commits. Most getters decrypt a stored value only
 * when it is non-empty, and otherwise return it raw or the getString default. Boolean flags and
 * the excess pieces/weight string skip EncryptData. The schedule ID and the value
 * isGlobal_isSameAgent reads live only in the instance. deleteAllSharePrefs wipes the file, so
 * each file-backed getter then returns its default.
 */
package com.valtetix.indigoshipperapp.Other;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormatSymbols;

/**
 * Every instance opens the same named file, and Android keeps one SharedPreferences object per
 * name in a process. A value committed through one AppPreference is therefore seen by any other.
 * Only the plain instance fields differ between instances.
 */
public class AppPreference {

	/**
	 * Handle to the ShipperApp preferences file; each read goes through getPreferences(), which
	 * returns this field.
	 */
	private final SharedPreferences preferences;
	/**
	 * One editor, created in the constructor and reused by every setter. Each persisting setter
	 * commits right after its put, so no change is left pending between calls. A commit also
	 * empties the editor's pending set, which lets the same editor serve the next setter.
	 */
	private final SharedPreferences.Editor editor;

	/**
	 * Name of the preferences file itself; changing it makes the app open a new, empty file, and
	 * values stored under the old name are no longer seen.
	 */
	private static final String APP_NAME_KEY = "ShipperApp";
	/**
	 * Read with a default of true, so a fresh install or a wiped file reports a first launch until
	 * setFirstLaunched(false) is committed.
	 */
	private static final String FIRST_LAUNCHED = "FirstLaunched";

	/**
	 * Public, and holds the same string as IS_GUEST_LOGIN, so code using this constant addresses
	 * the very entry that setGuestLogin and getGuestLogin use.
	 */
	public static final String GUEST_LOGIN = "bGuestLogin";

	/**
	 * Boolean entry, read with default false by getIsQuoteEnabled and written by
	 * setIsQuoteEnabled.
	 */
	private static final String IS_QUOTE_ENABLED = "IsQuoteEnable";

	public static final String SEND_BOOKING_EMAIL = "SendBookingMail";

	/**
	 * Global group: every key here holds EncryptData output except GLOBAL_EXCESS_PCSWT and the
	 * three boolean keys IS_SAME_AGENT, IS_GLOBAL_STATUS and SHOW_LOCATION.
	 */
	private static final String GLOBAL_TRIP = "global_trip";
	private static final String GLOBAL_ROUTE_ID = "global_route_id";
	/**
	 * Persisted by setIsSameAgent and read by getIsSameAgent. The global_isSameAgent field mirrors
	 * it only when setIsSameAgent is used, because setGlobal_isSameAgent changes the field alone.
	 */
	private static final String IS_SAME_AGENT = "global_isSameAgent";
	private static final String MULTI_ROTE = "multiroute";
	/**
	 * Stored as plain text: setGlobal_excess_pcswt and getGlobal_excess_pcswt bypass EncryptData,
	 * unlike the neighbouring string keys.
	 */
	private static final String GLOBAL_EXCESS_PCSWT = "global_excess_pcswt";
	private static final String IS_GLOBAL_STATUS = "global_isGlobalstatus";
	private static final String LAST_DELIVERY_ITEM = "global_last_deliveryitem";
	private static final String PAY_MODE = "strPayMode";
	private static final String SHOW_LOCATION = "isShowLocation";

	/**
	 * Login entries: name, password, service URL and web link are stored encrypted, while
	 * isRemember and bGuestLogin are plain booleans.
	 */
	private static final String LOGIN_NAME = "LoginName";
	private static final String LOGIN_PASSWORD = "LoginPassword";
	private static final String WEB_SERVICE_URL = "webServiceUrl";
	private static final String WEB_LINK = "webLink";
	private static final String IS_REMEMBER = "isRemember";
	/**
	 * Same string as the public GUEST_LOGIN constant; both names refer to one boolean entry.
	 */
	private static final String IS_GUEST_LOGIN = "bGuestLogin";

	/**
	 * TOKEN_NUMBER and SESSION_ID are read with a null default, SESSIONTIMESTAMP with an
	 * empty-string default, so a missing timestamp reads as "" and never as null.
	 */
	private static final String TOKEN_NUMBER = "tokenNumber";
	private static final String SESSIONTIMESTAMP = "SessionTimeStamp";
	private static final String AGENT_CODE = "strAgentCode";
	private static final String AGENT_CODE_DESC = "strAgentCodeDesc";
	private static final String DEFAULLT_AGENT_CODE = "defaultAgentCode";
	private static final String SHIPPING_AGENT_CODE = "shippingAgentCode";
	private static final String DEFAULT_ORIGIN = "defaultOrigin";
	/**
	 * A boolean entry among string keys; isDimesionAvailable reads it with default false.
	 */
	private static final String DIMENSION_AVAILABLE = "isDimesionAvailable";

	private static final String RELIST_AGAIN = "ReListAgain";
	private static final String SESSION_ID = "sessionID";
	private static final String AGENT_EMAIL = "AgentEmail";
	private static final String AGENT_CONTACT = "AgentContact";
	private static final String AGENT_ACCESS = "AgentAccess";
	private static final String AGENT_BALANCE = "AgentBalance";
	private static final String SET_MASTER_CURRENCY = "currency";
	private static final String CLIENT_NAME = "ClientName";
	private static final String FONT_FILE_PATH = "fontFilePath";
	private static final String BOLD_FONT_FILE_PATH = "fontFilePathBold";

	/**
	 * Per-screen boolean flags, each read with default false by its get...Login method.
	 */
	private static final String TRACKING_SCREEN = "bTrackingScreen";
	private static final String SCHEDULE_SCREEN = "bScheduleScreen";
	private static final String CONTACT_SCREEN = "bContactScreen";
	private static final String MENU_SCREEN = "bMenuScreen";

	private static final String BOOKING_SCREEN = "bBookingScreen";
	private static final String LOGIN_LOCATION = "Location";
	/**
	 * Holds the same string as AWB_NUMBER, so setAWBNumber and setAwbNumber overwrite one entry,
	 * and getAWBNumber and getAwbNumber return the same value.
	 */
	private static final String AWB_NO = "strAWBNumber";

	/**
	 * Keys for the dimensions bottom sheet. Every one except the DISABLE_ALL boolean is stored
	 * encrypted and read back with an empty-string default.
	 */
	private static final String DIMS_BOTTOM_SHEET_CBM = "btmSheetCBM";
	private static final String DIMS_BOTTOM_SHEET_CHWT = "btmSheetCHWT";
	private static final String DIMS_BOTTOM_SHEET_DESTN = "btmSheetDestn";
	private static final String DIMS_BOTTOM_SHEET_DIMS = "btmsheetDims";
	private static final String DIMS_BOTTOM_SHEET_DISABLE_ALL = "bDisableAll";
	private static final String DIMS_BOTTOM_SHEET_MEASURE_UNIT = "btmSheetMeasureUnit1";
	private static final String DIMS_BOTTOM_SHEET_ORIGIN = "btmSheetOrigin";
	private static final String DIMS_BOTTOM_SHEET_PCS = "dimsPcs";
	private static final String DIMS_BOTTOM_SHEET_PRODUCT_TYPE = "PRODUCTTYPE";
	private static final String DIMS_BOTTOM_SHEET_TOTAL_VOL = "btmSheetTotalVolume";
	private static final String DIMS_BOTTOM_SHEET_UOM = "btmSheetUOM";
	private static final String DIMS_BOTTOM_SHEET_VOL_WT = "btmSheetvolumetricWt";
	private static final String DIMS_BOTTOM_SHEET_WT = "btmSheetWT";

	/**
	 * Accept-AWB keys. All are read with an empty-string default, so their getters return ""
	 * rather than null when nothing was stored.
	 */
	private static final String ACCEPT_AWB_COMMODITY = "strAcceptAWBCommodity";
	private static final String ACCEPT_AWB_CONSIGNEE_NAME = "strAcceptAWBConsigneeName";
	private static final String ACCEPT_AWB_DESTN = "strAcceptAWBDest";
	private static final String ACCEPT_AWB_FLIGHT_DATE = "strAcceptAWBFlightDate";
	private static final String ACCEPT_AWB_FLIGHT_NO = "strAcceptAWBFlightNo";
	private static final String ACCEPT_AWB_HSC = "strAcceptAWBSHC";
	private static final String ACCEPT_AWB_LOCATION = "strAcceptAWBLocation";
	private static final String ACCEPT_AWB_ORIGIN = "strAcceptAWBOrg";
	private static final String ACCEPT_AWB_PIECES = "strAcceptAWBPcs";
	private static final String ACCEPT_AWB_PRIORITY = "strAcceptAWBPriority";
	private static final String ACCEPT_AWB_SHIPPER_NAME = "strAcceptAWBShipperName";
	private static final String ACCEPT_AWB_ULD_FINAL_WT = "strUldFinalWt";
	private static final String ACCEPT_AWB_WEIGHT = "strAcceptAWBWt";
	private static final String AIRLINE_CODE = "AirlineCode";
	private static final String ANDROID_BUILD_URL = "AndroidBuildURLWH";
	private static final String ANDROID_VERSION_BUILD_URL = "AndroidVersionBuildURLSH";
	private static final String APP_VERSION = "strAppVersion";
	/**
	 * Same string as AWB_NO above, so both constants name one entry.
	 */
	private static final String AWB_NUMBER = "strAWBNumber";
	private static final String AWB_PREFIX = "awbPrefix";
	/**
	 * Boolean entry, unencrypted, read by isUpdateRequired and written by setUpdateRequired; the
	 * AndroidVersionWH key below holds text.
	 */
	private static final String Android_Mandatory = "AndroidMandatoryFlagWH";
	private static final String Android_VersionWH = "AndroidVersionWH";
	private static final String BOOKED_PCS = "bookedPCS";
	private static final String BOOKED_WEIGHT = "bookedWt";
	private static final String BOOKINGMAXCHWEIGHT = "BookingMaxCHWeight";
	private static final String CALL_FROM_BOOKING = "bCallFromBookingGlobal";
	private static final String CHARGED_WEIGHT = "ChargedWeight";
	private static final String CHECKBOX = "strCheckbox";
	private static final String CH_WTS = "strChWt";
	private static final String COMMODITY = "strCommodity";
	private static final String COMMODITY_DESC = "CommodityDesc";
	private static final String COMM_DESC_MANDATORY = "IsCommodityDescriptinMandatory";
	private static final String CONSIGNEE_ACCOUNT_CODE = "strConsigneeAccountCode";
	private static final String CONSIGNEE_ADDRESS = "strConsigneeAddress";
	private static final String CONSIGNEE_CITY = "strConsigneeCity";
	private static final String CONSIGNEE_COUNTRY = "strConsigneeCountry";
	private static final String CONSIGNEE_EMAIL = "strConsigneeEmail";
	private static final String CONSIGNEE_NAME = "strConsigneeName";
	private static final String CONSIGNEE_PINCODE = "strConsigneePincode";
	private static final String CONSIGNEE_STATE = "strConsigneeState";
	private static final String CONSIGNEE_TELEPHONE = "strConsigneeTelephone";
	private static final String CONSIGNEE_ZIP_CODE = "consineeZipCode";
	private static final String CONTACT_URL = "contactUrl";
	private static final String CURRENCY = "strCurrency";
	private static final String DATE_FORMAT = "DateFormat";
	private static final String DEFAULT_DENSITY_INDEX = "DefaultDensityIndex";
	private static final String DEFAULT_SHIPER_NAME = "DefaultstrShipperName";
	private static final String DEFAULT_SHIP_ACCOUNT_CODE = "DefaultstrShipperAccountCode";
	private static final String DEFAULT_SHIP_ADDRESS = "DefaultstrShipperAddress";
	private static final String DEFAULT_SHIP_CITY = "DefaultstrShipperCity";
	private static final String DEFAULT_SHIP_COUNTRY = "DefaultstrShipperCountry";
	private static final String DEFAULT_SHIP_EMAIL = "DefaultstrShipperEmail";
	private static final String DEFAULT_SHIP_PINCODE = "DefaultstrShipperPincode";
	private static final String DEFAULT_SHIP_STATE = "DefaultstrShipperState";
	private static final String DEFAULT_SHIP_TELEPHONE = "DefaultstrShipperTelephone";
	private static final String DEFAULT_UNIT = "DefaultUnit";
	private static final String DEFAULT_UOM = "DefaultUOM";
	private static final String DESTINATION = "strDest";
	private static final String DIMENSIONS = "strDimension";
	private static final String DIMENSION_ACCEPT = "DimensionAccept";
	/**
	 * Boolean entry read with default true, so the bulk checkbox counts as enabled until
	 * setIsDimsBulkCheckboxEnable(false) is committed.
	 */
	private static final String DIMS_CHKBX_ENABLE = "IsDimsBulkCheckboxEnable";
	private static final String DIMS_PIECES = "strDimsPCs";
	private static final String DIMS_TOTAL_WEIGHT = "dimsTotalWt";
	private static final String DIMS_WT = "strDimsWts";
	private static final String EMAIL = "email";
	private static final String FINGER_PRINT_LOC = "fingerPrintLoc";
	private static final String FINGER_PRINT_NAME = "fingerPrintName";
	private static final String FINGER_PRINT_PASS = "fingerPrintPass";
	private static final String FLIGHT_DATE = "strFlightDate";
	private static final String FLIGHT_MANDATORY = "isFlightMandatory";
	private static final String FLIGHT_NUMBER = "strFlightNumber";
	private static final String GS_WTS = "strGsWt";
	private static final String IS_COMMODITY_MANDATORY = "IsCommodityMandatory";
	/**
	 * IS_D2D and IS_DTD hold the same string, so setIsDtd and setStrIsDTD write one entry, and
	 * getIsDtd and getStrIsDTD read it.
	 */
	private static final String IS_D2D = "strIsDTD";
	private static final String IS_DTD = "strIsDTD";
	private static final String IS_GUEST_USER = "isGuestUser";
	private static final String IS_ULD_SUPPORT = "isULDSupport";
	private static final String IS_VALIDATE_DIMS = "IsValidateDims";
	private static final String LAST_BOOKED_AWB = "strLastBookedAWBGlobal";
	private static final String MAIN_AWB_WT = "mainAWbWt";
	private static final String MENU_LIST = "MenuList";
	private static final String MENU_MODE = "strMenumode";
	private static final String ORIGIN = "strOrigin";
	private static final String PASSWORD_LINK = "PasswordLink";
	private static final String PCS = "strPcs";
	private static final String PRODUCT_TYPE = "strProductType";
	private static final String PRODUCT_TYPE_MANDATORY = "IsProductTypeMandatory";
	/**
	 * Payment keys; both values go through EncryptData like the other strings.
	 */
	private static final String RAZOR_PAY_ID = "RazorPayID";
	private static final String RAZOR_PAY_SECERET_ID = "RPayAPIAuthKEYSecret";
	private static final String ROLE_NAME = "RoleName";
	private static final String ROLE_TYPE = "RoleType";
	private static final String R_PAY_EXCESSAMT = "RPayExcessAmt";
	private static final String SAVE_AGENT_DESCRIPTION = "isSaveAgentDescription";
	private static final String SAVE_DEFAULT_UNIT = "SaveDefaultUnit";
	private static final String SAVE_DEFAULT_UOM = "SaveDefaultUOM";
	private static final String SERVICE_CARGO_CLASS = "strServiceCargoClass";
	private static final String SHC_CODE = "shccode";
	private static final String SHIPPER_ENABLED = "bShipperEnable";
	private static final String SHIPPER_NAME = "strShipperName";
	private static final String SHIP_ACCOUNT_CODE = "strShipperAccountCode";
	private static final String SHIP_ADDRESS = "strShipperAddress";
	private static final String SHIP_CITY = "strShipperCity";
	private static final String SHIP_COUNTRY = "strShipperCountry";
	private static final String SHIP_EMAIL = "strShipperEmail";
	private static final String SHIP_PINCODE = "strShipperPincode";
	private static final String SHIP_STATE = "strShipperState";
	private static final String SHIP_TELEPHONE = "strShipperTelephone";
	/**
	 * ULDLIST and ULD_LIST differ only in letter case. SharedPreferences keys are case-sensitive,
	 * so getUldlist and getUldList read two separate entries.
	 */
	private static final String ULDLIST = "UldList";
	private static final String ULD_LIST = "uldList";
	private static final String ULD_UPDATE_CLICKED = "isUldUpdateClicked";
	private static final String UNIT = "strUnit";
	private static final String UOM = "strUOM";
	private static final String VERSION_CODE = "VersionCode";
	private static final String VOLUME = "CBM_Volume";
	private static final String VOLUMETRIC_WT = "strVolumetricWt";

	/**
	 * Last non-empty value passed to setMasterCurrencyData; getMasterCurrency reads the file, not
	 * this field.
	 */
	private String strCurrency;
	/**
	 * Held only in this instance. setScheduleID and getScheduleID never touch the file, so a new
	 * AppPreference starts with null here.
	 */
	private String strScheduleID;
	private String global_clock;
	private boolean loginFlag;
	/**
	 * Starts false in every new instance. isGlobal_isSameAgent returns this field, not the stored
	 * IS_SAME_AGENT entry, so it reflects only calls made on this instance.
	 */
	private boolean global_isSameAgent;
	private String Globalusername;
	private String global_last_deliveryitem;
	private String loginName;
	private String global_version;
	private String global_seesion_clear;
	private String strVersionUpdateUrl;
	private String strIsDTD;
	/**
	 * Mirrors the last SetDisableAll argument; GetDisableAll reads the file instead.
	 */
	private boolean bDisableAll = false;
	/**
	 * These bottom-sheet fields keep the last non-empty value set through this instance. An empty
	 * or null argument clears the stored entry but leaves the field as it was, and the getters
	 * never read these fields.
	 */
	private String dimsPcs = "";
	private String btmsheetDims = "";
	private String btmSheetOrigin = "";
	private String btmSheetDestn = "";
	private String btmSheetvolumetricWt = "";
	private String btmSheetWT = "";
	private String btmSheetCHWT = "";
	private String btmSheetTotalVolume = "";
	private String btmSheetCBM = "";
	private String btmSheetMeasureUnit1 = "";
	private String btmSheetUOM = "";
	private String PRODUCTTYPE = "";
	/**
	 * Written by both setAWBNumber and setAwbNumber, which matches their shared key.
	 */
	private String strAWBNumber = "";
	/**
	 * Written by setFontFilePath and setBoldFontFilePath alike, so it holds whichever path was set
	 * last; both path getters read the file.
	 */
	private String fontFilePath = "";
	/**
	 * Written by setAgentCodeDesc and setStrAgentCodeDesc, which share AGENT_CODE_DESC.
	 */
	private String strAgentCodeDesc = "";
	private String strBoldFont = "";
	private boolean SendBookingMail;
	private String strConsigneeSelectedItem = "";

	/**
	 * Boolean flag stored as is; getSSLPinnigEnableFlag reads it with default false.
	 */
	private static final String KEY_ENABLE_SSL_PINNING = "keyenablesslpinning";
	private static final String PREF_SECURE_KEY = "prefsecurekey";
	private static final String DEF_STATION_HUB = "defStationHub";
	/**
	 * Keys for the AWB prefix marker and the shipper/consignee search state. They are written only
	 * through putString, so each is stored encrypted or as "".
	 */
	private static final String STR_AWW = "strAWW";
	private static final String SEARCH_SHIPPER_CONSIGNEE = "searchShipperConsignee";
	private static final String SEARCH_SHIPPER_SELECTED = "searchShipperSelected";
	private static final String SEARCH_CONSIGNEE_SELECTED = "searchConsigneeSelected";

	/**
	 * The Context is used only here to open the file; the instance keeps no reference to it.
	 */
	public AppPreference(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
		this.preferences = context.getSharedPreferences(APP_NAME_KEY, 0);
		// A single editor from this file backs every setter for the object's lifetime.
		this.editor = this.preferences.edit();
	}

	/**
	 * Erases every entry in the file, boolean flags included. Afterwards getFirstLaunched and
	 * getIsDimsBulkCheckboxEnable return true, the other flags false, and the string getters null
	 * or "". In-memory fields such as the schedule ID keep their values.
	 */
	public void deleteAllSharePrefs() {
		// Uses a fresh editor rather than the shared one; commit writes the clear synchronously
		// before returning.
		getPreferences().edit().clear().commit();
	}

	/**
	 * Single access point for reads; each file-backed getter goes through it.
	 */
	private SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Example: after SetBtmSheetDestn("DXB") the entry holds encryptString("DXB"), and this
	 * returns its decryptString. After SetBtmSheetDestn(""), or on a fresh file, it returns "".
	 */
	public String GetBtmSheetDestn() {
		// With an empty-string default the null test always passes, so isEmpty alone picks the
		// branch. The entry is fetched again for each test and for the result.
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_DESTN, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_DESTN, "")
				.isEmpty()) {
			// Only non-empty values are decrypted, since the setters store an unencrypted "" to
			// mean no value.
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_DESTN, ""));
		} else {
			// Reached only when the entry is missing or "", so this returns "".
			return getPreferences().getString(DIMS_BOTTOM_SHEET_DESTN, "");
		}
	}

	/**
	 * Reads the bottom-sheet dimensions written by SetBtmSheetDims; follows the same
	 * decrypt-if-non-empty rule and returns "" when unset.
	 */
	public String GetBtmSheetDims() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_DIMS, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_DIMS, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_DIMS, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_DIMS, "");
		}

	}

	/**
	 * Origin counterpart of GetBtmSheetDestn, fed by SetBtmSheetOrigin; returns "" when nothing is
	 * stored.
	 */
	public String GetBtmSheetOrigin() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_ORIGIN, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_ORIGIN, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_ORIGIN, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_ORIGIN, "");
		}
	}

	/**
	 * CBM value from SetBtmSheetbtmSheetCBM, decrypted when present; never returns null because
	 * the read default is "".
	 */
	public String GetBtmSheetbtmSheetCBM() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_CBM, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_CBM, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_CBM, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_CBM, "");
		}
	}

	/**
	 * Chargeable-weight string written by SetBtmSheetbtmSheetCHWT; returns "" rather than null
	 * when unset.
	 */
	public String GetBtmSheetbtmSheetCHWT() {

		if (getPreferences().getString(DIMS_BOTTOM_SHEET_CHWT, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_CHWT, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_CHWT, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_CHWT, "");
		}
	}

	/**
	 * Reads the btmSheetMeasureUnit1 entry written by SetBtmSheetbtmSheetMeasureUnit, decrypted
	 * when non-empty.
	 */
	public String GetBtmSheetbtmSheetMeasureUnit() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_MEASURE_UNIT, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_MEASURE_UNIT,
				"").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_MEASURE_UNIT, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_MEASURE_UNIT,
					"");
		}
	}

	/**
	 * Reads the bottom sheet's PRODUCTTYPE entry, which is separate from the strProductType entry
	 * read by getProductType.
	 */
	public String GetBtmSheetbtmSheetPRODUCTTYPE() {

		if (getPreferences().getString(DIMS_BOTTOM_SHEET_PRODUCT_TYPE, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_PRODUCT_TYPE,
				"").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_PRODUCT_TYPE, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_PRODUCT_TYPE,
					"");
		}
	}

	/**
	 * Total volume from SetBtmSheetbtmSheetTotalVolume; decrypted if non-empty, otherwise "".
	 */
	public String GetBtmSheetbtmSheetTotalVolume() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_TOTAL_VOL, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_TOTAL_VOL, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_TOTAL_VOL, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_TOTAL_VOL, "");
		}
	}

	/**
	 * Bottom-sheet UOM under its own key, independent of getUOM and getDefaultUOM.
	 */
	public String GetBtmSheetbtmSheetUOM() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_UOM, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_UOM, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_UOM, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_UOM, "");
		}
	}

	/**
	 * Bottom-sheet weight from SetBtmSheetbtmSheetWT, returned decrypted or as "".
	 */
	public String GetBtmSheetbtmSheetWT() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_WT, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_WT, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_WT, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_WT, "");
		}
	}

	/**
	 * Volumetric weight of the bottom sheet; independent of getVolumetricWt, which reads
	 * strVolumetricWt.
	 */
	public String GetBtmSheetvolumetricWt() {
		if (getPreferences()
				.getString(DIMS_BOTTOM_SHEET_VOL_WT, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_VOL_WT, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_VOL_WT, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_VOL_WT, "");
		}
	}

	/**
	 * Piece count under dimsPcs, distinct from the strDimsPCs entry read by getStrDimsPCs.
	 */
	public String GetDimsPcs() {
		if (getPreferences().getString(DIMS_BOTTOM_SHEET_PCS, "") != null
				&& !getPreferences().getString(DIMS_BOTTOM_SHEET_PCS, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_BOTTOM_SHEET_PCS, ""));
		} else {
			return getPreferences().getString(DIMS_BOTTOM_SHEET_PCS, "");
		}
	}

	/**
	 * Plain boolean read, false when SetDisableAll has never been committed or after a wipe.
	 */
	public boolean GetDisableAll() {
		return getPreferences().getBoolean(DIMS_BOTTOM_SHEET_DISABLE_ALL,
				false);
	}

	/**
	 * Stores the destination encrypted when non-empty. An empty or null argument clears the entry
	 * to "" and leaves btmSheetDestn unchanged.
	 */
	public void SetBtmSheetDestn(String dest) {

		if (dest != null && !dest.isEmpty()) {
			this.btmSheetDestn = dest;
			this.editor.putString(DIMS_BOTTOM_SHEET_DESTN,
					EncryptData.encryptString(this.btmSheetDestn));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_DESTN, "");
		}

		// commit writes the change synchronously before the method returns, so a following getter
		// on any instance sees it.
		this.editor.commit();
	}

	/**
	 * Dimensions setter paired with GetBtmSheetDims; the btmsheetDims field caches only non-empty
	 * input.
	 */
	public void SetBtmSheetDims(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmsheetDims = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_DIMS,
					EncryptData.encryptString(this.btmsheetDims));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_DIMS, "");
		}

		this.editor.commit();
	}

	/**
	 * Origin setter paired with GetBtmSheetOrigin; null and "" both store "".
	 */
	public void SetBtmSheetOrigin(String origin) {
		if (origin != null && !origin.isEmpty()) {
			this.btmSheetOrigin = origin;
			this.editor.putString(DIMS_BOTTOM_SHEET_ORIGIN,
					EncryptData.encryptString(this.btmSheetOrigin));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_ORIGIN, "");
		}

		this.editor.commit();
	}

	/**
	 * Stores the CBM string encrypted, or "" for null or empty input.
	 */
	public void SetBtmSheetbtmSheetCBM(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetCBM = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_CBM,
					EncryptData.encryptString(this.btmSheetCBM));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_CBM, "");
		}

		this.editor.commit();
	}

	/**
	 * Chargeable weight for the bottom sheet; null and empty both clear the entry to "".
	 */
	public void SetBtmSheetbtmSheetCHWT(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetCHWT = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_CHWT,
					EncryptData.encryptString(this.btmSheetCHWT));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_CHWT, "");
		}

		this.editor.commit();
	}

	/**
	 * Writes the btmSheetMeasureUnit1 entry and, for non-empty input, the field of the same name.
	 */
	public void SetBtmSheetbtmSheetMeasureUnit(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetMeasureUnit1 = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_MEASURE_UNIT,
					EncryptData.encryptString(this.btmSheetMeasureUnit1));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_MEASURE_UNIT, "");
		}

		this.editor.commit();
	}

	/**
	 * Writes the PRODUCTTYPE entry and field; the strProductType entry used by getProductType is
	 * untouched.
	 */
	public void SetBtmSheetbtmSheetPRODUCTTYPE(String string) {
		if (string != null && !string.isEmpty()) {
			this.PRODUCTTYPE = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_PRODUCT_TYPE,
					EncryptData.encryptString(this.PRODUCTTYPE));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_PRODUCT_TYPE, "");
		}

		this.editor.commit();
	}

	/**
	 * Total-volume setter; the field changes only for non-empty input, while the entry is always
	 * rewritten.
	 */
	public void SetBtmSheetbtmSheetTotalVolume(String str) {
		if (str != null && !str.isEmpty()) {
			this.btmSheetTotalVolume = str;
			this.editor.putString(DIMS_BOTTOM_SHEET_TOTAL_VOL,
					EncryptData.encryptString(this.btmSheetTotalVolume));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_TOTAL_VOL, "");
		}

		this.editor.commit();
	}

	/**
	 * Bottom-sheet UOM setter, separate from setUOM and setDefaultUOM.
	 */
	public void SetBtmSheetbtmSheetUOM(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetUOM = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_UOM,
					EncryptData.encryptString(this.btmSheetUOM));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_UOM, "");
		}

		this.editor.commit();
	}

	/**
	 * Weight setter paired with GetBtmSheetbtmSheetWT.
	 */
	public void SetBtmSheetbtmSheetWT(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetWT = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_WT,
					EncryptData.encryptString(this.btmSheetWT));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_WT, "");
		}

		this.editor.commit();
	}

	/**
	 * Volumetric-weight setter for the bottom sheet, paired with GetBtmSheetvolumetricWt.
	 */
	public void SetBtmSheetvolumetricWt(String string) {
		if (string != null && !string.isEmpty()) {
			this.btmSheetvolumetricWt = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_VOL_WT,
					EncryptData.encryptString(this.btmSheetvolumetricWt));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_VOL_WT, "");
		}

		this.editor.commit();
	}

	/**
	 * Stores the piece count under dimsPcs, not under strDimsPCs.
	 */
	public void SetDimsPcs(String string) {
		if (string != null && !string.isEmpty()) {
			this.dimsPcs = string;
			this.editor.putString(DIMS_BOTTOM_SHEET_PCS,
					EncryptData.encryptString(this.dimsPcs));
		} else {
			this.editor.putString(DIMS_BOTTOM_SHEET_PCS, "");
		}

		this.editor.commit();
	}

	/**
	 * Boolean stored as is; the field mirrors the argument but GetDisableAll reads the file.
	 */
	public void SetDisableAll(boolean b) {
		this.bDisableAll = b;
		this.editor.putBoolean(DIMS_BOTTOM_SHEET_DISABLE_ALL, bDisableAll);

		this.editor.commit();
	}

	/**
	 * Returns null when strAWBNumber has never been stored and "" after it was cleared; shares its
	 * entry with getAwbNumber.
	 */
	public String getAWBNumber() {
		if (getPreferences().getString(AWB_NO, null) != null
				&& !getPreferences().getString(AWB_NO, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(AWB_NO,
					null));
		} else {
			return getPreferences().getString(AWB_NO, null);

		}
	}

	/**
	 * Unlike most null-default getters, its else branch reads with a "" default, so a missing
	 * entry returns "" rather than null.
	 */
	public String getAgentAccess() {
		if (getPreferences().getString(AGENT_ACCESS, null) != null
				&& !getPreferences().getString(AGENT_ACCESS, null).isEmpty()) {

			return EncryptData.decryptString(getPreferences().getString(
					AGENT_ACCESS, null));

		} else {
			return getPreferences().getString(AGENT_ACCESS, "");
		}
	}

	/**
	 * Decrypted agent balance string; null when the entry is missing and "" after setAgentBalance
	 * cleared it.
	 */
	public String getAgentBalance() {
		if (getPreferences().getString(AGENT_BALANCE, null) != null
				&& !getPreferences().getString(AGENT_BALANCE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_BALANCE, null));
		} else {
			return getPreferences().getString(AGENT_BALANCE, null);

		}
	}

	/**
	 * Decrypts the agent code written by setAgentCode; null if missing, "" if cleared.
	 */
	public String getAgentCode() {
		if (getPreferences().getString(AGENT_CODE, null) != null
				&& !getPreferences().getString(AGENT_CODE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_CODE, null));
		} else {
			return getPreferences().getString(AGENT_CODE, null);
		}
	}

	/**
	 * Reads the same AGENT_CODE_DESC entry as getStrAgentCodeDesc, so the two always agree.
	 */
	public String getAgentCodeDesc() {
		if (getPreferences().getString(AGENT_CODE_DESC, null) != null
				&& !getPreferences().getString(AGENT_CODE_DESC, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_CODE_DESC, null));
		} else {
			return getPreferences().getString(AGENT_CODE_DESC, null);
		}
	}

	/**
	 * Agent contact. Returns null when it was never set and also after setAgentContact(null)
	 * removed the entry.
	 */
	public String getAgentContact() {
		if (getPreferences().getString(AGENT_CONTACT, null) != null
				&& !getPreferences().getString(AGENT_CONTACT, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_CONTACT, null));
		} else {
			return getPreferences().getString(AGENT_CONTACT, null);
		}
	}

	/**
	 * Agent email; null handling matches getAgentContact, because setAgentEmailId also stores a
	 * null argument raw.
	 */
	public String getAgentEmailId() {
		if (getPreferences().getString(AGENT_EMAIL, null) != null
				&& !getPreferences().getString(AGENT_EMAIL, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_EMAIL, null));
		} else {
			return getPreferences().getString(AGENT_EMAIL, null);
		}
	}

	/**
	 * DecimalFormatSymbols.getInstance() follows the default locale, so a US locale yields '.' and
	 * a German locale yields ','.
	 */
	public char getDecimalSeparatorChar() {
		/*
		 * Returns the decimal separator. The decimal separator is the character
		 * used to separate the non-fractional part from the fractional part of
		 * a number.
		 */
		return (DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	/**
	 * Airline code, decrypted when present, null when never stored.
	 */
	public String getAirlineCode() {
		if (getPreferences().getString(AIRLINE_CODE, null) != null
				&& !getPreferences().getString(
				AIRLINE_CODE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AIRLINE_CODE, null));
		} else {
			return getPreferences().getString(AIRLINE_CODE,
					null);
		}
	}

	/**
	 * Build URL stored by setAndroidBuildUrl under AndroidBuildURLWH; distinct from the entry
	 * behind getVersionUpdateUrl.
	 */
	public String getAndroidBuildUrl() {
		if (getPreferences().getString(ANDROID_BUILD_URL,
				null) != null
				&& !getPreferences().getString(
				ANDROID_BUILD_URL, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ANDROID_BUILD_URL, null));
		} else {
			return getPreferences().getString(
					ANDROID_BUILD_URL, null);
		}
	}

	/**
	 * Version string under AndroidVersionWH, written by setAndroidVersionFromConfig; null when
	 * missing.
	 */
	public String getAndroidVersionFromConfig() {
		if (getPreferences().getString(Android_VersionWH,
				null) != null
				&& !getPreferences().getString(
				Android_VersionWH, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					Android_VersionWH, null));
		} else {
			return getPreferences().getString(
					Android_VersionWH, null);
		}
	}

	/**
	 * App version string; null when missing, "" after a cleared write.
	 */
	public String getAppVersion() {
		if (getPreferences().getString(APP_VERSION, null) != null
				&& !getPreferences().getString(
				APP_VERSION, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					APP_VERSION, null));
		} else {
			return getPreferences().getString(APP_VERSION,
					null);
		}
	}

	/**
	 * Reads strAWBNumber, the same entry as getAWBNumber.
	 */
	public String getAwbNumber() {
		if (getPreferences().getString(AWB_NUMBER, null) != null
				&& !getPreferences().getString(AWB_NUMBER,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AWB_NUMBER, null));
		} else {
			return getPreferences().getString(AWB_NUMBER,
					null);
		}
	}

	/**
	 * AWB prefix, decrypted; getDefaultStrPrefix returns exactly this value.
	 */
	public String getAwbPrefix() {
		if (getPreferences().getString(AWB_PREFIX, null) != null
				&& !getPreferences().getString(AWB_PREFIX,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AWB_PREFIX, null));
		} else {
			return getPreferences().getString(AWB_PREFIX,
					null);
		}
	}

	/**
	 * Bold font path written by setBoldFontFilePath; null when unset.
	 */
	public String getBoldFontFilePath() {
		if (getPreferences().getString(BOLD_FONT_FILE_PATH, null) != null
				&& !getPreferences().getString(BOLD_FONT_FILE_PATH, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences()
					.getString(BOLD_FONT_FILE_PATH, null));
		} else {
			return getPreferences().getString(BOLD_FONT_FILE_PATH, null);
		}
	}

	/**
	 * Booked pieces; the "" default means the result is never null.
	 */
	public String getBookedPCS() {
		if (getPreferences().getString(BOOKED_PCS, "") != null
				&& !getPreferences().getString(BOOKED_PCS,
				"").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					BOOKED_PCS, ""));
		} else {
			return getPreferences().getString(BOOKED_PCS,
					"");
		}
	}

	/**
	 * Booked weight, "" when unset.
	 */
	public String getBookedWt() {
		if (getPreferences().getString(BOOKED_WEIGHT, "") != null
				&& !getPreferences().getString(
				BOOKED_WEIGHT, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					BOOKED_WEIGHT, ""));
		} else {
			return getPreferences().getString(
					BOOKED_WEIGHT, "");
		}
	}

	/**
	 * BOOKING_SCREEN flag, false unless setBookingLogin(true) was committed.
	 */
	public boolean getBookingLogin() {
		return getPreferences().getBoolean(BOOKING_SCREEN, false);
	}

	/**
	 * The null-default check and the ""-default reads agree on stored values, so a missing entry
	 * falls to the else branch and returns "".
	 */
	public String getBookingMaxCHWeight() {
		if (getPreferences().getString(
				BOOKINGMAXCHWEIGHT, null) != null
				&& !getPreferences().getString(
				BOOKINGMAXCHWEIGHT, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					BOOKINGMAXCHWEIGHT, ""));
		} else {
			return getPreferences().getString(
					BOOKINGMAXCHWEIGHT, "");
		}
	}

	/**
	 * CBM volume string under CBM_Volume; null when never stored.
	 */
	public String getCBM_Volume() {

		if (getPreferences().getString(VOLUME, null) != null
				&& !getPreferences().getString(VOLUME,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					VOLUME, null));
		} else {
			return getPreferences().getString(VOLUME,
					null);
		}
	}

	/**
	 * Boolean under bCallFromBookingGlobal, default false.
	 */
	public boolean getCallFromBooking() {
		return getPreferences().getBoolean(
				CALL_FROM_BOOKING, false);
	}

	/**
	 * Chargeable weight under strChWt, null when unset; separate from the ChargedWeight entry read
	 * by getChargedWeight.
	 */
	public String getChWt() {
		if (getPreferences().getString(CH_WTS, null) != null
				&& !getPreferences().getString(CH_WTS,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CH_WTS, null));
		} else {
			return getPreferences().getString(CH_WTS,
					null);
		}
	}

	/**
	 * Reads ChargedWeight with a "" default, so callers never see null here.
	 */
	public String getChargedWeight() {
		if (getPreferences().getString(CHARGED_WEIGHT, "") != null
				&& !getPreferences().getString(
				CHARGED_WEIGHT, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CHARGED_WEIGHT, ""));
		} else {
			return getPreferences().getString(
					CHARGED_WEIGHT, "");
		}
	}

	/**
	 * Reads the checkbox entry written by setDimsCheckBox; null both when never set and after
	 * setDimsCheckBox(null) removed it.
	 */
	public String getChbxDims() {
		if (getPreferences().getString(CHECKBOX, null) != null
				&& !getPreferences().getString(CHECKBOX,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CHECKBOX, null));
		} else {
			return getPreferences().getString(CHECKBOX,
					null);
		}
	}

	/**
	 * Client name, decrypted when non-empty, null when missing.
	 */
	public String getClientName() {
		if (getPreferences().getString(CLIENT_NAME, null) != null
				&& !getPreferences().getString(CLIENT_NAME, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CLIENT_NAME, null));
		} else {
			return getPreferences().getString(CLIENT_NAME, null);
		}
	}

	/**
	 * Commodity code; null if never stored.
	 */
	public String getCommodity() {
		if (getPreferences().getString(COMMODITY, null) != null
				&& !getPreferences().getString(COMMODITY,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					COMMODITY, null));
		} else {
			return getPreferences().getString(COMMODITY,
					null);
		}
	}

	/**
	 * Commodity description with a "" default.
	 */
	public String getCommodityDesc() {
		if (getPreferences().getString(COMMODITY_DESC, "") != null
				&& !getPreferences().getString(
				COMMODITY_DESC, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					COMMODITY_DESC, ""));
		} else {
			return getPreferences().getString(
					COMMODITY_DESC, "");
		}
	}

	/**
	 * Consignee account code. This and the consignee getters below return null when missing and ""
	 * after their setter cleared them.
	 */
	public String getConsigneeAccountCode() {
		if (getPreferences().getString(
				CONSIGNEE_ACCOUNT_CODE, null) != null
				&& !getPreferences().getString(
				CONSIGNEE_ACCOUNT_CODE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_ACCOUNT_CODE, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_ACCOUNT_CODE, null);
		}
	}

	/**
	 * Consignee address written by setConsigneeAddr.
	 */
	public String getConsigneeAddress() {
		if (getPreferences().getString(CONSIGNEE_ADDRESS,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_ADDRESS, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_ADDRESS, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_ADDRESS, null);
		}
	}

	/**
	 * Consignee city, decrypted when present.
	 */
	public String getConsigneeCity() {
		if (getPreferences().getString(CONSIGNEE_CITY,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_CITY, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_CITY, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_CITY, null);
		}
	}

	/**
	 * Consignee country, decrypted when present.
	 */
	public String getConsigneeCountry() {
		if (getPreferences().getString(CONSIGNEE_COUNTRY,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_COUNTRY, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_COUNTRY, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_COUNTRY, null);
		}
	}

	/**
	 * Consignee email, decrypted when present.
	 */
	public String getConsigneeEmail() {
		if (getPreferences().getString(CONSIGNEE_EMAIL,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_EMAIL, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_EMAIL, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_EMAIL, null);
		}
	}

	/**
	 * Consignee name, decrypted when present.
	 */
	public String getConsigneeName() {
		if (getPreferences().getString(CONSIGNEE_NAME,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_NAME, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_NAME, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_NAME, null);
		}
	}

	/**
	 * Reads the strConsigneeTelephone entry written by setConsigneePhone.
	 */
	public String getConsigneePhone() {
		if (getPreferences().getString(
				CONSIGNEE_TELEPHONE, null) != null
				&& !getPreferences().getString(
				CONSIGNEE_TELEPHONE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_TELEPHONE, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_TELEPHONE, null);
		}
	}

	/**
	 * Consignee pincode; the zip code has a separate entry read by getConsineeZipCode.
	 */
	public String getConsigneePincode() {
		if (getPreferences().getString(CONSIGNEE_PINCODE,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_PINCODE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_PINCODE, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_PINCODE, null);
		}
	}

	/**
	 * Consignee state, decrypted when present.
	 */
	public String getConsigneeState() {
		if (getPreferences().getString(CONSIGNEE_STATE,
				null) != null
				&& !getPreferences().getString(
				CONSIGNEE_STATE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_STATE, null));
		} else {
			return getPreferences().getString(
					CONSIGNEE_STATE, null);
		}
	}

	/**
	 * Consignee zip code under its own key, separate from the pincode entry; uses a "" default.
	 */
	public String getConsineeZipCode() {
		if (getPreferences().getString(
				CONSIGNEE_ZIP_CODE, "") != null
				&& !getPreferences().getString(
				CONSIGNEE_ZIP_CODE, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONSIGNEE_ZIP_CODE, ""));
		} else {
			return getPreferences().getString(
					CONSIGNEE_ZIP_CODE, "");
		}
	}

	/**
	 * CONTACT_SCREEN flag, default false.
	 */
	public boolean getContactLogin() {
		return getPreferences().getBoolean(CONTACT_SCREEN, false);
	}

	/**
	 * Contact URL; null when unset.
	 */
	public String getContactUrl() {
		if (getPreferences().getString(CONTACT_URL, null) != null
				&& !getPreferences().getString(CONTACT_URL,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CONTACT_URL, null));
		} else {
			return getPreferences().getString(CONTACT_URL,
					null);
		}
	}

	/**
	 * Currency under strCurrency; the master currency is a separate entry read by
	 * getMasterCurrency.
	 */
	public String getCurrency() {
		if (getPreferences().getString(CURRENCY, null) != null
				&& !getPreferences().getString(CURRENCY,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					CURRENCY, null));
		} else {
			return getPreferences().getString(CURRENCY,
					null);
		}
	}

	/**
	 * Date format string as stored by setDateFormat; null when never set.
	 */
	public String getDateFormat() {
		if (getPreferences().getString(DATE_FORMAT, null) != null
				&& !getPreferences().getString(DATE_FORMAT,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DATE_FORMAT, null));
		} else {
			return getPreferences().getString(DATE_FORMAT,
					null);
		}
	}

	/**
	 * Default hub station; null when never set.
	 */
	public String getDefHubStation() {
		if (getPreferences().getString(DEF_STATION_HUB, null) != null
				&& !getPreferences().getString(DEF_STATION_HUB, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEF_STATION_HUB, null));
		} else {
			return getPreferences().getString(DEF_STATION_HUB, null);
		}
	}

	/**
	 * Default agent code under defaultAgentCode; independent of getAgentCode.
	 */
	public String getDefaultAgentCode() {
		if (getPreferences().getString(DEFAULLT_AGENT_CODE, null) != null
				&& !getPreferences().getString(DEFAULLT_AGENT_CODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULLT_AGENT_CODE, null));
		} else {
			return getPreferences().getString(DEFAULLT_AGENT_CODE, null);
		}
	}

	/**
	 * Default density index, returned as text with a "" default.
	 */
	public String getDefaultDensityIndex() {
		if (getPreferences().getString(DEFAULT_DENSITY_INDEX, "") != null
				&& !getPreferences().getString(
				DEFAULT_DENSITY_INDEX, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_DENSITY_INDEX, ""));
		} else {
			return getPreferences().getString(
					DEFAULT_DENSITY_INDEX, "");
		}
	}

	/**
	 * Default origin, separate from the strOrigin entry read by getOrigin.
	 */
	public String getDefaultOrigin() {
		if (getPreferences().getString(DEFAULT_ORIGIN, null) != null
				&& !getPreferences().getString(DEFAULT_ORIGIN, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_ORIGIN, null));
		} else {
			return getPreferences().getString(DEFAULT_ORIGIN, null);
		}
	}

	/**
	 * Default UOM; getSaveDefaultUOM reads a separate entry.
	 */
	public String getDefaultUOM() {
		if (getPreferences().getString(DEFAULT_UOM, null) != null
				&& !getPreferences().getString(DEFAULT_UOM,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_UOM, null));
		} else {
			return getPreferences().getString(DEFAULT_UOM,
					null);
		}
	}

	/**
	 * Default unit; null when unset.
	 */
	public String getDefaultUnit() {
		if (getPreferences().getString(DEFAULT_UNIT, null) != null
				&& !getPreferences().getString(DEFAULT_UNIT,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_UNIT, null));
		} else {
			return getPreferences().getString(DEFAULT_UNIT,
					null);
		}
	}

	/**
	 * Default shipper account code. This and the following DefaultstrShipper getters read entries
	 * separate from the current-shipper ones, such as getShipperAccountCode.
	 */
	public String getDefaultstrShipperAccountCode() {
		if (getPreferences().getString(DEFAULT_SHIP_ACCOUNT_CODE, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_ACCOUNT_CODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_ACCOUNT_CODE, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_ACCOUNT_CODE, null);
		}
	}

	/**
	 * Default shipper address, null when missing.
	 */
	public String getDefaultstrShipperAddress() {
		if (getPreferences().getString(DEFAULT_SHIP_ADDRESS, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_ADDRESS, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_ADDRESS, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_ADDRESS, null);
		}
	}

	/**
	 * Default shipper city, null when missing.
	 */
	public String getDefaultstrShipperCity() {
		if (getPreferences().getString(DEFAULT_SHIP_CITY, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_CITY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_CITY, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_CITY, null);
		}
	}

	/**
	 * Default shipper country, null when missing.
	 */
	public String getDefaultstrShipperCountry() {
		if (getPreferences().getString(DEFAULT_SHIP_COUNTRY, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_COUNTRY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_COUNTRY, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_COUNTRY, null);
		}
	}

	/**
	 * Default shipper email, null when missing.
	 */
	public String getDefaultstrShipperEmail() {
		if (getPreferences().getString(DEFAULT_SHIP_EMAIL, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_EMAIL, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_EMAIL, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_EMAIL, null);
		}
	}

	/**
	 * Default shipper name, read from DefaultstrShipperName.
	 */
	public String getDefaultstrShipperName() {
		if (getPreferences().getString(DEFAULT_SHIPER_NAME, null) != null
				&& !getPreferences().getString(DEFAULT_SHIPER_NAME, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIPER_NAME, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIPER_NAME, null);
		}
	}

	/**
	 * Default shipper pincode, null when missing.
	 */
	public String getDefaultstrShipperPincode() {
		if (getPreferences().getString(DEFAULT_SHIP_PINCODE, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_PINCODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_PINCODE, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_PINCODE, null);
		}
	}

	/**
	 * Default shipper state, null when missing.
	 */
	public String getDefaultstrShipperState() {
		if (getPreferences().getString(DEFAULT_SHIP_STATE, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_STATE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_STATE, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_STATE, null);
		}
	}

	/**
	 * Default shipper telephone, null when missing.
	 */
	public String getDefaultstrShipperTelephone() {
		if (getPreferences().getString(DEFAULT_SHIP_TELEPHONE, null) != null
				&& !getPreferences().getString(DEFAULT_SHIP_TELEPHONE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DEFAULT_SHIP_TELEPHONE, null));
		} else {
			return getPreferences().getString(DEFAULT_SHIP_TELEPHONE, null);
		}
	}

	/**
	 * Destination under strDest, distinct from the bottom-sheet and accept-AWB destinations.
	 */
	public String getDest() {
		if (getPreferences().getString(DESTINATION, null) != null
				&& !getPreferences()
				.getString(DESTINATION, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DESTINATION, null));
		} else {
			return getPreferences().getString(DESTINATION,
					null);
		}
	}

	/**
	 * Dimensions string, null when unset.
	 */
	public String getDimension() {
		if (getPreferences().getString(
				DIMENSIONS, null) != null
				&& !getPreferences().getString(
				DIMENSIONS, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMENSIONS, null));
		} else {
			return getPreferences().getString(
					DIMENSIONS, null);
		}
	}

	/**
	 * DimensionAccept text with a "" default.
	 */
	public String getDimensionAccept() {
		if (getPreferences().getString(DIMENSION_ACCEPT,
				"") != null
				&& !getPreferences().getString(
				DIMENSION_ACCEPT, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMENSION_ACCEPT, ""));
		} else {
			return getPreferences().getString(
					DIMENSION_ACCEPT, "");
		}
	}

	/**
	 * Total dimensions weight; "" when unset.
	 */
	public String getDimsTotalWt() {

		if (getPreferences().getString(DIMS_TOTAL_WEIGHT, "") != null
				&& !getPreferences().getString(
				DIMS_TOTAL_WEIGHT, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_TOTAL_WEIGHT, ""));
		} else {
			return getPreferences().getString(
					DIMS_TOTAL_WEIGHT, "");
		}
	}

	/**
	 * Email; null when unset.
	 */
	public String getEmail() {
		if (getPreferences().getString(EMAIL, null) != null
				&& !getPreferences().getString(EMAIL, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					EMAIL, null));
		} else {
			return getPreferences().getString(EMAIL, null);
		}

	}

	/**
	 * Fingerprint location; "" when unset, as with all three fingerprint getters.
	 */
	public String getFingerPrintLoc() {
		if (getPreferences().getString(FINGER_PRINT_LOC, "") != null
				&& !getPreferences().getString(
				FINGER_PRINT_LOC, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FINGER_PRINT_LOC, ""));
		} else {
			return getPreferences().getString(
					FINGER_PRINT_LOC, "");
		}
	}

	/**
	 * Fingerprint name, decrypted when present, otherwise "".
	 */
	public String getFingerPrintName() {
		if (getPreferences().getString(FINGER_PRINT_NAME, "") != null
				&& !getPreferences().getString(
				FINGER_PRINT_NAME, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FINGER_PRINT_NAME, ""));
		} else {
			return getPreferences().getString(
					FINGER_PRINT_NAME, "");
		}
	}

	/**
	 * Fingerprint password, decrypted when present, otherwise "".
	 */
	public String getFingerPrintPass() {
		if (getPreferences().getString(FINGER_PRINT_PASS, "") != null
				&& !getPreferences().getString(
				FINGER_PRINT_PASS, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FINGER_PRINT_PASS, ""));
		} else {
			return getPreferences().getString(
					FINGER_PRINT_PASS, "");
		}
	}

	/**
	 * A boxed Boolean with default true; unboxing it is safe because getBoolean returns a
	 * primitive and never null.
	 */
	public Boolean getFirstLaunched() {
		return getPreferences().getBoolean(FIRST_LAUNCHED, true);
	}

	/**
	 * Flight date string; null when unset.
	 */
	public String getFlightDate() {
		if (getPreferences().getString(FLIGHT_DATE, null) != null
				&& !getPreferences().getString(FLIGHT_DATE,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FLIGHT_DATE, null));
		} else {
			return getPreferences().getString(FLIGHT_DATE,
					null);
		}
	}

	/**
	 * The else branch reads with a "" default, so a missing flight number comes back as "" rather
	 * than null.
	 */
	public String getFlightNumber() {
		if (getPreferences().getString(FLIGHT_NUMBER,
				null) != null
				&& !getPreferences().getString(
				FLIGHT_NUMBER, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FLIGHT_NUMBER, null));
		} else {
			return getPreferences().getString(
					FLIGHT_NUMBER, "");
		}
	}

	/**
	 * Regular font path written by setFontFilePath; null when unset.
	 */
	public String getFontFilePath() {
		if (getPreferences().getString(FONT_FILE_PATH, null) != null
				&& !getPreferences().getString(FONT_FILE_PATH, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FONT_FILE_PATH, null));
		} else {
			return getPreferences().getString(FONT_FILE_PATH, null);
		}
	}

	/**
	 * Returns the stored string as is, without decryption, matching setGlobal_excess_pcswt, which
	 * stores it raw; null when unset.
	 */
	public String getGlobal_excess_pcswt() {
		return getPreferences().getString(GLOBAL_EXCESS_PCSWT, null);
	}

	/**
	 * Last delivery item, decrypted when present.
	 */
	public String getGlobal_last_deliveryitem() {
		if (getPreferences().getString(LAST_DELIVERY_ITEM, null) != null
				&& !getPreferences().getString(LAST_DELIVERY_ITEM, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					LAST_DELIVERY_ITEM, null));
		} else {
			return getPreferences()
					.getString(LAST_DELIVERY_ITEM, null);
		}
	}

	/**
	 * Returns "" rather than null when missing, because the else branch reads with a "" default.
	 */
	public String getGlobal_route_id() {
		if (getPreferences().getString(GLOBAL_ROUTE_ID, null) != null
				&& !getPreferences().getString(GLOBAL_ROUTE_ID, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					GLOBAL_ROUTE_ID, null));
		} else {
			return getPreferences().getString(GLOBAL_ROUTE_ID, "");
		}
	}

	/**
	 * Trip value; null when never set or after setGlobal_trip(null) removed the entry.
	 */
	public String getGlobal_trip() {
		if (getPreferences().getString(GLOBAL_TRIP, null) != null
				&& !getPreferences().getString(GLOBAL_TRIP, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					GLOBAL_TRIP, null));
		} else {
			return getPreferences().getString(GLOBAL_TRIP, null);
		}
	}

	/**
	 * Gross weight under strGsWt; null when unset.
	 */
	public String getGrossWt() {
		if (getPreferences().getString(GS_WTS, null) != null
				&& !getPreferences().getString(GS_WTS, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					GS_WTS, null));
		} else {
			return getPreferences().getString(GS_WTS, null);
		}
	}

	/**
	 * Reads bGuestLogin, the same entry GUEST_LOGIN names.
	 */
	public boolean getGuestLogin() {

		return getPreferences().getBoolean(IS_GUEST_LOGIN, false);
	}

	/**
	 * The mandatory flag is kept as encrypted text, not a boolean; callers get the decrypted text
	 * or null.
	 */
	public String getIsCommodityDescMandatory() {
		if (getPreferences().getString(
				COMM_DESC_MANDATORY, null) != null
				&& !getPreferences().getString(
				COMM_DESC_MANDATORY, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					COMM_DESC_MANDATORY, null));
		} else {
			return getPreferences().getString(
					COMM_DESC_MANDATORY, null);
		}
	}

	/**
	 * Commodity-mandatory flag as decrypted text, null when missing.
	 */
	public String getIsCommodityMandatory() {
		if (getPreferences().getString(IS_COMMODITY_MANDATORY, null) != null
				&& !getPreferences().getString(IS_COMMODITY_MANDATORY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					IS_COMMODITY_MANDATORY, null));
		} else {
			return getPreferences().getString(IS_COMMODITY_MANDATORY, null);
		}
	}

	/**
	 * Boxed Boolean with default true, paired with setIsDimsBulkCheckboxEnable.
	 */
	public Boolean getIsDimsBulkCheckboxEnable() {
		return getPreferences().getBoolean(DIMS_CHKBX_ENABLE, true);
	}

	/**
	 * Shares the strIsDTD entry with getStrIsDTD.
	 */
	public String getIsDtd() {
		if (getPreferences().getString(IS_DTD, null) != null
				&& !getPreferences().getString(IS_DTD, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(IS_DTD,
					null));
		} else {
			return getPreferences().getString(IS_DTD, null);
		}
	}

	/**
	 * Flight-mandatory flag as decrypted text.
	 */
	public String getIsFlightMandatory() {
		if (getPreferences().getString(FLIGHT_MANDATORY, null) != null
				&& !getPreferences().getString(FLIGHT_MANDATORY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					FLIGHT_MANDATORY, null));
		} else {
			return getPreferences().getString(FLIGHT_MANDATORY, null);
		}
	}

	/**
	 * Guest-user flag stored as text under isGuestUser; separate from the boolean bGuestLogin
	 * entry.
	 */
	public String getIsGuestUser() {
		if (getPreferences().getString(
				IS_GUEST_USER, null) != null
				&& !getPreferences().getString(
				IS_GUEST_USER, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					IS_GUEST_USER, null));
		} else {
			return getPreferences().getString(
					IS_GUEST_USER, null);
		}
	}

	/**
	 * Product-type-mandatory flag as decrypted text.
	 */
	public String getIsProductTypeMandatory() {
		if (getPreferences().getString(
				PRODUCT_TYPE_MANDATORY, null) != null
				&& !getPreferences().getString(
				PRODUCT_TYPE_MANDATORY, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					PRODUCT_TYPE_MANDATORY, null));
		} else {
			return getPreferences().getString(
					PRODUCT_TYPE_MANDATORY, null);
		}
	}

	/**
	 * Quote flag, default false.
	 */
	public boolean getIsQuoteEnabled() {
		return getPreferences().getBoolean(IS_QUOTE_ENABLED, false);
	}

	/**
	 * Remember-me flag, default false.
	 */
	public boolean getIsRemember() {
		return getPreferences().getBoolean(IS_REMEMBER, false);
	}

	/**
	 * Reads the persisted IS_SAME_AGENT entry. isGlobal_isSameAgent returns the in-memory field
	 * instead, and the two can differ after setGlobal_isSameAgent.
	 */
	public boolean getIsSameAgent() {
		return getPreferences().getBoolean(IS_SAME_AGENT, false);
	}

	/**
	 * ULD support flag as decrypted text.
	 */
	public String getIsULDSupport() {
		if (getPreferences().getString(IS_ULD_SUPPORT, null) != null
				&& !getPreferences().getString(
				IS_ULD_SUPPORT, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					IS_ULD_SUPPORT, null));
		} else {
			return getPreferences().getString(
					IS_ULD_SUPPORT, null);
		}
	}

	/**
	 * Validate-dims flag as decrypted text.
	 */
	public String getIsValidateDims() {
		if (getPreferences().getString(IS_VALIDATE_DIMS,
				null) != null
				&& !getPreferences().getString(
				IS_VALIDATE_DIMS, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					IS_VALIDATE_DIMS, null));
		} else {
			return getPreferences().getString(
					IS_VALIDATE_DIMS, null);
		}
	}

	/**
	 * Last booked AWB under strLastBookedAWBGlobal.
	 */
	public String getLastBookAWB() {
		if (getPreferences().getString(
				LAST_BOOKED_AWB, null) != null
				&& !getPreferences().getString(
				LAST_BOOKED_AWB, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					LAST_BOOKED_AWB, null));
		} else {
			return getPreferences().getString(
					LAST_BOOKED_AWB, null);
		}
	}

	/**
	 * Login location, decrypted when present.
	 */
	public String getLoginLocation() {
		if (getPreferences().getString(LOGIN_LOCATION, null) != null
				&& !getPreferences().getString(LOGIN_LOCATION, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					LOGIN_LOCATION, null));
		} else {
			return getPreferences().getString(LOGIN_LOCATION, null);
		}
	}

	/**
	 * Login name, decrypted when present; null when never stored.
	 */
	public String getLoginName() {
		if (getPreferences().getString(LOGIN_NAME, null) != null
				&& !getPreferences().getString(LOGIN_NAME, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					LOGIN_NAME, null));
		} else {
			return getPreferences().getString(LOGIN_NAME, null);
		}
	}

	/**
	 * Decrypted login password; null when never stored.
	 */
	public String getLoginPassword() {
		if (getPreferences().getString(LOGIN_PASSWORD, null) != null
				&& !getPreferences().getString(LOGIN_PASSWORD, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					LOGIN_PASSWORD, null));
		} else {
			return getPreferences().getString(LOGIN_PASSWORD, null);
		}
	}

	/**
	 * Main AWB weight; "" when unset.
	 */
	public String getMainAWbWt() {
		if (getPreferences().getString(MAIN_AWB_WT, "") != null
				&& !getPreferences().getString(MAIN_AWB_WT,
				"").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					MAIN_AWB_WT, ""));
		} else {
			return getPreferences().getString(MAIN_AWB_WT,
					"");
		}
	}

	/**
	 * Returns "" when missing, because the reads after the null check use a "" default.
	 */
	public String getMasterCurrency() {
		if (getPreferences().getString(SET_MASTER_CURRENCY, null) != null
				&& !getPreferences().getString(SET_MASTER_CURRENCY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SET_MASTER_CURRENCY, ""));
		} else {
			return getPreferences().getString(SET_MASTER_CURRENCY, "");
		}
	}

	/**
	 * Menu list text, decrypted when present.
	 */
	public String getMenuList() {
		if (getPreferences().getString(MENU_LIST, null) != null
				&& !getPreferences().getString(MENU_LIST,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					MENU_LIST, null));
		} else {
			return getPreferences().getString(MENU_LIST,
					null);
		}
	}

	/**
	 * MENU_SCREEN flag, default false.
	 */
	public boolean getMenuLogin() {
		return getPreferences().getBoolean(MENU_SCREEN, false);
	}

	/**
	 * Reads the multiroute entry written by setMultiRote.
	 */
	public String getMultiRote() {
		if (getPreferences().getString(MULTI_ROTE, null) != null
				&& !getPreferences().getString(MULTI_ROTE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					MULTI_ROTE, null));
		} else {
			return getPreferences().getString(MULTI_ROTE, null);
		}
	}

	/**
	 * Origin under strOrigin; null when unset.
	 */
	public String getOrigin() {
		if (getPreferences().getString(ORIGIN, null) != null
				&& !getPreferences().getString(ORIGIN, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ORIGIN, null));
		} else {
			return getPreferences().getString(ORIGIN, null);
		}
	}

	/**
	 * Password link, decrypted when present.
	 */
	public String getPasswordLink() {
		if (getPreferences().getString(PASSWORD_LINK,
				null) != null
				&& !getPreferences().getString(
				PASSWORD_LINK, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					PASSWORD_LINK, null));
		} else {
			return getPreferences().getString(
					PASSWORD_LINK, null);
		}
	}

	/**
	 * Pay mode, decrypted when present.
	 */
	public String getPayMode() {
		if (getPreferences().getString(PAY_MODE, null) != null
				&& !getPreferences().getString(PAY_MODE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(PAY_MODE,
					null));
		} else {
			return getPreferences().getString(PAY_MODE, null);
		}
	}

	/**
	 * Pieces under strPcs; null when unset.
	 */
	public String getPcs() {
		if (getPreferences().getString(PCS, null) != null
				&& !getPreferences().getString(PCS, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					PCS, null));
		} else {
			return getPreferences().getString(PCS, null);
		}
	}

	/**
	 * Secure key, decrypted like the other strings; null when unset.
	 */
	public String getPrefSecureKey() {
		if (getPreferences().getString(PREF_SECURE_KEY, null) != null
				&& !getPreferences().getString(PREF_SECURE_KEY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					PREF_SECURE_KEY, null));
		} else {
			return getPreferences().getString(PREF_SECURE_KEY, null);
		}
	}

	/**
	 * Product type; null when never set or after setProductType(null) removed the entry.
	 */
	public String getProductType() {
		if (getPreferences().getString(PRODUCT_TYPE, null) != null
				&& !getPreferences().getString(
				PRODUCT_TYPE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					PRODUCT_TYPE, null));
		} else {
			return getPreferences().getString(
					PRODUCT_TYPE, null);
		}
	}

	/**
	 * RazorPay ID; null when never set or after setRazorPayId(null).
	 */
	public String getRazorPayId() {
		if (getPreferences().getString(RAZOR_PAY_ID, null) != null
				&& !getPreferences().getString(
				RAZOR_PAY_ID, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					RAZOR_PAY_ID, null));
		} else {
			return getPreferences().getString(
					RAZOR_PAY_ID, null);
		}
	}

	/**
	 * Reads the entry written by setRazorSecretPayId, decrypted when present.
	 */
	public String getRazorPaySecretId() {
		if (getPreferences().getString(RAZOR_PAY_SECERET_ID,
				null) != null
				&& !getPreferences().getString(
				RAZOR_PAY_SECERET_ID, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					RAZOR_PAY_SECERET_ID, null));
		} else {
			return getPreferences().getString(
					RAZOR_PAY_SECERET_ID, null);
		}
	}

	/**
	 * Relist value; null when never set or after setReListAgain(null).
	 */
	public String getReListAgain() {
		if (getPreferences().getString(RELIST_AGAIN, null) != null
				&& !getPreferences().getString(RELIST_AGAIN, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					RELIST_AGAIN, null));
		} else {
			return getPreferences().getString(RELIST_AGAIN, null);
		}
	}

	/**
	 * Role name, decrypted when present.
	 */
	public String getRoleName() {
		if (getPreferences().getString(ROLE_NAME, null) != null
				&& !getPreferences().getString(ROLE_NAME,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ROLE_NAME, null));
		} else {
			return getPreferences().getString(ROLE_NAME,
					null);
		}
	}

	/**
	 * Role type, decrypted when present.
	 */
	public String getRoleType() {
		if (getPreferences().getString(ROLE_TYPE, null) != null
				&& !getPreferences().getString(ROLE_TYPE,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ROLE_TYPE, null));
		} else {
			return getPreferences().getString(ROLE_TYPE,
					null);
		}
	}

	/**
	 * SHC code under shccode.
	 */
	public String getSHCCode() {
		if (getPreferences().getString(SHC_CODE, null) != null
				&& !getPreferences().getString(SHC_CODE,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHC_CODE, null));
		} else {
			return getPreferences().getString(SHC_CODE,
					null);
		}
	}

	/**
	 * SSL pinning flag, false until setSSLPinnigEnableFlag(true) is committed.
	 */
	public boolean getSSLPinnigEnableFlag() {
		return getPreferences().getBoolean(KEY_ENABLE_SSL_PINNING, false);
	}

	/**
	 * Agent description as text with a "" default, despite its is-prefixed key.
	 */
	public String getSaveAgentDescription() {
		if (getPreferences()
				.getString(
						SAVE_AGENT_DESCRIPTION, "") != null
				&& !(getPreferences().getString(
				SAVE_AGENT_DESCRIPTION, "")
				.isEmpty())) {
			return EncryptData.decryptString(getPreferences().getString(
					SAVE_AGENT_DESCRIPTION, ""));
		} else {
			return getPreferences().getString(
					SAVE_AGENT_DESCRIPTION, "");
		}
	}

	/**
	 * Saved default UOM with a "" default, separate from getDefaultUOM.
	 */
	public String getSaveDefaultUOM() {
		if (getPreferences().getString(SAVE_DEFAULT_UOM, "") != null
				&& !getPreferences().getString(
				SAVE_DEFAULT_UOM, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SAVE_DEFAULT_UOM, ""));
		} else {
			return getPreferences().getString(
					SAVE_DEFAULT_UOM, "");
		}
	}

	/**
	 * Saved default unit with a "" default, separate from getDefaultUnit.
	 */
	public String getSaveDefaultUnit() {
		if (getPreferences().getString(SAVE_DEFAULT_UNIT,
				"") != null
				&& !getPreferences().getString(
				SAVE_DEFAULT_UNIT, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SAVE_DEFAULT_UNIT, ""));
		} else {
			return getPreferences().getString(
					SAVE_DEFAULT_UNIT, "");
		}
	}

	/**
	 * Returns the in-memory value set by setScheduleID; null in a new instance.
	 */
	public String getScheduleID() {
		return strScheduleID;
	}

	/**
	 * SCHEDULE_SCREEN flag, default false.
	 */
	public boolean getScheduleLogin() {
		return getPreferences().getBoolean(SCHEDULE_SCREEN, false);
	}

	/**
	 * Session ID, decrypted when present; null when missing.
	 */
	public String getSessionID() {
		if (getPreferences().getString(SESSION_ID, null) != null
				&& !getPreferences().getString(SESSION_ID, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SESSION_ID, null));
		} else {
			return getPreferences().getString(SESSION_ID, null);
		}
	}

	/**
	 * Session timestamp text with a "" default.
	 */
	public String getSessiontimestamp() {
		if (getPreferences().getString(SESSIONTIMESTAMP, "") != null
				&& !getPreferences().getString(SESSIONTIMESTAMP, "").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SESSIONTIMESTAMP, ""));
		} else {
			return getPreferences().getString(SESSIONTIMESTAMP, "");
		}
	}

	/**
	 * Current shipper account code. This and the shipper getters below return null when missing.
	 */
	public String getShipperAccountCode() {
		if (getPreferences().getString(SHIP_ACCOUNT_CODE, null) != null
				&& !getPreferences().getString(SHIP_ACCOUNT_CODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_ACCOUNT_CODE, null));
		} else {
			return getPreferences().getString(SHIP_ACCOUNT_CODE, null);
		}
	}

	/**
	 * Shipper address; null when never set or after setShipperAddr(null).
	 */
	public String getShipperAddress() {
		if (getPreferences().getString(SHIP_ADDRESS, null) != null
				&& !getPreferences().getString(SHIP_ADDRESS, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_ADDRESS, null));
		} else {
			return getPreferences().getString(SHIP_ADDRESS, null);
		}
	}

	/**
	 * Shipper city, decrypted when present.
	 */
	public String getShipperCity() {
		if (getPreferences().getString(SHIP_CITY, null) != null
				&& !getPreferences().getString(SHIP_CITY, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(SHIP_CITY,
					null));
		} else {
			return getPreferences().getString(SHIP_CITY, null);
		}
	}

	/**
	 * Shipper country, decrypted when present.
	 */
	public String getShipperCountry() {
		if (getPreferences().getString(SHIP_COUNTRY, null) != null
				&& !getPreferences().getString(SHIP_COUNTRY, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_COUNTRY, null));
		} else {
			return getPreferences().getString(SHIP_COUNTRY, null);
		}
	}

	/**
	 * Shipper email, decrypted when present.
	 */
	public String getShipperEmail() {
		if (getPreferences().getString(SHIP_EMAIL, null) != null
				&& !getPreferences().getString(SHIP_EMAIL, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_EMAIL, null));
		} else {
			return getPreferences().getString(SHIP_EMAIL, null);
		}
	}

	/**
	 * Shipper-enabled flag, default false.
	 */
	public boolean getShipperEnable() {
		return getPreferences().getBoolean(SHIPPER_ENABLED, false);
	}

	/**
	 * Shipper name under strShipperName.
	 */
	public String getShipperName() {
		if (getPreferences().getString(SHIPPER_NAME, null) != null
				&& !getPreferences().getString(SHIPPER_NAME,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIPPER_NAME, null));
		} else {
			return getPreferences().getString(SHIPPER_NAME,
					null);
		}
	}

	/**
	 * Reads strShipperTelephone, written by setShipperPhone.
	 */
	public String getShipperPhone() {
		if (getPreferences().getString(SHIP_TELEPHONE, null) != null
				&& !getPreferences().getString(SHIP_TELEPHONE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_TELEPHONE, null));
		} else {
			return getPreferences().getString(SHIP_TELEPHONE, null);
		}
	}

	/**
	 * Shipper pincode, decrypted when present.
	 */
	public String getShipperPincode() {
		if (getPreferences().getString(SHIP_PINCODE, null) != null
				&& !getPreferences().getString(SHIP_PINCODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIP_PINCODE, null));
		} else {
			return getPreferences().getString(SHIP_PINCODE, null);
		}
	}

	/**
	 * Shipper state; null when never set or after setShipperState(null).
	 */
	public String getShipperState() {
		if (getPreferences().getString(SHIP_STATE, null) != null
				&& !getPreferences().getString(SHIP_STATE, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(SHIP_STATE,
					null));
		} else {
			return getPreferences().getString(SHIP_STATE, null);
		}
	}

	/**
	 * Uses a "" default, so even after setShippingAgentCode(null) removed the entry this returns
	 * "".
	 */
	public String getShippingAgentCode() {
		if (getPreferences().getString(SHIPPING_AGENT_CODE, "") != null
				&& !getPreferences().getString(SHIPPING_AGENT_CODE, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SHIPPING_AGENT_CODE, ""));
		} else {
			return getPreferences().getString(SHIPPING_AGENT_CODE, "");
		}
	}

	/**
	 * Accept-AWB commodity, decrypted when non-empty, otherwise "".
	 */
	public String getStrAcceptAWBCommodity() {
		if (getPreferences().getString(ACCEPT_AWB_COMMODITY,
				"") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_COMMODITY, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_COMMODITY, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_COMMODITY, "");
		}
	}

	/**
	 * Accept-AWB consignee name, "" when unset.
	 */
	public String getStrAcceptAWBConsigneeName() {
		if (getPreferences().getString(
				ACCEPT_AWB_CONSIGNEE_NAME, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_CONSIGNEE_NAME, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_CONSIGNEE_NAME, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_CONSIGNEE_NAME, "");
		}
	}

	/**
	 * Accept-AWB destination, "" when unset.
	 */
	public String getStrAcceptAWBDest() {
		if (getPreferences().getString(
				ACCEPT_AWB_DESTN, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_DESTN, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_DESTN, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_DESTN, "");
		}
	}

	/**
	 * Accept-AWB flight date, "" when unset.
	 */
	public String getStrAcceptAWBFlightDate() {
		if (getPreferences().getString(
				ACCEPT_AWB_FLIGHT_DATE, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_FLIGHT_DATE, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_FLIGHT_DATE, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_FLIGHT_DATE, "");
		}
	}

	/**
	 * Accept-AWB flight number, "" when unset.
	 */
	public String getStrAcceptAWBFlightNo() {
		if (getPreferences().getString(
				ACCEPT_AWB_FLIGHT_NO, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_FLIGHT_NO, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_FLIGHT_NO, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_FLIGHT_NO, "");
		}
	}

	/**
	 * Accept-AWB location, "" when unset.
	 */
	public String getStrAcceptAWBLocation() {
		if (getPreferences().getString(
				ACCEPT_AWB_LOCATION, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_LOCATION, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_LOCATION, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_LOCATION, "");
		}
	}

	/**
	 * Accept-AWB origin, "" when unset.
	 */
	public String getStrAcceptAWBOrg() {
		if (getPreferences().getString(
				ACCEPT_AWB_ORIGIN, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_ORIGIN, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_ORIGIN, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_ORIGIN, "");
		}
	}

	/**
	 * Accept-AWB pieces, "" when unset.
	 */
	public String getStrAcceptAWBPcs() {
		if (getPreferences().getString(ACCEPT_AWB_PIECES,
				"") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_PIECES, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_PIECES, ""));
		} else {
			return getPreferences().getString(ACCEPT_AWB_PIECES,
					"");
		}

	}

	/**
	 * Accept-AWB priority, "" when unset.
	 */
	public String getStrAcceptAWBPriority() {
		if (getPreferences().getString(ACCEPT_AWB_PRIORITY,
				"") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_PRIORITY, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_PRIORITY, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_PRIORITY, "");
		}
	}

	/**
	 * Reads the ACCEPT_AWB_HSC key, whose stored name is strAcceptAWBSHC.
	 */
	public String getStrAcceptAWBSHC() {
		if (getPreferences().getString(
				ACCEPT_AWB_HSC, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_HSC, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_HSC, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_HSC, "");
		}
	}

	/**
	 * Accept-AWB shipper name, "" when unset.
	 */
	public String getStrAcceptAWBShipperName() {
		if (getPreferences().getString(
				ACCEPT_AWB_SHIPPER_NAME, "") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_SHIPPER_NAME, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_SHIPPER_NAME, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_SHIPPER_NAME, "");
		}
	}

	/**
	 * Accept-AWB weight, "" when unset.
	 */
	public String getStrAcceptAWBWt() {
		if (getPreferences().getString(ACCEPT_AWB_WEIGHT,
				"") != null
				&& !getPreferences().getString(ACCEPT_AWB_WEIGHT,
				"").isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_WEIGHT, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_WEIGHT, "");
		}
	}

	/**
	 * Same entry and same logic as getAgentCodeDesc.
	 */
	public String getStrAgentCodeDesc() {
		if (getPreferences().getString(AGENT_CODE_DESC,
				null) != null
				&& !getPreferences().getString(AGENT_CODE_DESC,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					AGENT_CODE_DESC, null));
		} else {
			return getPreferences().getString(AGENT_CODE_DESC,
					null);
		}
	}

	/**
	 * Dims pieces under strDimsPCs, "" when unset.
	 */
	public String getStrDimsPCs() {
		if (getPreferences().getString(DIMS_PIECES, "") != null
				&& !getPreferences().getString(DIMS_PIECES, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_PIECES, ""));
		} else {
			return getPreferences().getString(DIMS_PIECES, "");
		}
	}

	/**
	 * Dims weights under strDimsWts, "" when unset.
	 */
	public String getStrDimsWts() {
		if (getPreferences().getString(DIMS_WT, "") != null
				&& !getPreferences().getString(DIMS_WT, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					DIMS_WT, ""));
		} else {
			return getPreferences().getString(DIMS_WT, "");
		}
	}

	/**
	 * Shares strIsDTD with getIsDtd, so both return the same value.
	 */
	public String getStrIsDTD() {
		if (getPreferences().getString(IS_D2D, null) != null
				&& !getPreferences().getString(IS_D2D, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					IS_D2D, null));
		} else {
			return getPreferences().getString(IS_D2D, null);
		}
	}

	/**
	 * Menu mode, decrypted when present.
	 */
	public String getStrMenumode() {
		if (getPreferences().getString(MENU_MODE, null) != null
				&& !getPreferences().getString(MENU_MODE, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					MENU_MODE, null));
		} else {
			return getPreferences().getString(MENU_MODE, null);
		}
	}

	/**
	 * Service cargo class, decrypted when present.
	 */
	public String getStrServiceCargoClass() {
		if (getPreferences().getString(SERVICE_CARGO_CLASS,
				null) != null
				&& !getPreferences().getString(
				SERVICE_CARGO_CLASS, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					SERVICE_CARGO_CLASS, null));
		} else {
			return getPreferences().getString(
					SERVICE_CARGO_CLASS, null);
		}
	}

	/**
	 * ULD final weight under strUldFinalWt, "" when unset.
	 */
	public String getStrUldFinalWt() {
		if (getPreferences().getString(ACCEPT_AWB_ULD_FINAL_WT,
				"") != null
				&& !getPreferences().getString(
				ACCEPT_AWB_ULD_FINAL_WT, "")
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ACCEPT_AWB_ULD_FINAL_WT, ""));
		} else {
			return getPreferences().getString(
					ACCEPT_AWB_ULD_FINAL_WT, "");
		}
	}

	/**
	 * Token, decrypted when present; null when missing.
	 */
	public String getTokenNumber() {
		if (getPreferences().getString(TOKEN_NUMBER, null) != null
				&& !getPreferences().getString(TOKEN_NUMBER, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					TOKEN_NUMBER, null));
		} else {
			return getPreferences().getString(TOKEN_NUMBER, null);
		}
	}

	/**
	 * TRACKING_SCREEN flag, default false.
	 */
	public boolean getTrackingLogin() {
		return getPreferences().getBoolean(TRACKING_SCREEN, false);
	}

	/**
	 * UOM under strUOM; null when unset.
	 */
	public String getUOM() {
		if (getPreferences().getString(UOM, null) != null
				&& !getPreferences().getString(UOM, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					UOM, null));
		} else {
			return getPreferences().getString(UOM, null);
		}
	}

	/**
	 * Reads uldList, the lower-case key written by setUldList.
	 */
	public String getUldList() {
		if (getPreferences().getString(ULD_LIST, null) != null
				&& !getPreferences().getString(ULD_LIST,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ULD_LIST, null));
		} else {
			return getPreferences().getString(ULD_LIST,
					null);
		}
	}

	/**
	 * Reads UldList, the capitalised key written by setUldlist.
	 */
	public String getUldlist() {
		if (getPreferences().getString(ULDLIST, null) != null
				&& !getPreferences().getString(ULDLIST, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ULDLIST, null));
		} else {
			return getPreferences().getString(ULDLIST, null);
		}
	}

	/**
	 * Unit under strUnit; null when unset.
	 */
	public String getUnit() {
		if (getPreferences().getString(UNIT, null) != null
				&& !getPreferences().getString(UNIT, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					UNIT, null));
		} else {
			return getPreferences().getString(UNIT, null);
		}
	}

	/**
	 * Version code text, decrypted when present.
	 */
	public String getVersionCode() {
		if (getPreferences().getString(VERSION_CODE, null) != null
				&& !getPreferences().getString(VERSION_CODE,
				null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					VERSION_CODE, null));
		} else {
			return getPreferences().getString(VERSION_CODE,
					null);
		}
	}

	/**
	 * Reads AndroidVersionBuildURLSH; null when never set or after setVersionUpdateUrl(null).
	 */
	public String getVersionUpdateUrl() {
		if (getPreferences().getString(
				ANDROID_VERSION_BUILD_URL, null) != null
				&& !getPreferences().getString(
				ANDROID_VERSION_BUILD_URL, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					ANDROID_VERSION_BUILD_URL, null));
		} else {
			return getPreferences().getString(
					ANDROID_VERSION_BUILD_URL, null);
		}
	}

	/**
	 * Volumetric weight under strVolumetricWt; null when unset.
	 */
	public String getVolumetricWt() {
		if (getPreferences().getString(
				VOLUMETRIC_WT, null) != null
				&& !getPreferences().getString(
				VOLUMETRIC_WT, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					VOLUMETRIC_WT, null));
		} else {
			return getPreferences().getString(
					VOLUMETRIC_WT, null);
		}
	}

	/**
	 * Web link, decrypted when present.
	 */
	public String getWebLink() {
		if (getPreferences().getString(WEB_LINK, null) != null
				&& !getPreferences().getString(WEB_LINK, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					WEB_LINK, null));
		} else {
			return getPreferences().getString(WEB_LINK, null);
		}
	}

	/**
	 * Web service URL, decrypted when present; null when never stored.
	 */
	public String getWebServiceUrl() {
		if (getPreferences().getString(WEB_SERVICE_URL, null) != null
				&& !getPreferences().getString(WEB_SERVICE_URL, null)
				.isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					WEB_SERVICE_URL, null));
		} else {
			return getPreferences().getString(WEB_SERVICE_URL, null);
		}
	}

	/**
	 * Excess amount text under RPayExcessAmt, decrypted when present.
	 */
	public String getrPayExcessamt() {
		if (getPreferences().getString(
				R_PAY_EXCESSAMT, null) != null
				&& !getPreferences().getString(
				R_PAY_EXCESSAMT, null).isEmpty()) {
			return EncryptData.decryptString(getPreferences().getString(
					R_PAY_EXCESSAMT, null));
		} else {
			return getPreferences().getString(
					R_PAY_EXCESSAMT, null);
		}
	}

	/**
	 * DIMENSION_AVAILABLE flag, default false.
	 */
	public boolean isDimesionAvailable() {
		return getPreferences().getBoolean(DIMENSION_AVAILABLE, false);
	}

	/**
	 * Global status flag, default false.
	 */
	public boolean isGlobal_isGlobalstatus() {
		return getPreferences().getBoolean(IS_GLOBAL_STATUS, false);
	}

	/**
	 * Returns the field, not the stored entry; see getIsSameAgent for the persisted value.
	 */
	public boolean isGlobal_isSameAgent() {
		return global_isSameAgent;
	}

	/**
	 * Show-location flag, default false.
	 */
	public boolean isShowLocation() {
		return getPreferences().getBoolean(SHOW_LOCATION, false);
	}

	/**
	 * ULD-update flag, default false.
	 */
	public boolean isUldUpdateClicked() {
		return getPreferences().getBoolean(ULD_UPDATE_CLICKED,
				false);
	}

	/**
	 * Mandatory-update flag, default false.
	 */
	public boolean isUpdateRequired() {
		return getPreferences().getBoolean(Android_Mandatory,
				false);
	}

	/**
	 * Writes strAWBNumber, the entry that setAwbNumber writes too, and caches non-empty input in
	 * strAWBNumber.
	 */
	public void setAWBNumber(String value) {

		if (value != null && !value.isEmpty()) {
			this.strAWBNumber = value;
			this.editor.putString(AWB_NO,
					EncryptData.encryptString(this.strAWBNumber));
		} else {
			this.editor.putString(AWB_NO, "");
		}

		this.editor.commit();

	}

	/**
	 * Agent access setter. An empty or null argument stores "", which getAgentAccess returns as
	 * "".
	 */
	public void setAgentAccess(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(AGENT_ACCESS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(AGENT_ACCESS, "");
		}
		this.editor.commit();
	}

	/**
	 * Agent balance setter; null and "" both store "".
	 */
	public void setAgentBalance(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(AGENT_BALANCE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(AGENT_BALANCE, "");
		}
		this.editor.commit();

	}

	/**
	 * Agent code setter; null and "" both store "".
	 */
	public void setAgentCode(String value) {


		if (value != null && !value.isEmpty()) {

			this.editor.putString(AGENT_CODE, EncryptData.encryptString(value));
		} else {
			this.editor.putString(AGENT_CODE, "");
		}
		this.editor.commit();



	}

	/**
	 * Same entry as setStrAgentCodeDesc; non-empty input also updates strAgentCodeDesc.
	 */
	public void setAgentCodeDesc(String value) {

		if (value != null && !value.isEmpty()) {
			this.strAgentCodeDesc = value;
			this.editor.putString(AGENT_CODE_DESC,
					EncryptData.encryptString(this.strAgentCodeDesc));

		} else {
			this.editor.putString(AGENT_CODE_DESC, "");
		}
		this.editor.commit();

	}

	/**
	 * The else branch stores the argument raw: "" stays "", while null goes to Editor.putString,
	 * which treats null as a remove, so getAgentContact then returns null.
	 */
	public void setAgentContact(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(AGENT_CONTACT,
					EncryptData.encryptString(value));
		} else {
			this.editor.putString(AGENT_CONTACT, value);
		}
		this.editor.commit();

	}

	/**
	 * Email setter; like setAgentContact, a null argument removes the entry rather than storing
	 * "".
	 */
	public void setAgentEmailId(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(AGENT_EMAIL, EncryptData.encryptString(value));
		} else {
			this.editor.putString(AGENT_EMAIL, value);
		}
		this.editor.commit();

	}

	/**
	 * Airline code setter; null and "" both store "".
	 */
	public void setAirlineCode(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(AIRLINE_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(AIRLINE_CODE, "");

		}
		this.editor.commit();
	}

	/**
	 * Build URL setter; null and "" both store "".
	 */
	public void setAndroidBuildUrl(String strBuildUrl) {

		if (strBuildUrl != null && !strBuildUrl.isEmpty()) {
			this.editor.putString(ANDROID_BUILD_URL,
					EncryptData.encryptString(strBuildUrl));
		} else {
			this.editor.putString(ANDROID_BUILD_URL, "");
		}

		this.editor.commit();

	}

	/**
	 * Version string setter for AndroidVersionWH; null and "" both store "".
	 */
	public void setAndroidVersionFromConfig(String strVersion) {

		if (strVersion != null && !strVersion.isEmpty()) {
			editor.putString(Android_VersionWH,
					EncryptData.encryptString(strVersion));

		} else {
			editor.putString(Android_VersionWH, "");
		}

		this.editor.commit();
	}

	/**
	 * App version setter; null and "" both store "".
	 */
	public void setAppVersion(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(APP_VERSION,
					EncryptData.encryptString(value));
		} else {
			this.editor.putString(APP_VERSION, "");
		}
		this.editor.commit();

	}

	/**
	 * Writes the same strAWBNumber entry and field as setAWBNumber.
	 */
	public void setAwbNumber(String value) {
		if (value != null && !value.isEmpty()) {
			this.strAWBNumber = value;
			this.editor.putString(AWB_NUMBER,
					EncryptData.encryptString(this.strAWBNumber));
		} else {
			this.editor.putString(AWB_NUMBER, "");
		}

		this.editor.commit();
	}

	/**
	 * AWB prefix setter, read back by getAwbPrefix and getDefaultStrPrefix.
	 */
	public void setAwbPrefix(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(AWB_PREFIX,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(AWB_PREFIX, "");

		}
		this.editor.commit();
	}

	/**
	 * Stores the bold font path, but caches it in fontFilePath, the same field setFontFilePath
	 * uses.
	 */
	public void setBoldFontFilePath(String str) {

		if ((str != null) && !str.isEmpty()) {
			this.fontFilePath = str;
			this.editor.putString(BOLD_FONT_FILE_PATH,
					EncryptData.encryptString(this.fontFilePath));

		} else {
			this.editor.putString(BOLD_FONT_FILE_PATH, "");
		}
		this.editor.commit();

	}

	/**
	 * Booked pieces setter; null and "" both store "".
	 */
	public void setBookedPCS(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(BOOKED_PCS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(BOOKED_PCS, "");
		}
		this.editor.commit();

	}

	/**
	 * Booked weight setter; null and "" both store "".
	 */
	public void setBookedWt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(BOOKED_WEIGHT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(BOOKED_WEIGHT, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for BOOKING_SCREEN, committed at once.
	 */
	public void setBookingLogin(boolean value) {

		editor.putBoolean(BOOKING_SCREEN, value);
		this.editor.commit();

	}

	/**
	 * Maximum chargeable weight setter; null and "" both store "".
	 */
	public void setBookingMaxCHWeight(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(BOOKINGMAXCHWEIGHT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(BOOKINGMAXCHWEIGHT, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes CBM_Volume; null and "" both store "".
	 */
	public void setCBM_Volume(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(VOLUME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(VOLUME, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for bCallFromBookingGlobal.
	 */
	public void setCallFromBooking(boolean value) {

		editor.putBoolean(CALL_FROM_BOOKING, value);
		this.editor.commit();
	}

	/**
	 * Writes strChWt, not the ChargedWeight entry.
	 */
	public void setChWt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(CH_WTS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CH_WTS, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes ChargedWeight, not strChWt.
	 */
	public void setChargedWeight(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(CHARGED_WEIGHT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CHARGED_WEIGHT, "");
		}
		this.editor.commit();
	}

	/**
	 * Client name setter; null and "" both store "".
	 */
	public void setClientName(String value) {
		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(CLIENT_NAME, EncryptData.encryptString(value));
		} else {
			this.editor.putString(CLIENT_NAME, "");
		}
		this.editor.commit();
	}

	/**
	 * Commodity setter; null and "" both store "".
	 */
	public void setCommodity(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(COMMODITY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(COMMODITY, "");
		}
		this.editor.commit();
	}

	/**
	 * Commodity description setter; null and "" both store "".
	 */
	public void setCommodityDesc(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(COMMODITY_DESC,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(COMMODITY_DESC, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee account code setter; null and "" both store "".
	 */
	public void setConsigneeAccountCode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_ACCOUNT_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_ACCOUNT_CODE, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes the entry read by getConsigneeAddress.
	 */
	public void setConsigneeAddr(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_ADDRESS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_ADDRESS, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee city setter; null and "" both store "".
	 */
	public void setConsigneeCity(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_CITY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_CITY, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee country setter; null and "" both store "".
	 */
	public void setConsigneeCountry(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_COUNTRY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_COUNTRY, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee email setter; null and "" both store "".
	 */
	public void setConsigneeEmail(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_EMAIL,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_EMAIL, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee name setter; null and "" both store "".
	 */
	public void setConsigneeName(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_NAME, "");
		}
		this.editor.commit();

	}

	/**
	 * Writes strConsigneeTelephone, read by getConsigneePhone.
	 */
	public void setConsigneePhone(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_TELEPHONE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_TELEPHONE, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee pincode setter; null and "" both store "".
	 */
	public void setConsigneePincode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_PINCODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_PINCODE, "");
		}
		this.editor.commit();

	}

	/**
	 * Consignee state setter; null and "" both store "".
	 */
	public void setConsigneeState(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_STATE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_STATE, "");
		}
		this.editor.commit();

	}

	/**
	 * Writes consineeZipCode, separate from the pincode entry.
	 */
	public void setConsineeZipCode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(CONSIGNEE_ZIP_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONSIGNEE_ZIP_CODE, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for CONTACT_SCREEN.
	 */
	public void setContactLogin(boolean value) {
		editor.putBoolean(CONTACT_SCREEN, value);
		this.editor.commit();

	}

	/**
	 * Contact URL setter; null and "" both store "".
	 */
	public void setContactUrl(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(CONTACT_URL,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CONTACT_URL, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes strCurrency; setMasterCurrencyData writes a separate entry.
	 */
	public void setCurrency(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(CURRENCY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CURRENCY, "");
		}
		this.editor.commit();

	}

	/**
	 * Date format setter; null and "" both store "".
	 */
	public void setDateFormat(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(DATE_FORMAT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DATE_FORMAT, "");

		}

		this.editor.commit();

	}

	/**
	 * Hub station setter; null and "" both store "".
	 */
	public void setDefHubStation(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEF_STATION_HUB, EncryptData.encryptString(value));
		} else {
			this.editor.putString(DEF_STATION_HUB, "");
		}
		this.editor.commit();

	}

	/**
	 * Default agent code setter; null and "" both store "".
	 */
	public void setDefaultAgentCode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULLT_AGENT_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULLT_AGENT_CODE, "");
		}
		this.editor.commit();

	}

	/**
	 * Density index setter; the value is kept as text.
	 */
	public void setDefaultDensityIndex(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_DENSITY_INDEX,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_DENSITY_INDEX, "");
		}
		this.editor.commit();

	}

	/**
	 * Default origin setter; null and "" both store "".
	 */
	public void setDefaultOrigin(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_ORIGIN, EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_ORIGIN, "");
		}
		this.editor.commit();
	}

	/**
	 * Default UOM setter; null and "" both store "".
	 */
	public void setDefaultUOM(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(DEFAULT_UOM,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_UOM, "");

		}
		this.editor.commit();
	}

	/**
	 * Default unit setter; null and "" both store "".
	 */
	public void setDefaultUnit(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(DEFAULT_UNIT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_UNIT, "");

		}
		this.editor.commit();
	}

	/**
	 * Default shipper account code. This and the default-shipper setters below store "" for null
	 * or empty input.
	 */
	public void setDefaultstrShipperAccountCode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_ACCOUNT_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_ACCOUNT_CODE, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper address setter.
	 */
	public void setDefaultstrShipperAddress(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_ADDRESS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_ADDRESS, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper city setter.
	 */
	public void setDefaultstrShipperCity(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_CITY, EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_CITY, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper country setter.
	 */
	public void setDefaultstrShipperCountry(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_COUNTRY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_COUNTRY, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper email setter.
	 */
	public void setDefaultstrShipperEmail(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_EMAIL, EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_EMAIL, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes DefaultstrShipperName through DEFAULT_SHIPER_NAME.
	 */
	public void setDefaultstrShipperName(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIPER_NAME, EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIPER_NAME, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper pincode setter.
	 */
	public void setDefaultstrShipperPincode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_PINCODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_PINCODE, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper state setter.
	 */
	public void setDefaultstrShipperState(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_STATE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_STATE, "");
		}
		this.editor.commit();
	}

	/**
	 * Default shipper telephone setter.
	 */
	public void setDefaultstrShipperTelephone(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DEFAULT_SHIP_TELEPHONE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DEFAULT_SHIP_TELEPHONE, "");
		}
		this.editor.commit();
	}

	/**
	 * Destination setter for strDest; null and "" both store "".
	 */
	public void setDest(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DESTINATION,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DESTINATION, "");
		}
		this.editor.commit();
	}

	/**
	 * Dimensions setter; null and "" both store "".
	 */
	public void setDimension(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(DIMENSIONS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DIMENSIONS, "");
		}
		this.editor.commit();

	}

	/**
	 * DimensionAccept setter; null and "" both store "".
	 */
	public void setDimensionAccept(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(DIMENSION_ACCEPT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DIMENSION_ACCEPT, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for DIMENSION_AVAILABLE.
	 */
	public void setDimesionAvailable(boolean value) {

		editor.putBoolean(DIMENSION_AVAILABLE, value);
		this.editor.commit();

	}

	/**
	 * A non-empty value is encrypted. Otherwise the argument is stored raw, so null removes the
	 * entry and "" is kept as "".
	 */
	public void setDimsCheckBox(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(CHECKBOX,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(CHECKBOX, value);
		}
		this.editor.commit();

	}

	/**
	 * Total dimensions weight setter; null and "" both store "".
	 */
	public void setDimsTotalWt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DIMS_TOTAL_WEIGHT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DIMS_TOTAL_WEIGHT, "");
		}
		this.editor.commit();
	}

	/**
	 * Email setter; null and "" both store "".
	 */
	public void setEmail(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(EMAIL,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(EMAIL, "");
		}
		this.editor.commit();

	}

	/**
	 * Fingerprint location setter; null and "" both store "".
	 */
	public void setFingerPrintLoc(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(FINGER_PRINT_LOC,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(FINGER_PRINT_LOC, "");
		}
		this.editor.commit();

	}

	/**
	 * Fingerprint name setter; null and "" both store "".
	 */
	public void setFingerPrintName(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(FINGER_PRINT_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(FINGER_PRINT_NAME, "");
		}
		this.editor.commit();
	}

	/**
	 * Fingerprint password setter, stored encrypted; null and "" both store "".
	 */
	public void setFingerPrintPass(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(FINGER_PRINT_PASS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(FINGER_PRINT_PASS, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write; pass false after the first launch so getFirstLaunched stops returning
	 * its true default.
	 */
	public void setFirstLaunched(boolean value) {
		editor.putBoolean(FIRST_LAUNCHED, value);
		this.editor.commit();

	}

	/**
	 * Flight date setter; null and "" both store "".
	 */
	public void setFlightDate(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(FLIGHT_DATE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(FLIGHT_DATE, "");
		}
		this.editor.commit();

	}

	/**
	 * Flight number setter; null and "" both store "".
	 */
	public void setFlightNumber(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(FLIGHT_NUMBER,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(FLIGHT_NUMBER, "");
		}
		this.editor.commit();

	}

	/**
	 * Regular font path setter, caching non-empty input in fontFilePath.
	 */
	public void setFontFilePath(String str) {

		if ((str != null) && !str.isEmpty()) {
			this.fontFilePath = str;
			this.editor.putString(FONT_FILE_PATH,
					EncryptData.encryptString(this.fontFilePath));

		} else {
			this.editor.putString(FONT_FILE_PATH, "");
		}
		this.editor.commit();

	}

	/**
	 * Stores the argument raw with no encryption or empty check; a null argument removes the
	 * entry, and getGlobal_excess_pcswt then returns null.
	 */
	public void setGlobal_excess_pcswt(String global_excess_pcswt) {

		this.editor.putString(GLOBAL_EXCESS_PCSWT, global_excess_pcswt);
		this.editor.commit();

	}

	/**
	 * Plain boolean write for the global status flag.
	 */
	public void setGlobal_isGlobalstatus(boolean value) {

		this.editor.putBoolean(IS_GLOBAL_STATUS, value);
		this.editor.commit();
	}

	/**
	 * Changes only the in-memory field: nothing is written or committed, so getIsSameAgent and
	 * other instances are unaffected.
	 */
	public void setGlobal_isSameAgent(boolean global_isSameAgent) {
		this.global_isSameAgent = global_isSameAgent;

	}

	/**
	 * Last delivery item setter; non-empty input is also cached in global_last_deliveryitem.
	 */
	public void setGlobal_last_deliveryitem(String value) {
		if (value != null && !value.isEmpty()) {


			this.global_last_deliveryitem = value;
			this.editor.putString(LAST_DELIVERY_ITEM,
					EncryptData.encryptString(this.global_last_deliveryitem));
		} else {
			this.editor.putString(LAST_DELIVERY_ITEM, "");
		}
		this.editor.commit();


	}

	/**
	 * Route ID setter; a cleared entry reads back as "" from getGlobal_route_id.
	 */
	public void setGlobal_route_id(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(GLOBAL_ROUTE_ID,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(GLOBAL_ROUTE_ID, "");
		}
		this.editor.commit();
	}

	/**
	 * A non-empty trip is encrypted. Otherwise the argument is stored raw, so null removes the
	 * entry and "" stays "".
	 */
	public void setGlobal_trip(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(GLOBAL_TRIP, EncryptData.encryptString(value));
		} else {

			this.editor.putString(GLOBAL_TRIP, value);
		}
		this.editor.commit();

	}

	/**
	 * Writes strGsWt; null and "" both store "".
	 */
	public void setGrossWt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(GS_WTS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(GS_WTS, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write to bGuestLogin, the entry both GUEST_LOGIN and IS_GUEST_LOGIN name.
	 */
	public void setGuestLogin(boolean value) {
		editor.putBoolean(IS_GUEST_LOGIN, value);

		editor.commit();

	}

	/**
	 * Flag kept as text; null and "" both store "".
	 */
	public void setIsCommodityDescMandatory(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(COMM_DESC_MANDATORY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(COMM_DESC_MANDATORY, "");
		}
		this.editor.commit();

	}

	/**
	 * Commodity-mandatory flag as text; null and "" both store "".
	 */
	public void setIsCommodityMandatory(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(IS_COMMODITY_MANDATORY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(IS_COMMODITY_MANDATORY, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write; getIsDimsBulkCheckboxEnable treats a missing entry as true.
	 */
	public void setIsDimsBulkCheckboxEnable(boolean b) {

		this.editor.putBoolean(DIMS_CHKBX_ENABLE, b);
		this.editor.commit();

	}

	/**
	 * Writes strIsDTD, the same entry setStrIsDTD writes.
	 */
	public void setIsDtd(String value) {

		if (value != null && !value.isEmpty()) {
			this.strIsDTD = value;
			this.editor.putString(IS_DTD,
					EncryptData.encryptString(this.strIsDTD));
		} else {
			this.editor.putString(IS_DTD, "");
		}

		this.editor.commit();

	}

	/**
	 * Flight-mandatory flag as text; null and "" both store "".
	 */
	public void setIsFlightMandatory(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(FLIGHT_MANDATORY, EncryptData.encryptString(value));

		} else {
			this.editor.putString(FLIGHT_MANDATORY, "");
		}
		this.editor.commit();
	}

	/**
	 * Text flag under isGuestUser, unrelated to the boolean written by setGuestLogin.
	 */
	public void setIsGuestUser(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(IS_GUEST_USER,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(IS_GUEST_USER, "");
		}
		this.editor.commit();

	}

	/**
	 * Product-type-mandatory flag as text; null and "" both store "".
	 */
	public void setIsProductTypeMandatory(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(PRODUCT_TYPE_MANDATORY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(PRODUCT_TYPE_MANDATORY, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write for IS_QUOTE_ENABLED.
	 */
	public void setIsQuoteEnabled(boolean b) {

		editor.putBoolean(IS_QUOTE_ENABLED, b);
		this.editor.commit();

	}

	/**
	 * Plain boolean write for isRemember.
	 */
	public void setIsRemember(boolean value) {

		editor.putBoolean(IS_REMEMBER, value);
		this.editor.commit();

	}

	/**
	 * Updates the field and the stored entry together, so isGlobal_isSameAgent and getIsSameAgent
	 * agree afterwards on this instance.
	 */
	public void setIsSameAgent(boolean value) {

		this.global_isSameAgent = value;
		this.editor.putBoolean(IS_SAME_AGENT, this.global_isSameAgent);
		this.editor.commit();

	}

	/**
	 * ULD support flag as text; null and "" both store "".
	 */
	public void setIsULDSupport(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(IS_ULD_SUPPORT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(IS_ULD_SUPPORT, "");
		}
		this.editor.commit();
	}

	/**
	 * Validate-dims flag as text; null and "" both store "".
	 */
	public void setIsValidateDims(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(IS_VALIDATE_DIMS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(IS_VALIDATE_DIMS, "");
		}
		this.editor.commit();
	}

	/**
	 * Last booked AWB setter; null and "" both store "".
	 */
	public void setLastBookAWB(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(LAST_BOOKED_AWB,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(LAST_BOOKED_AWB, "");
		}
		this.editor.commit();
	}

	/**
	 * Login location setter; null and "" both store "".
	 */
	public void setLoginLocation(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(LOGIN_LOCATION,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(LOGIN_LOCATION, "");
		}
		this.editor.commit();

	}

	/**
	 * Login name setter, stored encrypted; null and "" both store "".
	 */
	public void setLoginName(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(LOGIN_NAME, EncryptData.encryptString(value));

		} else {
			this.editor.putString(LOGIN_NAME, "");
		}
		this.editor.commit();

	}

	/**
	 * Login password setter, stored encrypted; null and "" both store "".
	 */
	public void setLoginPassword(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(LOGIN_PASSWORD, EncryptData.encryptString(value));
		} else {
			this.editor.putString(LOGIN_PASSWORD, "");
		}
		this.editor.commit();

	}

	/**
	 * Main AWB weight setter; null and "" both store "".
	 */
	public void setMainAWbWt(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(MAIN_AWB_WT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(MAIN_AWB_WT, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes the currency key read by getMasterCurrency, separate from setCurrency; non-empty
	 * input is cached in strCurrency.
	 */
	public void setMasterCurrencyData(String str) {
		if (str != null && !str.isEmpty()) {
			this.strCurrency = str;
			this.editor.putString(SET_MASTER_CURRENCY,
					EncryptData.encryptString(this.strCurrency));
		} else {
			this.editor.putString(SET_MASTER_CURRENCY, "");
		}

		this.editor.commit();

	}

	/**
	 * Menu list setter; null and "" both store "".
	 */
	public void setMenuList(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(MENU_LIST,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(MENU_LIST, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for MENU_SCREEN.
	 */
	public void setMenuLogin(boolean value) {

		editor.putBoolean(MENU_SCREEN, value);
		this.editor.commit();

	}

	/**
	 * Writes the multiroute entry; null and "" both store "".
	 */
	public void setMultiRote(String value) {
		if (value != null && !value.isEmpty()) {
			this.editor.putString(MULTI_ROTE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(MULTI_ROTE, "");
		}
		this.editor.commit();

	}

	/**
	 * Origin setter for strOrigin; null and "" both store "".
	 */
	public void setOrigin(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ORIGIN,
					EncryptData.encryptString(value));
		} else {
			this.editor.putString(ORIGIN, "");
		}
		this.editor.commit();

	}

	/**
	 * Password link setter; null and "" both store "".
	 */
	public void setPasswordLink(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(PASSWORD_LINK,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(PASSWORD_LINK, "");
		}
		this.editor.commit();

	}

	/**
	 * Pay mode setter; null and "" both store "".
	 */
	public void setPayMode(String value) {

		if (value != null && !value.isEmpty()) {
			this.editor.putString(PAY_MODE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(PAY_MODE, "");
		}
		this.editor.commit();

	}

	/**
	 * Pieces setter for strPcs; null and "" both store "".
	 */
	public void setPcs(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(PCS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(PCS, "");
		}
		this.editor.commit();

	}

	/**
	 * Secure key setter, stored through EncryptData; null and "" both store "".
	 */
	public void setPrefSecureKey(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(PREF_SECURE_KEY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(PREF_SECURE_KEY, "");
		}
		this.editor.commit();
	}

	/**
	 * A non-empty value is encrypted. Otherwise the argument is stored raw, so null removes
	 * strProductType and "" stays "".
	 */
	public void setProductType(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(PRODUCT_TYPE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(PRODUCT_TYPE, value);
		}
		this.editor.commit();

	}

	/**
	 * RazorPay ID setter; a null argument removes the entry instead of storing "".
	 */
	public void setRazorPayId(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(RAZOR_PAY_ID,
					EncryptData.encryptString(value));
		} else {
			this.editor.putString(RAZOR_PAY_ID, value);
		}
		this.editor.commit();

	}

	/**
	 * Writes RPayAPIAuthKEYSecret; null and "" both store "".
	 */
	public void setRazorSecretPayId(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(RAZOR_PAY_SECERET_ID,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(RAZOR_PAY_SECERET_ID,
					"");
		}
		this.editor.commit();

	}

	/**
	 * Relist setter; the else branch stores the raw argument, so null removes the entry.
	 */
	public void setReListAgain(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor
					.putString(RELIST_AGAIN, EncryptData.encryptString(value));

		} else {
			this.editor.putString(RELIST_AGAIN, value);
		}
		this.editor.commit();
	}

	/**
	 * Role name setter; null and "" both store "".
	 */
	public void setRoleName(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ROLE_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ROLE_NAME, "");
		}
		this.editor.commit();
	}

	/**
	 * Role type setter; null and "" both store "".
	 */
	public void setRoleType(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ROLE_TYPE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ROLE_TYPE, "");
		}
		this.editor.commit();
	}

	/**
	 * SHC code setter; null and "" both store "".
	 */
	public void setSHCCode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHC_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHC_CODE, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write for the SSL pinning flag.
	 */
	public void setSSLPinnigEnableFlag(boolean sslPinnigEnableFlag) {

		editor.putBoolean(KEY_ENABLE_SSL_PINNING, sslPinnigEnableFlag);

		editor.commit();
	}

	/**
	 * Agent description setter; null and "" both store "".
	 */
	public void setSaveAgentDescription(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SAVE_AGENT_DESCRIPTION,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SAVE_AGENT_DESCRIPTION, "");
		}
		this.editor.commit();
	}

	/**
	 * Saved default UOM setter, separate from setDefaultUOM.
	 */
	public void setSaveDefaultUOM(String value) {
		if ((value != null) && !value.isEmpty()) {
			this.editor.putString(SAVE_DEFAULT_UOM,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SAVE_DEFAULT_UOM, "");

		}
		this.editor.commit();
	}

	/**
	 * Saved default unit setter, separate from setDefaultUnit.
	 */
	public void setSaveDefaultUnit(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(SAVE_DEFAULT_UNIT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SAVE_DEFAULT_UNIT, "");

		}
		this.editor.commit();
	}

	/**
	 * Sets the in-memory field only; nothing reaches the file.
	 */
	public void setScheduleID(String value) {

		strScheduleID = value;

	}

	/**
	 * Plain boolean write for SCHEDULE_SCREEN.
	 */
	public void setScheduleLogin(boolean value) {

		editor.putBoolean(SCHEDULE_SCREEN, value);
		this.editor.commit();

	}

	/**
	 * Session ID setter, stored encrypted; null and "" both store "".
	 */
	public void setSessionID(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SESSION_ID, EncryptData.encryptString(value));
		} else {
			this.editor.putString(SESSION_ID, "");
		}
		this.editor.commit();
	}

	/**
	 * Timestamp setter; a cleared entry reads back as "".
	 */
	public void setSessiontimestamp(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SESSIONTIMESTAMP,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SESSIONTIMESTAMP, "");
		}
		this.editor.commit();
	}

	/**
	 * Current shipper account code. The shipper setters below store "" for null or empty input,
	 * except setShipperAddr and setShipperState.
	 */
	public void setShipperAccountCode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_ACCOUNT_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_ACCOUNT_CODE, "");
		}
		this.editor.commit();

	}

	/**
	 * The else branch stores the raw argument, so null removes strShipperAddress and "" stays "".
	 */
	public void setShipperAddr(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_ADDRESS, EncryptData.encryptString(value));
		} else {
			this.editor.putString(SHIP_ADDRESS, value);
		}
		this.editor.commit();

	}

	/**
	 * Shipper city setter.
	 */
	public void setShipperCity(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_CITY, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_CITY, "");
		}
		this.editor.commit();

	}

	/**
	 * Shipper country setter.
	 */
	public void setShipperCountry(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_COUNTRY, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_COUNTRY, "");
		}
		this.editor.commit();

	}

	/**
	 * Shipper email setter.
	 */
	public void setShipperEmail(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_EMAIL, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_EMAIL, "");
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for bShipperEnable.
	 */
	public void setShipperEnable(boolean value) {
		editor.putBoolean(SHIPPER_ENABLED, value);
		this.editor.commit();

	}

	/**
	 * Shipper name setter.
	 */
	public void setShipperName(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIPPER_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIPPER_NAME, "");
		}
		this.editor.commit();

	}

	/**
	 * Writes strShipperTelephone, read by getShipperPhone.
	 */
	public void setShipperPhone(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_TELEPHONE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_TELEPHONE, "");
		}
		this.editor.commit();

	}

	/**
	 * Shipper pincode setter.
	 */
	public void setShipperPincode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_PINCODE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_PINCODE, "");
		}
		this.editor.commit();

	}

	/**
	 * The else branch stores the raw argument, so null removes strShipperState.
	 */
	public void setShipperState(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIP_STATE, EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIP_STATE, value);
		}
		this.editor.commit();

	}

	/**
	 * The else branch stores the raw argument. A null argument removes the entry, and
	 * getShippingAgentCode still returns "" through its default.
	 */
	public void setShippingAgentCode(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(SHIPPING_AGENT_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SHIPPING_AGENT_CODE, value);
		}
		this.editor.commit();

	}

	/**
	 * Plain boolean write for isShowLocation.
	 */
	public void setShowLocation(boolean b) {

		editor.putBoolean(SHOW_LOCATION, b);
		this.editor.commit();

	}

	/**
	 * Accept-AWB commodity. This and the accept-AWB setters below store "" for null or empty
	 * input.
	 */
	public void setStrAcceptAWBCommodity(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_COMMODITY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_COMMODITY, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB consignee name setter.
	 */
	public void setStrAcceptAWBConsigneeName(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_CONSIGNEE_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_CONSIGNEE_NAME,
					"");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB destination setter.
	 */
	public void setStrAcceptAWBDest(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_DESTN,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_DESTN, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB flight date setter.
	 */
	public void setStrAcceptAWBFlightDate(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_FLIGHT_DATE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_FLIGHT_DATE, "");
		}
		this.editor.commit();
	}

	/**
	 * Accept-AWB flight number setter.
	 */
	public void setStrAcceptAWBFlightNo(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_FLIGHT_NO,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_FLIGHT_NO, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB location setter.
	 */
	public void setStrAcceptAWBLocation(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_LOCATION,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_LOCATION, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB origin setter.
	 */
	public void setStrAcceptAWBOrg(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_ORIGIN,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_ORIGIN, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB pieces setter.
	 */
	public void setStrAcceptAWBPcs(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_PIECES,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_PIECES, "");
		}
		this.editor.commit();

	}

	/**
	 * Accept-AWB priority setter.
	 */
	public void setStrAcceptAWBPriority(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_PRIORITY,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_PRIORITY, "");
		}
		this.editor.commit();

	}

	/**
	 * Writes through ACCEPT_AWB_HSC, whose stored key is strAcceptAWBSHC.
	 */
	public void setStrAcceptAWBSHC(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_HSC,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_HSC, "");
		}
		this.editor.commit();
	}

	/**
	 * Accept-AWB shipper name setter.
	 */
	public void setStrAcceptAWBShipperName(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_SHIPPER_NAME,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_SHIPPER_NAME, "");
		}
		this.editor.commit();
	}

	/**
	 * Accept-AWB weight setter.
	 */
	public void setStrAcceptAWBWt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_WEIGHT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_WEIGHT, "");
		}
		this.editor.commit();
	}

	/**
	 * Same entry and same caching as setAgentCodeDesc.
	 */
	public void setStrAgentCodeDesc(String str) {

		if (str != null && !str.isEmpty()) {
			this.strAgentCodeDesc = str;
			this.editor.putString(AGENT_CODE_DESC,
					EncryptData.encryptString(this.strAgentCodeDesc));
		} else {
			this.editor.putString(AGENT_CODE_DESC, "");
		}

		this.editor.commit();

	}

	/**
	 * Writes strDimsPCs, not the dimsPcs entry of the bottom sheet.
	 */
	public void setStrDimsPCs(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DIMS_PIECES,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DIMS_PIECES, "");
		}
		this.editor.commit();
	}

	/**
	 * Dims weights setter; null and "" both store "".
	 */
	public void setStrDimsWts(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(DIMS_WT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(DIMS_WT, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes strIsDTD, shared with setIsDtd, and caches non-empty input in strIsDTD.
	 */
	public void setStrIsDTD(String str) {

		if (str != null && !str.isEmpty()) {
			this.strIsDTD = str;
			this.editor.putString(IS_D2D,
					EncryptData.encryptString(this.strIsDTD));
		} else {
			this.editor.putString(IS_D2D, "");
		}

		this.editor.commit();

	}

	/**
	 * Menu mode setter; null and "" both store "".
	 */
	public void setStrMenumode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(MENU_MODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(MENU_MODE, "");
		}
		this.editor.commit();
	}

	/**
	 * Service cargo class setter; null and "" both store "".
	 */
	public void setStrServiceCargoClass(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(SERVICE_CARGO_CLASS,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(SERVICE_CARGO_CLASS, "");
		}
		this.editor.commit();
	}

	/**
	 * ULD final weight setter; null and "" both store "".
	 */
	public void setStrUldFinalWt(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(ACCEPT_AWB_ULD_FINAL_WT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ACCEPT_AWB_ULD_FINAL_WT,
					"");
		}
		this.editor.commit();
	}

	/**
	 * Token setter, stored encrypted; null and "" both store "".
	 */
	public void setTokenNumber(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(TOKEN_NUMBER, EncryptData.encryptString(value));

		} else {
			this.editor.putString(TOKEN_NUMBER, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write for TRACKING_SCREEN.
	 */
	public void setTrackingLogin(boolean value) {
		editor.putBoolean(TRACKING_SCREEN, value);
		this.editor.commit();

	}

	/**
	 * Writes strUOM, separate from the bottom-sheet and default UOM entries.
	 */
	public void setUOM(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(UOM,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(UOM, "");
		}
		this.editor.commit();
	}

	/**
	 * Writes the lower-case uldList key; null and "" both store "".
	 */
	public void setUldList(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(ULD_LIST,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(ULD_LIST, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write for isUldUpdateClicked.
	 */
	public void setUldUpdateClicked(boolean value) {
		editor.putBoolean(ULD_UPDATE_CLICKED, value);
		this.editor.commit();

	}

	/**
	 * Has no empty branch, so every argument, null or "" included, is passed to encryptString, and
	 * EncryptData alone decides what gets stored.
	 */
	public void setUldlist(String value) {

		editor.putString(ULDLIST,
				EncryptData.encryptString(value));
		this.editor.commit();

	}

	/**
	 * Unit setter for strUnit; null and "" both store "".
	 */
	public void setUnit(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(UNIT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(UNIT, "");
		}
		this.editor.commit();
	}

	/**
	 * Plain boolean write for AndroidMandatoryFlagWH, read by isUpdateRequired.
	 */
	public void setUpdateRequired(boolean local_Android_Mandatory) {

		this.editor.putBoolean(Android_Mandatory,
				local_Android_Mandatory);
		this.editor.commit();

	}

	/**
	 * Version code setter; null and "" both store "".
	 */
	public void setVersionCode(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(VERSION_CODE,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(VERSION_CODE, "");
		}
		this.editor.commit();
	}

	/**
	 * The else branch stores the raw argument, so null removes the entry and getVersionUpdateUrl
	 * returns null.
	 */
	public void setVersionUpdateUrl(String value) {
		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(
					ANDROID_VERSION_BUILD_URL,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(
					ANDROID_VERSION_BUILD_URL, value);
		}
		this.editor.commit();
	}

	/**
	 * Writes strVolumetricWt, not the bottom-sheet volumetric entry.
	 */
	public void setVolumetricWt(String value) {

		if (value != null && !value.isEmpty()) {

			this.editor.putString(VOLUMETRIC_WT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(VOLUMETRIC_WT, "");
		}
		this.editor.commit();
	}

	/**
	 * Web link setter; null and "" both store "".
	 */
	public void setWebLink(String value) {

		if ((value != null) && !value.isEmpty()) {

			this.editor.putString(WEB_LINK, EncryptData.encryptString(value));

		} else {
			this.editor.putString(WEB_LINK, "");

		}
		this.editor.commit();
	}

	/**
	 * Web service URL setter; null and "" both store "".
	 */
	public void setWebServiceUrl(String value) {

		if ((value != null) && !value.isEmpty()) {
			this.editor.putString(WEB_SERVICE_URL,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(WEB_SERVICE_URL, "");

		}
		this.editor.commit();

	}

	/**
	 * Excess amount setter; null and "" both store "".
	 */
	public void setrPayExcessamt(String value) {
		if (value != null && !value.isEmpty()) {

			this.editor.putString(R_PAY_EXCESSAMT,
					EncryptData.encryptString(value));

		} else {
			this.editor.putString(R_PAY_EXCESSAMT, "");
		}
		this.editor.commit();
	}



	/**
	 * The default AWB prefix is the one the configuration gives (getAwbPrefix).
	 */
	public String getDefaultStrPrefix() {
		// Passes the getAwbPrefix result through unchanged, so it is null when no prefix is stored
		// and "" after setAwbPrefix cleared it.
		return getAwbPrefix();
	}

	/**
	 * "F" when the AWB prefix typed is the default one, "P" otherwise.
	 */
	public void setStrAWW(String value) {
		// Goes through putString, so the marker is stored encrypted and an empty marker becomes
		// "".
		putString(STR_AWW, value);
	}

	/**
	 * "SHPR" or "CNGN": which name list the last suggestion was picked from.
	 */
	public void setSearchShipperConsignee(String value) {
		// Stored through putString under its own key, so it does not disturb the selected-shipper
		// or selected-consignee entries.
		putString(SEARCH_SHIPPER_CONSIGNEE, value);
	}

	/**
	 * Keeps the picked shipper value under its own key, so a later consignee pick does not
	 * overwrite it.
	 */
	public void setSearchShipperSelected(String value) {
		putString(SEARCH_SHIPPER_SELECTED, value);
	}

	/**
	 * Consignee counterpart of setSearchShipperSelected, with its own key.
	 */
	public void setSearchConsigneeSelected(String value) {
		putString(SEARCH_CONSIGNEE_SELECTED, value);
	}

	/**
	 * Encrypted like the other string setters; null or "" stores "".
	 */
	private void putString(String key, String value) {
		if (value != null && !value.isEmpty()) {
			this.editor.putString(key, EncryptData.encryptString(value));
		} else {
			this.editor.putString(key, "");
		}
		// Commits right away like the other setters, so the shared editor carries no pending
		// change into the next call.
		this.editor.commit();
	}
}
