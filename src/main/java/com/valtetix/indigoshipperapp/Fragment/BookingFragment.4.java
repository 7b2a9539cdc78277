package com.valtetix.indigoshipperapp.Fragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Activity.MainActivity;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.DataSchedule;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.ShcData;
import com.valtetix.indigoshipperapp.model.Table;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingFragment extends Fragment  implements View.OnClickListener, InterfaceFlightRouteDynamicListener,InterfaceBookingResetListener,
		InterfaceFlightRouteListener, InterfaceRateListner, InterfaceScheduleDataToBooking, InterfaceShcCodeListener {
	
	AppPreference mPreference;
	boolean isAwbSearchedForSingleLeg;
	boolean isAwbSearchedForMultiLeg;
	boolean isFirstLaunched;

	int consgneecount, iCounter;
	int shippercount;

	public static int flagUiVisibility;
	private LinearLayout linearLayoutAWB;

	static String Params;
	static String url;
	boolean isFromSchedule;
	String mRoutesSelected = "";
	private boolean isAwbSearched;
	boolean isAgentToBeCalled = false;

	EditText edtFlightNum, edtBookingAWBPrefix, edtBookingAWBNumber;
	EditText edtGrossWt, edtChargableWt;
	EditText mEditTextVolume;
	AutoCompleteTextView mEdtShcCode;
	LinearLayout lytBookUpdateAwb;
	ImageView btnSearch;
	ArrayList<ShcData> mArrayListShc;
	private boolean bCallFromSchedule = false;
	private String DensityIndex;
	ArrayList<FlightRoute> flightRoutes;
	Button btn;

	String strIntentConsigniName = "";
	String strIntentConsigniTelephone = "";
	String strIntentConsigniAddress = "";
	String strIntentConsigniPincode = "";
	String strIntentConsigniState = "";
	String strIntentConsigniCity = "";
	String strIntentConsigniCountry = "";
	String strIntentConsigniAccountCode = "";
	String strIntentConsigniEmail = "";
	String FlietScheduleId = "";
	String strSendDimensions = "";

	String uName = "",uLocation="",strToken="",strEmpid="";
	private String strMessage = "";
	String strInOut = "";
	private DownloadManager manager;
	private String strsessionID;
	private boolean LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG;

	String CBM_Volume;
	String strDimVolume;
	private String CBM_DIM_VOLUME;
	private Integer FirstScheduleId;
	private String[] mTmpArr;

	/**
	 * Chargeable weight is the larger of gross weight and volume divided by DensityIndex. For
	 * example, volume 600 with DensityIndex 6 gives 100, so a gross weight of 80 yields 100.0 and
	 * a gross weight of 120 yields 120. Both numbers have the preference decimal separator swapped
	 * for '.' before parsing.
	 */
	final void calculateWt() {
		try {
			String strVolume = mEditTextVolume.getText().toString();
			// A DensityIndex of "0" skips the calculation and leaves the chargeable weight field
			// as it is. Parse failures are swallowed by the catch, so that field is not touched
			// either.
			if (!DensityIndex.equals("0")) {

				double volumetric = (Double.parseDouble(strVolume.replace(mPreference.getDecimalSeparatorChar(), '.')) / Double.parseDouble(DensityIndex.replace(mPreference.getDecimalSeparatorChar(), '.')));
				// Set the highest of the two values in CW field
				if (volumetric > Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.'))) {
					// This rounds to two decimals, so 123.456 becomes 123.46. The gross-weight
					// branch copies the text exactly as typed instead.
					double roundDouble = Math.round(volumetric * 100.0) / 100.0;
					edtChargableWt.setText(roundDouble + "");
					CBM_Volume = strVolume;
				} else {
					CBM_Volume = strVolume;
					edtChargableWt.setText(edtGrossWt.getText().toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back navigation. An 8-character AWB number clears the form. Any other length saves the
	 * session values so the booking can be restored later.
	 */
	private void callBackButton() {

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

			// finish() is called before MainActivity starts. The new intent is built from
			// getActivity(), which is still attached after finish().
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
				// This path is reached when coming from the schedule. Without
				// LAUNCH_SCHEDULE_MAIN_SCREEN_FLAG the activity just closes and returns to the
				// schedule screen. With it, MainActivity is restarted.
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
			e.printStackTrace();
			// The activity is finished even when the navigation steps throw.
			getActivity().finish();
		}
	}

    /**
     * Same as callBackButton, except that coming from the schedule always closes the activity
     * without starting MainActivity.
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
			// The update-AWB layout is hidden only when flagUiVisibility is 1.
			if (flagUiVisibility == 1) {
				lytBookUpdateAwb.setVisibility(View.GONE);
			}
			isFromSchedule = false;
			isAwbSearchedForSingleLeg = false;
			isAwbSearchedForMultiLeg = false;
			mRoutesSelected = "";
			// Clearing the CallbackManager lists and the static modelRoute keeps route selection
			// from leaking into the next booking.
			CallbackManager.getInstance().clearFltDynamicList();
			CallbackManager.getInstance().clearFltDetailsList();
			ClearBookingFields();
			ClearGlobalBookingFields();
			UnableAllBookingFields();
			edtBookingAWBNumber.setEnabled(true);
			edtBookingAWBPrefix.setEnabled(true);
			linearLayoutAWB.setVisibility(View.GONE);
			CBM_Volume = "0.0";
			CBM_DIM_VOLUME = "0.0";
			mEditTextVolume.setText("");
			FlietScheduleId = "";

			if (ActivityRouteSelection.modelRoute != null) {
				ActivityRouteSelection.modelRoute.clear();
				mPreference.setMultiRote("");
			}

			mPreference.getIsFlightMandatory().equalsIgnoreCase("true");
			mPreference.getIsCommodityMandatory().equalsIgnoreCase("true");
			mPreference.getIsProductTypeMandatory().equalsIgnoreCase("true");

			btnSearch.setEnabled(true);
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.selector_blue_button);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blanks the consignee fields and also writes the blanks to preferences, so a later restore
	 * sees no consignee.
	 */
	final void clearConsignee_frombackkeyclear() {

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

    /**
     * Builds one "fltNo,origin,dest,scheduleId,date@" entry per leg that has a selected flight.
     * Legs with an empty selection add nothing, so an empty list gives "".
     */
    private String getJsonOfSelectedPc(ArrayList<FlightRoute> flightRouteDeatils) {

		String strMsgToBeSent = "";
		try {

			if (flightRouteDeatils.size() > 0) {

				for (int iCount = 0; iCount < flightRouteDeatils.size(); iCount++) {

					// getFltNoSelected() must not be null here. A null would throw, the catch
					// would swallow it, and the legs built so far would be returned.
					String selectedFlight = flightRouteDeatils.get(iCount).getFltNoSelected();

	               if (!selectedFlight.isEmpty()) {
					 if (flightRouteDeatils.get(iCount).getObjectSchedule().size()>0) {

						 for (int iSchedule = 0; iSchedule < flightRouteDeatils.get(iCount).getObjectSchedule().size(); iSchedule++) {

							 if (selectedFlight.equalsIgnoreCase(
									 ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getFltNumber())) {

								 // FirstScheduleId is overwritten on every matched leg, so after
								 // the loop it holds the id of the last matched leg.
								 FirstScheduleId = ((DataSchedule) flightRouteDeatils.get(iCount).getObjectSchedule().get(iSchedule)).getScheduleID();
								 // Only the part before "T" of the stored timestamp is passed on
								 // for formatting.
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

						 // When a leg has no schedule objects, the match falls back to mTmpArr.
						 // Each entry must use the same order as the output: flight, origin,
						 // destination, schedule id, date. An entry with fewer than five fields
						 // throws and ends the loop.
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

	/**
	 * Produces the same '@'-separated format from a Table's routes. The date is formatted with
	 * getFlightDateForBooking, not getFltDateDynamic.
	 */
	private String getJsonOfSelectedPc(Table table) {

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

		listArrayOfValues = new DBHelper(getActivity().getApplicationContext()).SelectValues(
				"tblShcMaster", "", getActivity());

		List<String> mArrayList1 = new ArrayList<String>();
		// The list is rebuilt from tblShcMaster on every call, with every item unchecked. Column 1
		// is the name and column 2 the description.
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

	/**
	 * Joins the names of checked codes with commas. The text field is updated only when at least
	 * one code is checked. Otherwise it keeps its previous text.
	 */
	final void getCheckedShcData() {
		String strShcData = "";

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
		// Base64.DEFAULT wraps the output with line breaks.
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		image.compress(compressFormat, quality, byteArrayOS);
		return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
	}


	/**
	 * DOWNLOAD AWB FUNCTION
	 * @param message
	 *            :- CONTAINS DOWNLOAD URL
	 */
	private void fundownloadAWB(String message) {

		manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		Uri Download_Uri = Uri.parse(message);
		DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

			request.setTitle(edtBookingAWBPrefix.getText().toString() + "-" + edtBookingAWBNumber.getText().toString() + ".pdf");
			request.setDescription("Downloading....");
			request.setMimeType("application/pdf");

			request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS,
					"AWB_" + edtBookingAWBNumber.getText().toString() + ".pdf");
			// 1 is VISIBLE_NOTIFY_COMPLETED, so the notification stays after the download
			// finishes.
			request.setNotificationVisibility(1);

			manager.enqueue(request);

			Toast.makeText(getActivity(), "Downloading....", Toast.LENGTH_SHORT).show();
	}

	final void callBookingAWBList() {

		// url and Params are static fields shared by every request in this fragment. They are
		// written right before the task starts.
		url = "https://shipper-service.example/MobilityWS.asmx/GetBookedAWBList";
		Params = "{\"loginName\":\"" + mPreference.getLoginName()
				+ "\",\"sessionId\":\"" + strsessionID
				+ "\",\"counter\":\"" + iCounter
				+ "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

		Utility.AmplitudeLog("Booking List - Awb List (GetBookedAWBList)", Params, mPreference.getLoginName());

		new RetrieveDataList().execute();

	}

	/**
	 * Returns true only if every route origin, and then every route destination, appears as a
	 * substring of some entry in strSource. An empty strSource or an empty route list returns true
	 * without a dialog.
	 */
	private boolean checkifStationAvailible(ArrayList<String> strSource) {

		boolean flagAvailible = true;
		String strInvalidStation="";
		flightRoutes=new ArrayList<FlightRoute>();
		// This replaces the flightRoutes field with CallbackManager's dynamic list.
		flightRoutes=CallbackManager.getInstance().getFltDetailsDynamic();
		if (strSource.size()>0 && flightRoutes!=null && flightRoutes.size()>0){

			flagAvailible=false;

			for (int iSrc=0;iSrc<flightRoutes.size();iSrc++){
				strInvalidStation=flightRoutes.get(iSrc).getOrigin();
				flagAvailible=false;
				for (String strSrc:strSource) {

					// contains() is a substring test, so a station code also matches a longer
					// entry that includes it.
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
				// strInvalidStation holds the first origin or destination that failed the check.
				alertDialog("Booking From/to "+strInvalidStation+" is not allowed.",1);
			}

		}

		return flagAvailible;
	}

	/**
	 * Resets all booking fields and re-enables search and the booking button. Unlike
	 * callClearButton, it does not touch route selection or the schedule id.
	 */
	private void clearButtonFunctionality() {

		try {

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

	/**
	 * Drops the selected route here, in CallbackManager and in the static modelRoute. Unlike
	 * callClearButton, it leaves the multi-route preference unchanged.
	 */
	final void clearFltRouteListDetails() {

		try {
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

		// The upload reuses the static url and Params fields. The session id comes from
		// preferences here, not from strsessionID.
		url = "https://shipper-service.example/MobilityWS.asmx/UploadDocumentsOnEpouch";

		Params = "{\"loginName\":\"" + mPreference.getLoginName()
				+ "\",\"sessionId\":\"" + mPreference.getSessionID()
				+ "\",\"awbPrefix\":\"" + edtBookingAWBPrefix.getText().toString()+
				"\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString()+
                "\",\"sImage\":\"" + mBase64Image +
				"\",\"UploadedFrom\":\"" + "Booking" +
				"\",\"TokenNumber\":\"" + mPreference.getTokenNumber()+ "\"}";

        new UpLoadImage().execute();

	}

	final void enableEdittextFields() {

	}
}
