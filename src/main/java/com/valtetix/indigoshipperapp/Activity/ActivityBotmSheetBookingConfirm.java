/*
 * Shows the booking confirmation for a new air waybill as a bottom sheet that is kept expanded.
 * Its fields come from Intent extras, and it draws a Code 128 barcode of the AWB prefix and
 * number. onCreate inflates the layout and runs setUI, then fills the flight list from
 * CallbackManager's route data, or from an "@"-separated Intent string when neither
 * CallbackManager source is set. The user can download the AWB PDF through DownloadManager, copy
 * the number by long press, or email the confirmation. sendEmailCall checks the address and stores
 * url and Params in fields that RetrieveEmailResponse reads on a background thread, and the reply
 * is parsed back on the UI thread. OK clears the saved booking draft in AppPreference, close and
 * back reset CallbackManager instead, and all three finish the activity.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookingConfirmFltDetails;
import com.valtetix.indigoshipperapp.Adapter.AdapterFltDynamicBookingConfrm;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityBotmSheetBookingConfirm extends BaseActivity implements OnClickListener, OnLongClickListener {

	/**
	 * Opaque ARGB white and black that encodeAsBitmap paints for unset and set barcode modules.
	 */
	private static final int WHITE_B = 0xFFFFFFFF;
	private static final int BLACK_B = 0xFF000000;
	private String strAWBNumber;
	private ListView mListViewFltDetails;
	EditText mEdtEmailText;
    BottomSheetBehavior mBottomSheetBehavior;
	private Button mBtnSendEmail;
	String strValue;
	/**
	 * JSON request body built by sendEmailCall. It and url must be assigned before
	 * RetrieveEmailResponse starts, because doInBackground reads both fields instead of taking
	 * arguments.
	 */
	String Params;
	/**
	 * Reply from the email service, written by doInBackground and returned to onPostExecute; it
	 * stays null if the request throws before any reply is stored.
	 */
	JSONObject json;
	String url;
	/**
	 * Base address of the web service; sendEmailCall appends the method name, for example
	 * SendBookingTokenEmail.
	 */
	private final String C_URL = "https://cargo-service.example/MobilityWS.asmx/";
	private AppPreference mPreference;
	private TextView txtAwbNo;
	/**
	 * Booking details copied from Intent extras in setUI. getStringExtra returns null for a
	 * missing key, so these empty defaults can be replaced by null.
	 */
	private String ORIGIN="",DESTN="",AGENT_CODE="",AGENT_NAME="",COMM_CODE="",COMM_DESC="",PCS="",WT="",FLT_DATE="",FLT_NO="";
	private String SHIP_CODE="",SHIP_NAME="",SHIP_CITY="",CONSG_CODE="",CONSG_NAME="",CONSG_CITY="",SHCCODE="";
	private String ORIGINAIRPORTCITY="",DESTAIRPORTCITY="";
	/**
	 * PDF address taken from the FileUrl extra; the download row checks it for null or empty
	 * before calling fundownloadAWB.
	 */
	String FileUrl = "";
	private LinearLayout ll_downloadAWB1;
	private LinearLayout bottom_sheet;
	private DownloadManager manager;

	/**
	 * Resets the booking draft kept in AppPreference so the next booking starts empty, and empties
	 * the shared route list held by ActivityRouteSelection when it exists.
	 */
	private void ClearGlobalVariable() {
		if (ActivityRouteSelection.modelRoute != null) {
			ActivityRouteSelection.modelRoute.clear();
		}
		mPreference.setDest("");
		mPreference.setAgentCode("");
		mPreference.setConsigneeName("");
		mPreference.setCommodity("");

		mPreference.setProductType("");
		mPreference.setCBM_Volume("");
		mPreference.setPcs("");
		mPreference.setGrossWt("");
		mPreference.setChWt("");

		// The flight date is reset to today rather than blanked, formatted with the date pattern
		// stored in preferences.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(mPreference.getDateFormat());
		String strDate = sdf.format(new Date());
		mPreference.setFlightDate(strDate);

		mPreference.setFlightNumber("");
		mPreference.setDimension("");
		mPreference.setDimsCheckBox("");
		mPreference.setVolumetricWt("");
		// Unit and unit-of-measure settings go back to their stored defaults instead of becoming
		// empty.
		mPreference.setUOM(mPreference.getDefaultUOM());
		mPreference.setUnit(mPreference.getDefaultUnit());

		// Shipper details are wiped only when the shipper section is enabled; the consignee
		// details below are wiped in every case.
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
	 * Clears the stored booking draft and then closes the screen; both branches of the mode check
	 * finish the activity the same way.
	 */
	private void clickOkButton() {
		ClearGlobalVariable();

		if ("Basic".equalsIgnoreCase(mPreference.getStrMenumode())) {
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Renders contents as a bitmap of the requested format and size with ZXing's
	 * MultiFormatWriter. It returns null when contents is null or the writer rejects the format,
	 * and a WriterException from encoding is passed to the caller.
	 */
	private Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
			int img_width, int img_height) throws WriterException {
		Bitmap bitmap = null;
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		// A character-set hint is added only when the text needs one; for plain digits such as an
		// AWB number the hints stay null and the writer uses its default.
		String encoding = guessAppropriateEncoding(contents);
		if (encoding != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result = null;
		try {
			// An IllegalArgumentException from encode yields a null bitmap instead of propagating.
			result = writer.encode(contents, format, img_width, img_height,
					hints);

		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		// Pixels are packed row by row, so with a width of 600 the module at x=3, y=2 lands at
		// index 2*600+3 = 1203.
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK_B : WHITE_B;
			}
		}
		// ARGB_8888 holds the 32-bit colour values written into pixels without conversion.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Queues a PDF download of requestUrl with the system DownloadManager, so the transfer
	 * continues outside this activity and a notification is shown when it completes.
	 */
	final void fundownloadAWB(String requestUrl) {
		manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		Uri uri = Uri.parse(requestUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		// The file is named from the displayed AWB text: "123-45678901" is saved as
		// AWB_123-45678901.pdf in the app's external Downloads folder.
		request.setTitle(txtAwbNo.getText().toString() + ".pdf")
				.setDescription("Downloading....")
				.setMimeType("application/pdf")
				.setDestinationInExternalFilesDir(ActivityBotmSheetBookingConfirm.this, Environment.DIRECTORY_DOWNLOADS, "AWB_" + txtAwbNo.getText().toString() + ".pdf")
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Enqueue the file
		manager.enqueue(request);
		Toast.makeText(ActivityBotmSheetBookingConfirm.this, "Downloading....", Toast.LENGTH_SHORT)
				.show();
    }
	/**
	 * Returns "UTF-8" as soon as any character is above 0xFF, outside the single-byte range, and
	 * null otherwise.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		// Very crude at the moment
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Hides the soft keyboard by the view's window token; a null view is ignored.
	 */
	private void hideKeyBoard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Wraps CheckInternet so callers get a plain true or false for connectivity.
	 */
	private boolean isNetworkAvailable() {
		CheckInternet cd;
		boolean status = false;
		cd = new CheckInternet(ActivityBotmSheetBookingConfirm.this);
		if (cd.checkInternetConnection()) {
			status = true;
		}
		return status;
	}

	/**
	 * Returns true when the text is null or does not match Android's EMAIL_ADDRESS pattern, so
	 * true means the address is rejected. sendEmailCall shows the invalid-email message on true
	 * and sends only on false.
	 */
	private static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return true;
		} else {
			return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onClick(View v) {
		// Routes taps from the OK, send-email and close views, which setUI registers with this
		// listener.
		if (v.getId() == R.id.btnOK) {

			clickOkButton();

		} else if (v.getId() == R.id.btnSendEmail) {
			sendEmailCall();
		} else if (v.getId() == R.id.imgClose) {
			// Close behaves like onBackPressed: both cached flight lists are emptied and the
			// booking screen is told to reset before finishing, while the draft in preferences is
			// left as it is.
			CallbackManager.getInstance().clearFltDynamicList();
			CallbackManager.getInstance().clearFltDetailsList();
			CallbackManager.getInstance().sendBookingToBookResetCallback();
			finish();

			// Applies the app's leave and enter animations to the finish.
			overridePendingTransition(R.anim.animation_leave,
					R.anim.animation_enter);
		}

	}

	@Override
	public boolean onLongClick(View v) {
		// Copies only the part after the hyphen: long-pressing "123-45678901" puts "45678901" on
		// the clipboard, and text without a hyphen copies nothing.
		if (v.getId() == R.id.txtAwbNo) {
			try {
				String awbNo = txtAwbNo.getText().toString();
				String[] strAwbNo = awbNo.split("-");
				if (strAwbNo != null && strAwbNo.length > 1) {
					Utility.copyToClipboard(ActivityBotmSheetBookingConfirm.this, strAwbNo[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onBackPressed() {

		// Same reset and closing animation as the close icon, without touching the saved booking
		// draft.
		CallbackManager.getInstance().clearFltDynamicList();
		CallbackManager.getInstance().clearFltDetailsList();
		CallbackManager.getInstance().sendBookingToBookResetCallback();
		finish();
		overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
	}

	/**
	 * Checks the entered address in order (empty, then pattern, then connectivity) and starts the
	 * email request only when all three pass; each failure shows its own toast.
	 */
	private void sendEmailCall() {

		try {

			// A blank or whitespace-only entry is caught here, before the pattern check.
			if (mEdtEmailText.getText().toString().trim().equalsIgnoreCase("")) {
				Toast.makeText(
						ActivityBotmSheetBookingConfirm.this,
						"" + getResources().getString(R.string.enterEmailId),
						Toast.LENGTH_SHORT).show();
				mEdtEmailText.requestFocus();
			} else if (isValidEmail(mEdtEmailText.getText().toString())) {

				hideKeyBoard(mEdtEmailText);
				Toast.makeText(
						ActivityBotmSheetBookingConfirm.this,
						"" + getResources().getString(R.string.emailIsInvalid),
						Toast.LENGTH_SHORT).show();
				mEdtEmailText.requestFocus();
			} else {
				// With no connection no request is made, so url and Params keep their previous
				// values.
				if (!isNetworkAvailable()) {
					Toast.makeText(ActivityBotmSheetBookingConfirm.this,
							"" + getResources().getString(R.string.no_internet),
							Toast.LENGTH_SHORT).show();
				} else {
					url = C_URL + "SendBookingTokenEmail";
					Params = "{\"awbNumber\":\"" + strAWBNumber
							+ "\",\"emailID\":\""
							+ mEdtEmailText.getText().toString() + "\"}";
					// Both fields must be set before execute, because the task reads them on its
					// worker thread.
					new RetrieveEmailResponse().execute();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the views, applies the preference fonts, fills the screen from Intent extras, records
	 * the booking in preferences and draws the barcode. mPreference is created here first, so
	 * ClearGlobalVariable and the click handlers depend on this having run.
	 */
	private void setUI() {

		try {
			mPreference = new AppPreference(ActivityBotmSheetBookingConfirm.this);

			mEdtEmailText = (EditText) findViewById(R.id.edt_emailtext);
			mBtnSendEmail = (Button) findViewById(R.id.btnSendEmail);
			mEdtEmailText.setTypeface(Typeface.createFromAsset(getAssets(),
					mPreference.getFontFilePath()));
			mBtnSendEmail.setTypeface(Typeface.createFromAsset(getAssets(),
					mPreference.getFontFilePath()));

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);

			// A transparent window and no finish on outside touch let the layout draw over the
			// previous screen without being dismissed by a stray tap.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setFinishOnTouchOutside(false);

			String sOperator = mPreference.getAwbPrefix();
			String fontsPath = mPreference.getFontFilePath();
			String fontsBoldPath = mPreference.getBoldFontFilePath();

			TextView mTxtMsg = (TextView) findViewById(R.id.txtMsg);
			TextView mTxtBlueAWB = (TextView) findViewById(R.id.txtBlueAWB);
			mTxtMsg.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));
			mTxtBlueAWB.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));

			TextView mTxtEnterEmail = (TextView) findViewById(R.id.txtEnterEmail);
			mTxtEnterEmail.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));

			TextView txtBookingDetails = (TextView) findViewById(R.id.txtBookingDetails);
			txtBookingDetails.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));

			TextView txtAWbNumberAZ = (TextView) findViewById(R.id.txtAWbNumberAZ);
			txtAWbNumberAZ.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));

			final ImageView ivBarCodeView = (ImageView) findViewById(R.id.imgBarcodeBack);

			Button mBtnOK = (Button) findViewById(R.id.btnOK);
			mBtnOK.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));
			txtAwbNo = (TextView) findViewById(R.id.txtAwbNo);
			ImageView ivClose = (ImageView) findViewById(R.id.imgClose);
			TextView mTextView6 = (TextView) findViewById(R.id.textView6);
			TextView txtPcsWt = (TextView) findViewById(R.id.txtPcsWt);
			TextView textFlightRoute = (TextView) findViewById(R.id.textFlightRoute);
			txtAwbNo.setOnLongClickListener(this);

			TextView txtOriginCode = (TextView) findViewById(R.id.txtOriginCode);
			TextView txtDestinationCode = (TextView) findViewById(R.id.txtDestinationCode);
			TextView txtPcs = (TextView) findViewById(R.id.txtPcs);
			TextView txtWeight = (TextView) findViewById(R.id.txtWeight);

			TextView txtAgent = (TextView) findViewById(R.id.txtAgent);
			TextView textViewAgent = (TextView) findViewById(R.id.textViewAgent);

			TextView txtshipper = (TextView) findViewById(R.id.txtshipper);
			TextView textviewShipper = (TextView) findViewById(R.id.textviewShipper);

			TextView txtConsignee = (TextView) findViewById(R.id.txtConsignee);
			TextView textviewConsignee = (TextView) findViewById(R.id.textviewConsignee);

			TextView txtOriginCity = (TextView) findViewById(R.id.txtOriginCity);
			TextView txtDestinationCity = (TextView) findViewById(R.id.txtDestinationCity);
			TextView textViewOrigin = (TextView) findViewById(R.id.textViewOrigin);
			TextView textViewDestination = (TextView) findViewById(R.id.textViewDestination);
			TextView  txtPreviewAWB = (TextView) findViewById(R.id.txtPreviewAWB);
			TextView txtDownloadPDF = (TextView) findViewById(R.id.txtDownloadPDF);
			ll_downloadAWB1 = (LinearLayout) findViewById(R.id.ll_downloadAWB1);
			mTextView6.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));
			textFlightRoute.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));
			txtPcsWt.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));
			textViewOrigin.setTypeface(Typeface.createFromAsset(getAssets(), fontsBoldPath));
			textViewDestination.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));
			txtPreviewAWB.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));
			txtDownloadPDF.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));
			txtAwbNo.setTypeface(Typeface.createFromAsset(getAssets(), fontsPath));
			Intent intent = getIntent ();
			// The number arrives without the operator prefix and is displayed and sent with it
			// added.
			strAWBNumber = intent.getStringExtra("NewAWBNumber");
			// With prefix "123" and number "45678901" the header reads "AWB #123-45678901" and
			// txtAwbNo reads "123-45678901".
			txtAWbNumberAZ.setText("AWB #" + sOperator + "-" + strAWBNumber);
			txtAwbNo.setText(sOperator + "-" + strAWBNumber);
			txtBookingDetails.setText (getResources().getString(R.string.bookingdetails));
			ORIGIN = intent.getStringExtra("intentOrigin");
			DESTN = intent.getStringExtra("intentDestn");
			AGENT_CODE = intent.getStringExtra("intentAgentCode");
			AGENT_NAME = intent.getStringExtra("intentAgentName");
			COMM_CODE = intent.getStringExtra("intentCommCode");
			COMM_DESC = intent.getStringExtra("intentCommDesc");
			PCS = intent.getStringExtra("intentPcs");
			WT = intent.getStringExtra("intentWt");
			FLT_DATE = intent.getStringExtra ("intentFltDate");
			FLT_NO = intent.getStringExtra("intentFltNo");
			SHIP_CODE = intent.getStringExtra("intentShpCode");
			SHIP_NAME = intent.getStringExtra("intentShpName");
			SHIP_CITY = intent.getStringExtra("intentShpCity");
			CONSG_CODE = intent.getStringExtra("intentConsgCode");
			CONSG_NAME = intent.getStringExtra("intentConsgName");
			CONSG_CITY = intent.getStringExtra("intentConsgCity");
			SHCCODE = intent.getStringExtra("intentShcCode");

			ORIGINAIRPORTCITY = intent.getStringExtra("originAirportCity");
			DESTAIRPORTCITY = intent.getStringExtra("DestAirportCity");
			FileUrl = intent.getStringExtra("FileUrl");
			// The download row reads FileUrl when tapped, so it uses whatever value the extra
			// supplied.
			ll_downloadAWB1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUrl != null && !FileUrl.isEmpty()) {
						fundownloadAWB(FileUrl);
					} else {
						Toast.makeText(ActivityBotmSheetBookingConfirm.this, "AWB copy not found.", Toast.LENGTH_SHORT).show();
					}

				}
			});
			txtOriginCode.setText (ORIGIN);
			txtDestinationCode.setText (DESTN);
			txtPcs.setText (PCS);
			txtWeight.setText (WT);
			// Pieces "5" and weight "120" are shown as "5/120K".
			txtPcsWt.setText (PCS + "/"+ WT + "K");
			txtOriginCity.setText (ORIGINAIRPORTCITY);
			txtDestinationCity.setText(DESTAIRPORTCITY);

			String strAgent;
			// A name is shown in brackets after the code when present: code "AB12" with name
			// "North" gives "AB12 ( North )"; otherwise only the code is shown. Shipper and
			// consignee below follow the same rule.
			if (AGENT_NAME != null && !AGENT_NAME.isEmpty()) {
				strAgent = AGENT_CODE + " ( " + AGENT_NAME + " )";
			} else {
				strAgent = AGENT_CODE;
			}

			txtAgent.setText(strAgent);

			String strShipper;
			if (SHIP_NAME != null && !SHIP_NAME.isEmpty()) {
				strShipper = SHIP_CODE + " ( " + SHIP_NAME + " )";
			} else {
				strShipper = SHIP_CODE;
			}

			txtshipper.setText(strShipper);

			String strConsignee;
			if (CONSG_NAME != null && !CONSG_NAME.isEmpty()) {
				strConsignee = CONSG_CODE + " ( " + CONSG_NAME + " )";
			} else {
				strConsignee = CONSG_CODE;
			}
			txtConsignee.setText(strConsignee);

			txtOriginCode.setTypeface(Typeface.createFromAsset(getAssets(),fontsBoldPath));
			txtDestinationCode.setTypeface(Typeface.createFromAsset(getAssets(),fontsBoldPath));
			txtPcs.setTypeface(Typeface.createFromAsset(getAssets(),fontsBoldPath));
			txtWeight.setTypeface(Typeface.createFromAsset(getAssets(),fontsBoldPath));
			txtAgent.setTypeface(Typeface.createFromAsset(getAssets(),fontsPath));
			txtshipper.setTypeface(Typeface.createFromAsset(getAssets(),fontsPath));
			txtConsignee.setTypeface(Typeface.createFromAsset(getAssets(),fontsPath));
			txtOriginCity.setTypeface(Typeface.createFromAsset(getAssets(),fontsPath));
			txtDestinationCity.setTypeface(Typeface.createFromAsset(getAssets(),fontsPath));
			// Saves this AWB as the last booked one and sets the two booking flags that other
			// screens read from preferences.
			mPreference.setLastBookAWB(strAWBNumber);

			mPreference.setCallFromBooking(true);
			mPreference.setGlobal_isSameAgent(true);

			mBtnOK.setOnClickListener(this);
			mBtnSendEmail.setOnClickListener(this);
			ivClose.setOnClickListener(ActivityBotmSheetBookingConfirm.this);

			// The barcode joins prefix and number with no hyphen: "123" and "45678901" encode as
			// "12345678901", 600 by 100 pixels. A null result leaves the image view cleared.
			try {
				Bitmap bitmap = encodeAsBitmap(
						mPreference.getAwbPrefix() + strAWBNumber,
						BarcodeFormat.CODE_128, 600, 100);
				ivBarCodeView.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Any failure in the setup above is only logged, so views after the failing step keep
			// their layout defaults.
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_botm_sheet_awb_message_new);

		if(Build.VERSION.SDK_INT < 23)
		{
			getWindow().setStatusBarColor(Color.BLACK);
		}
		try {


			bottom_sheet = (LinearLayout) findViewById(R.id.bottom_sheet);
			View bottom_sheet = findViewById(R.id.bottom_sheet);
			mListViewFltDetails = (ListView) findViewById(R.id.lv_fltDetails);
            // from() needs the view to carry a BottomSheetBehavior in the layout; otherwise it
            // throws and the catch below skips the rest of the setup.
            mBottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);

			// A peek height of 0 with the expanded state means the sheet is either fully open or
			// not visible at all.
			mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			mBottomSheetBehavior.setPeekHeight(0);

			// setUI runs before the list is filled and the callback attached, so an exception in
			// the list setup leaves the confirmation details already shown.
			setUI();

			List<Route> arrFlightDetail;

			// Route sources are tried in a fixed order: the CallbackManager route object, then its
			// dynamic list, then the FlightRoute Intent extra. An empty dynamic list shows no rows
			// and does not fall through to the extra.
			if (CallbackManager.getInstance().getFltDetails() != null) {
				arrFlightDetail = CallbackManager.getInstance().getFltDetails().getRoutes();
				if (arrFlightDetail != null) {
					final AdapterBookingConfirmFltDetails adapter = new AdapterBookingConfirmFltDetails(ActivityBotmSheetBookingConfirm.this, arrFlightDetail);
					mListViewFltDetails.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(mListViewFltDetails);
				}
			} else if (CallbackManager.getInstance().getFltDetailsDynamic() != null) {
				List<FlightRoute> arrFlightDetailDynamic;
				arrFlightDetailDynamic = CallbackManager.getInstance().getFltDetailsDynamic();
				if (arrFlightDetailDynamic != null && arrFlightDetailDynamic.size() > 0) {
					final AdapterFltDynamicBookingConfrm adapter = new AdapterFltDynamicBookingConfrm(ActivityBotmSheetBookingConfirm.this, arrFlightDetailDynamic);
					mListViewFltDetails.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(mListViewFltDetails);
				}
			}else{
				// Routes are passed as "@"-separated entries of comma-separated fields
				ArrayList<FlightRoute> arrFlightDetailDynamic =new ArrayList<>();
				// Each entry must carry at least four fields, because indexes 0 to 3 are read.
				// Entry "a,b,c,d" becomes FlightRoute(b, c, "", "", d, a, ...), and
				// "a,b,c,d@e,f,g,h" yields two routes.
				String flightRouteDetails = getIntent().getStringExtra("FlightRoute");
				if (flightRouteDetails.length() > 0) {
					String[] arrRoute = flightRouteDetails.split("@");
					for (int i = 0; i < arrRoute.length; i++) {
						String[] detailRoute = arrRoute[i].split(",");
						if (detailRoute.length > 0) {
							arrFlightDetailDynamic.add(new FlightRoute(detailRoute[1], detailRoute[2], "", "", detailRoute[3], detailRoute[0], "", "",  "", "", false));
						}
					}
					final AdapterFltDynamicBookingConfrm adapter = new AdapterFltDynamicBookingConfrm(ActivityBotmSheetBookingConfirm.this, arrFlightDetailDynamic);
					mListViewFltDetails.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(mListViewFltDetails);
				}

			}
			// Keep the sheet expanded whenever it is dragged or settling
			mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@NonNull View bottomSheet, int newState) {
					// Dragging or settling is pushed straight back to expanded, so the user cannot
					// swipe the sheet closed; leaving only goes through OK, close or back.
					switch (newState) {
						case BottomSheetBehavior.STATE_DRAGGING:
							mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							break;
						case BottomSheetBehavior.STATE_SETTLING:
							mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							break;
						case BottomSheetBehavior.STATE_EXPANDED:
							break;
						case BottomSheetBehavior.STATE_COLLAPSED:
							break;
						case BottomSheetBehavior.STATE_HIDDEN:
							break;
					}
				}
				@Override
				public void onSlide(@NonNull View bottomSheet, float slideOffset) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Dismisses the shared progress dialog if it is still showing, so a request that is still
	 * running does not leave it attached to a destroyed activity.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (NewDialog.getInstance() != null) {
			if (NewDialog.getInstance().isShowing()) {
				NewDialog.getInstance().dismiss(ActivityBotmSheetBookingConfirm.this);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The transparent background is set again on every resume. On API 21 and above a VPN check
	 * runs each time, showing the alert whenever one is active.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			boolean isVPNActivated = Utility.checkVPNActivated(ActivityBotmSheetBookingConfirm.this);
			if (isVPNActivated) {
				Utility.showVPNAlert(ActivityBotmSheetBookingConfirm.this);
			}

		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	class RetrieveEmailResponse extends AsyncTask<Object, Object, JSONObject> {

		/**
		 * Posts Params to url through JSONParse off the UI thread and returns the json field.
		 * Exceptions are only logged, so a failed request returns whatever the field already
		 * holds.
		 */
		@Override
		protected JSONObject doInBackground(Object... params) {

			try {

				JSONParse jParse = new JSONParse();
				json = jParse.getJSONFromUrl(url, Params, ActivityBotmSheetBookingConfirm.this);
			} catch (Exception e) {
				e.printStackTrace();

			}

			return json;
		}

		// -----------------------------------------------------------------------------------------------
		@Override
		protected void onPostExecute(JSONObject json) {

			try {

				// The shared dialog opened in onPreExecute is closed first, but only while the
				// activity is not finishing, because onDestroy handles that case.
				if (!isFinishing()) {
					if (NewDialog.getInstance().isShowing()) {
						NewDialog.getInstance().dismiss(ActivityBotmSheetBookingConfirm.this);
					}
				}

				if (json != null) {

					// A ServiceStatusCode key marks a service-level error; it is passed to the
					// error screen and the reply is not read further.
					if (json.has("ServiceStatusCode")) {
						String statuscode = json.getString("ServiceStatusCode");

						Intent intent = new Intent(ActivityBotmSheetBookingConfirm.this, ActivityErrorHandling.class);
						intent.putExtra("STATUSCODE", statuscode);
						startActivity(intent);
						return;
					}
					// The payload is a string under "d"; a missing key throws and ends in the
					// catch without a toast.
					strValue = json.getString("d");

					if (strValue.length() == 0) {
						Toast.makeText(ActivityBotmSheetBookingConfirm.this, ""
										+ getResources().getString(R.string.wentWrong),
								Toast.LENGTH_SHORT).show();
					} else {
						// The split only checks that a second segment exists. For
						// "RESULT_START:{"tblResult":[...]}:RESULT_END", arrValue[1] is
						// {"tblResult", which is non-empty and free of error codes.
						String[] arrValue = strValue.split(":");
						String result = "";

						if (arrValue.length >= 2) {
							result = arrValue[1];
							if (result.length() == 0) {
								Toast.makeText(ActivityBotmSheetBookingConfirm.this,
										""
												+ getResources().getString(R.string.wentWrong),
										Toast.LENGTH_SHORT).show();
								return;
							} else if (result.contains("UNKNOWN_ERROR")) {

								Toast.makeText(ActivityBotmSheetBookingConfirm.this, ""
										+ getResources().getString(R.string.wentWrong), Toast.LENGTH_SHORT).show();
								return;

							} else if (result.contains("INVALID_OR_EXPIRED_TOKEN")
									|| result.contains("INVALID_OR_EXPIRED_SESSION")
									|| result.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
									|| result.contains("CLIENT_AUTH_FAILED")
									|| strValue.contains("Session expired. Please login again.")) {
								// Session or token failures show a non-cancelable alert whose OK
								// opens the login screen with CLEAR_TOP and NEW_TASK and finishes
								// this activity.
								AlertDialog alertDialog = new AlertDialog.Builder(ActivityBotmSheetBookingConfirm.this).create();
								alertDialog.setTitle("");
								alertDialog.setMessage(getResources().getString(R.string.session_expire));
								alertDialog.setCanceledOnTouchOutside(false);
								alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(ActivityBotmSheetBookingConfirm.this, LoginActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										finish();
									}
								});
								alertDialog.show();
							}
							// Removes the leading RESULT_START: and the trailing :RESULT_END
							// markers, leaving the JSON object text between them.
							String cleanResult = strValue.replaceFirst(
									"RESULT_START:", "");
							String result1 = cleanResult.replace(
									":RESULT_END", "");

							// Converting into JSON Object.
							JSONObject jo = (JSONObject) new JSONTokener(
									result1).nextValue();
							JSONArray ja;
							// When tblResult is present, the first row's ErrorDesc is shown as the
							// outcome and the email field is emptied for another entry.
							if (jo.has("tblResult")) {
								ja = jo.getJSONArray("tblResult");
								jo = ja.getJSONObject(0);

								String errorMsg = jo.getString("ErrorDesc");

								Toast.makeText(ActivityBotmSheetBookingConfirm.this, ""
										+ errorMsg, Toast.LENGTH_SHORT).show();
								mEdtEmailText.setText("");
							}
							// Every reply with at least two colon-separated segments stops here;
							// only shorter replies reach the generic error toast below.
							return;
						}
						// A non-empty reply with no colon, such as a plain message, falls through
						// to this generic error.
						Toast.makeText(ActivityBotmSheetBookingConfirm.this, ""
								+ getResources().getString(R.string.wentWrong),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null reply, from a failed request, gets the same generic error.
					Toast.makeText(ActivityBotmSheetBookingConfirm.this, ""
							+ getResources().getString(R.string.wentWrong),
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// -----------------------------------------------------------------------------------------------
		@Override
		protected void onPreExecute() {
			// Shows the shared progress dialog before the request starts, skipped if the activity
			// is already finishing.
			if (!isFinishing()) {
				NewDialog.getInstance().show(ActivityBotmSheetBookingConfirm.this);
			}
		}
	}
}
