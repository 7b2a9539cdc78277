/*
 * Collects up to five rows of package dimensions in a bottom sheet that stays expanded. Each row
 * holds length, width, height, piece count, weight and an optional bulk flag, and the sheet also
 * has a unit-of-measure button, a length-unit button, a read-only volume field and a
 * volumetric-weight field. onCreateView inflates the layout, pins the sheet open and passes the
 * view to setDataToDialog, which resolves every control, restores the last values from
 * AppPreference, rebuilds the rows from the saved dimension string, decides which rows are open
 * for entry, computes the volume and then attaches text watchers and click listeners, each a
 * separate object built with this fragment. isDimsValid, CheckDimValues and setDimension read the
 * same EditText fields, so they work only after setDataToDialog has filled them. setDimension
 * writes the rows back in the "/"- and ","-separated form that setDataToDialog parses.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.CheckNetworkAvailability;

public  class ActivityBottomSheetDims extends BottomSheetDialogFragment {

	private final String C_URL = "https://mobility.example/MobilityWS.asmx/";
	/**
	 * btnUOM and btnDefaultUnit show the chosen unit of measure and length unit. calculateVolume
	 * compares btnDefaultUnit's text with "Cms" and "Inches" to pick its divisor, and btnDinOk
	 * starts disabled.
	 */
	Button btnUOM, btnDefaultUnit,btnDinOk;
	private AlertDialogManager alert = new AlertDialogManager();
	AppPreference mPreference;
	private LinearLayout bottom_sheet;
	/**
	 * Behaviour of the inner bottom_sheet layout, set in onCreateView to start expanded, with zero
	 * peek height and no hidden state.
	 */
	BottomSheetBehavior mBottomSheetBehavior;

	private String strLength = "";
	private String strWidth = "";
	private String strHeight = "";
	private String strPcs = "";

	/**
	 * Values restored from AppPreference in setDataToDialog. PCS and WT also prefill row 1's piece
	 * count and weight, and CHWT, Org, Dest and Producttype are read there too.
	 */
	String PCS = "";
	String WT = "";
	String CHWT = "";
	String Org = "";
	String Dest = "";
	String Producttype = "";

	/**
	 * Saved volumetric weight, taken from getVolumetricWt or, when that is null, from
	 * GetBtmSheetvolumetricWt. It is copied into edtVolWt when not empty.
	 */
	String strVolumetricWt = "";
	private int iPcsTotal = 0;
	private AllErrors alErr=new AllErrors();
	String strDimensions = "";
	String SEND_WT = "";
	private String SEND_PCS = "";
	private String SEND_CHWT = "";
	final CheckNetworkAvailability CheckNetwork = new CheckNetworkAvailability();

	EditText edtLength1, edtWidth1, edtHeight1, edtPcs1;
	EditText edtLength2, edtWidth2, edtHeight2, edtPcs2;
	EditText edtLength3, edtWidth3, edtHeight3, edtPcs3;
	EditText edtLength4, edtWidth4, edtHeight4, edtPcs4;
	EditText edtLength5, edtWidth5, edtHeight5, edtPcs5;
	EditText edtVolume,edtVolWt;

	EditText edtWt1, edtWt2, edtWt3, edtWt4, edtWt5;

	boolean isVolumeClicked;

	/**
	 * Fragments are re-created by the framework through a public no-argument constructor, so this
	 * empty constructor has to stay.
	 */
	public ActivityBottomSheetDims()
	{
	}


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// dialog itself. Attaching it here would give the view a parent before the framework adds
		// it, which throws.
		View v = inflater.inflate(R.layout.ls_dims_bottom_sheet, container, false);

		bottom_sheet = v.findViewById(R.id.bottom_sheet);
		// The behaviour is taken from the inner bottom_sheet view, so that view must carry a
		// BottomSheetBehavior in a CoordinatorLayout. BottomSheetBehavior.from throws
		// IllegalArgumentException otherwise.
		mBottomSheetBehavior = BottomSheetBehavior.from(v.findViewById(R.id.bottom_sheet));

		// The expanded state, zero peek height and setHideable(false) work together. The sheet
		// opens at full height, has no collapsed stop and cannot be dragged into the hidden state.
		mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		/*
		For set bottom sheet height in pixel
		*/
		mBottomSheetBehavior.setPeekHeight(0);

		/*
		For prevent hidden sheet
		*/
		mBottomSheetBehavior.setHideable(false);

		//Bottom Sheet Callback
		mBottomSheetBehavior.setBottomSheetCallback(new ActivityBottomSheetDims$KeepExpandedCallback(this));

		// Must run before v is returned. It resolves every control from v and attaches their
		// listeners, and every other method here reads the fields it fills.
		setDataToDialog(v);
		return v;
	}

	/**
	 * Adds the piece counts of rows 1 to 5, skipping blank fields. Example: "2", "", "3", "", ""
	 * gives 5. Integer.parseInt is used, so a decimal such as "1.5" throws and the rows from that
	 * point on are left out of the sum.
	 */
	private int CalculateTotalPcs() {
		int TempSum = 0;
		try {
			// Blank fields are skipped because Integer.parseInt("") throws NumberFormatException,
			// which would end the sum early.
			if (edtPcs1.getText().toString().length() != 0)
				TempSum = TempSum + Integer.parseInt(edtPcs1.getText().toString());
			if (edtPcs2.getText().toString().length() != 0)
				TempSum = TempSum + Integer.parseInt(edtPcs2.getText().toString());
			if (edtPcs3.getText().toString().length() != 0)
				TempSum = TempSum + Integer.parseInt(edtPcs3.getText().toString());
			if (edtPcs4.getText().toString().length() != 0)
				TempSum = TempSum + Integer.parseInt(edtPcs4.getText().toString());
			if (edtPcs5.getText().toString().length() != 0)
				TempSum = TempSum + Integer.parseInt(edtPcs5.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a parse error the sum of the rows read so far is returned
		return TempSum;
	}

	/**
	 * Per-row volumes from TotalVolume split on ",". setDataToDialog sets it only when TotalVolume
	 * is not empty, and calculateVolume reads it only under the same condition.
	 */
	private String[] mDimsArrayRows;
	/**
	 * Saved CBM volume as text, possibly with the locale's decimal separator. A non-zero value is
	 * shown as it is and stops calculateVolume from summing the rows.
	 */
	String CBM_Volume;
	/**
	 * Comma-separated volumes restored from preferences. Empty means calculateVolume has nothing
	 * to sum.
	 */
	private String TotalVolume = "";

	/**
	 * Fills edtVolume and makes it non-editable, using either a non-zero CBM_Volume or the sum of
	 * mDimsArrayRows converted by the length unit. When CBM_Volume is null, or is zero while
	 * TotalVolume is empty, nothing changes. A parse error, such as a row value that is not a
	 * number, is printed and leaves edtVolume as it was, because setText comes last in each
	 * branch.
	 */
	private void calculateVolume() {
		try {
			double cbvVal = 0;

			if (CBM_Volume != null) {
				// The saved value may use the device's decimal separator, so that separator is
				// swapped for '.' before parsing. Example: with ',' as separator, "1,25" becomes
				// "1.25" and parses to 1.25. An empty string counts as 0.
				cbvVal = CBM_Volume.isEmpty() ? 0 : Double.parseDouble(CBM_Volume.replace(mPreference.getDecimalSeparatorChar(), '.'));
				// A non-zero saved CBM takes priority, and the field shows the saved text
				// unchanged, separator included.
				if (cbvVal != 0) {
					edtVolume.setFocusableInTouchMode(false);
					edtVolume.setBackgroundResource(R.drawable.rounded2);
					edtVolume.setText(CBM_Volume);
				} else {
					if (TotalVolume.length() > 0) {
						double TempSum = 0;
						double finalVolume = 0;
						String[] arrayVolume = mDimsArrayRows;

						// Each entry is parsed the same way as CBM_Volume. One bad entry throws,
						// and the catch below skips the update.
						for (String s : arrayVolume) {
							TempSum += Double.parseDouble(s.replace(mPreference.getDecimalSeparatorChar(), '.'));
						}
						// 1000000 is the number of cubic centimetres in a cubic metre, and 1728
						// (12 cubed) is the number of cubic inches in a cubic foot. Example: rows
						// "400000,350000" with "Cms" sum to 750000 and give 0.75. Any other unit
						// text leaves finalVolume at 0, which is shown as "0.00".
						if(btnDefaultUnit.getText().toString().equals("Cms")){

							finalVolume = TempSum / 1000000;
						}
						if(btnDefaultUnit.getText().toString().equals("Inches")){
							finalVolume = TempSum / 1728;
						}

						// Rounds to two decimals. Example: 0.7549 times 100 is 75.49, Math.round
						// gives 75, and dividing by 100 gives 0.75. The cast applies to the long
						// from Math.round, so the division by 100 is done in double.
						double roundOff = (double) Math.round(finalVolume * 100) / 100;

						edtVolume.setFocusableInTouchMode(false);
						edtVolume.setBackgroundResource(R.drawable.rounded2);
						// String.format without a Locale uses the default one, so on a device that
						// uses a comma separator 0.75 is shown as "0,75".
						edtVolume.setText(String.format("%.2f", roundOff));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when any row is partly filled, meaning some but not all of its length, width,
	 * height, pieces and weight are set. Fully empty and fully filled rows both pass. Only
	 * emptiness is checked, not whether the text is a number. Example: row 2 with length and width
	 * but no height gives false, and all five rows empty gives true.
	 */
	final boolean isDimsValid ( ) {
		// The outer test asks whether the row is used at all. Only then are all five fields
		// required, checked in order, with the first empty one returning false.
		if (!edtLength1.getText().toString().isEmpty() || !edtWidth1.getText().toString().isEmpty() || !edtHeight1.getText().toString().isEmpty() || !edtPcs1.getText().toString().isEmpty() || !edtWt1.getText().toString().isEmpty()) {
			if (edtLength1.getText().toString().isEmpty())
				return false;
			if (edtWidth1.getText().toString().isEmpty())
				return false;
			if (edtHeight1.getText().toString().isEmpty())
				return false;
			if (edtPcs1.getText().toString().isEmpty())
				return false;
			if (edtWt1.getText().toString().isEmpty())
				return false;
		}

		if (!edtLength2.getText().toString().isEmpty() || !edtWidth2.getText().toString().isEmpty() || !edtHeight2.getText().toString().isEmpty() || !edtPcs2.getText().toString().isEmpty() || !edtWt2.getText().toString().isEmpty()) {
			if (edtLength2.getText().toString()
					.isEmpty())
				return false;
			if (edtWidth2.getText().toString()
					.isEmpty())
				return false;
			if (edtHeight2.getText().toString()
					.isEmpty())
				return false;
			if (edtPcs2.getText().toString()
					.isEmpty())
				return false;

			if (edtWt2.getText().toString()
					.isEmpty())
				return false;
		}

		if (!edtLength3.getText().toString().isEmpty() || !edtWidth3.getText().toString().isEmpty() || !edtHeight3.getText().toString().isEmpty() || !edtPcs3.getText().toString().isEmpty() || !edtWt3.getText().toString().isEmpty()) {
			if (edtLength3.getText().toString()
					.isEmpty())
				return false;
			if (edtWidth3.getText().toString()
					.isEmpty())
				return false;
			if (edtHeight3.getText().toString()
					.isEmpty())
				return false;

			if (edtPcs3.getText().toString()
					.isEmpty())
				return false;
			if (edtWt3.getText().toString()
					.isEmpty())
				return false;
		}

		if (!edtLength4.getText().toString().isEmpty() || !edtWidth4.getText().toString().isEmpty() || !edtHeight4.getText().toString().isEmpty() || !edtPcs4.getText().toString().isEmpty() || !edtWt4.getText().toString().isEmpty()) {
			if (edtLength4.getText().toString()
					.isEmpty())
				return false;
			if (edtWidth4.getText().toString()
					.isEmpty())
				return false;
			if (edtHeight4.getText().toString()
					.isEmpty())
				return false;
			if (edtPcs4.getText().toString()
					.isEmpty())
				return false;
			if (edtWt4.getText().toString()
					.isEmpty())
				return false;
		}

		if (!edtLength5.getText().toString().isEmpty() || !edtWidth5.getText().toString().isEmpty() || !edtHeight5.getText().toString().isEmpty() || !edtPcs5.getText().toString().isEmpty() || !edtWt5.getText().toString().isEmpty()) {
			if (edtLength5.getText().toString()
					.isEmpty())
				return false;
			if (edtWidth5.getText().toString()
					.isEmpty())
				return false;
			if (edtHeight5.getText().toString()
					.isEmpty())
				return false;
			if (edtPcs5.getText().toString()
					.isEmpty())
				return false;
			if (edtWt5.getText().toString()
					.isEmpty())
				return false;
		}
		// Reached only when every row is either empty or complete, which includes the case with no
		// rows filled.
		return true;

	}

	/**
	 * Builds a new CheckInternet on the hosting activity for each call. getActivity() returns null
	 * once the fragment is detached, so this is meant for use while attached.
	 */
	private boolean isNetworkAvailable() {
		CheckInternet chk = new CheckInternet(getActivity());
		boolean internetAvailable = chk.checkInternetConnection();
		return internetAvailable;
	}

	static String url;
	static String Params;
	public String removeFirstChar(String Path) {
		return Path;
	}

	/**
	 * Drops the final character. Example: "10,20," becomes "10,20". An empty string throws
	 * StringIndexOutOfBoundsException and null throws NullPointerException.
	 */
	public String removeLastChar(String s) {
		// Remove the last char.
		s = s.substring(0, s.length()-1);
		return s;
	}

	/**
	 * Runs once from onCreateView. In order, it styles the window and controls, restores saved
	 * values, rebuilds the dimension rows and sets which rows can be edited, computes the volume
	 * and total pieces, shows the saved volumetric weight, and only then attaches the text
	 * watchers. Adding the watchers last means the setText calls made while restoring do not
	 * trigger them.
	 */
	private void setDataToDialog(View v) {
		mPreference=new AppPreference(getActivity());

		// Makes the background of the host activity's window transparent, not only the dialog's.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		getActivity().getWindow().setBackgroundDrawable(cd);
		// Asks for the soft keyboard to stay hidden when the window gains focus.
		getActivity().getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getActivity().getApplicationContext();
		// Path of a font asset in the app's assets. Typeface.createFromAsset is called again for
		// each control. A path that names no asset makes it throw RuntimeException, and nothing
		// here catches that.
		String strPath = mPreference.getFontFilePath();

		((TextView) v.findViewById(R.id.lblTitle)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.txtUOM)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.txtUnit)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.lblLength)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.lblWidth)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.lblHeight)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.lblPcs)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));
		((TextView) v.findViewById(R.id.lblWt)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));

		((TextView) v.findViewById(R.id.txtVolume)).setTypeface(Typeface
				.createFromAsset(getActivity().getAssets(), strPath));

		btnUOM = ((Button) v.findViewById(R.id.btnUOM));
		btnUOM.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), strPath));

		btnDefaultUnit = ((Button) v.findViewById(R.id.btnDefaultUnit));
		btnDefaultUnit.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), strPath));


		// VolWeight Controls & Click Listners For New Page Design
		edtLength1 = (EditText) v.findViewById(R.id.edtLength1);
		edtWidth1 = (EditText) v.findViewById(R.id.edtWidth1);
		edtHeight1 = (EditText) v.findViewById(R.id.edtHeight1);
		edtPcs1 = (EditText) v.findViewById(R.id.edtPcs1);

		edtLength2 = (EditText) v.findViewById(R.id.edtLength2);
		edtWidth2 = (EditText) v.findViewById(R.id.edtWidth2);
		edtHeight2 = (EditText) v.findViewById(R.id.edtHeight2);
		edtPcs2 = (EditText) v.findViewById(R.id.edtPcs2);

		edtLength3 = (EditText) v.findViewById(R.id.edtLength3);
		edtWidth3 = (EditText) v.findViewById(R.id.edtWidth3);
		edtHeight3 = (EditText) v.findViewById(R.id.edtHeight3);
		edtPcs3 = (EditText) v.findViewById(R.id.edtPcs3);

		edtLength4 = (EditText) v.findViewById(R.id.edtLength4);
		edtWidth4 = (EditText) v.findViewById(R.id.edtWidth4);
		edtHeight4 = (EditText) v.findViewById(R.id.edtHeight4);
		edtPcs4 = (EditText) v.findViewById(R.id.edtPcs4);

		edtLength5 = (EditText) v.findViewById(R.id.edtLength5);
		edtWidth5 = (EditText) v.findViewById(R.id.edtWidth5);
		edtHeight5 = (EditText) v.findViewById(R.id.edtHeight5);
		edtPcs5 = (EditText) v.findViewById(R.id.edtPcs5);

		// Every bulk box starts unchecked. Only a saved row whose sixth field is "1" ticks it
		// again below.
		chkIsBulk1 = ((CheckBox) v.findViewById(R.id.chkIsBulk1));
		chkIsBulk1.setChecked(false);
		chkIsBulk2 = ((CheckBox) v.findViewById(R.id.chkIsBulk2));
		chkIsBulk2.setChecked(false);
		chkIsBulk3 = ((CheckBox) v.findViewById(R.id.chkIsBulk3));
		chkIsBulk3.setChecked(false);
		chkIsBulk4 = ((CheckBox) v.findViewById(R.id.chkIsBulk4));
		chkIsBulk4.setChecked(false);
		chkIsBulk5 = ((CheckBox) v.findViewById(R.id.chkIsBulk5));
		chkIsBulk5.setChecked(false);


		// When the preference turns the bulk option off, the boxes are only hidden. setDimension
		// still writes their state, which is 0 unless a restored row had ticked the box.
		if (mPreference.getIsDimsBulkCheckboxEnable()==false){
			chkIsBulk1.setVisibility(View.GONE);
			chkIsBulk2.setVisibility(View.GONE);
			chkIsBulk3.setVisibility(View.GONE);
			chkIsBulk4.setVisibility(View.GONE);
			chkIsBulk5.setVisibility(View.GONE);
		}

		edtWt1 = (EditText) v.findViewById(R.id.edtWt1);
		edtWt2 = (EditText) v.findViewById(R.id.edtWt2);
		edtWt3 = (EditText) v.findViewById(R.id.edtWt3);
		edtWt4 = (EditText) v.findViewById(R.id.edtWt4);
		edtWt5 = (EditText) v.findViewById(R.id.edtWt5);

		// volume Control
		edtVolume = (EditText) v.findViewById(R.id.edtVolume);
		// Volumetric Control
		edtVolWt = (EditText) v.findViewById(R.id.edtVolWt);
		Button btnDims=(Button)v.findViewById(R.id.btnDims);
		btnDims.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), strPath));

		btnDinOk=(Button)v.findViewById(R.id.btnDinOk);
		btnDinOk.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), strPath));
		// Grey background and disabled state until one of the listeners attached below turns the
		// button on.
		btnDinOk.setBackgroundResource(R.drawable.graybutton);
		btnDinOk.setEnabled(false);
		//CANCEL BTN
		Button btnCancel = (Button)v.findViewById(R.id.btnCancel);
		btnCancel.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), strPath));

		/* Get values from SharedPreferences and set to textbox */
		PCS = mPreference.GetDimsPcs();
		WT = mPreference.GetBtmSheetbtmSheetWT();
		CHWT = mPreference.GetBtmSheetbtmSheetCHWT();
		Producttype = mPreference.GetBtmSheetbtmSheetPRODUCTTYPE();
		// CBM_Volume is parsed below after the locale's decimal separator is swapped for '.', and
		// calculateVolume reads it again later.
		CBM_Volume = mPreference.GetBtmSheetbtmSheetCBM();


		// An empty saved value falls back to the AppPreference default, for the unit of measure
		// and for the length unit alike.
		btnUOM.setText((mPreference.GetBtmSheetbtmSheetUOM().equalsIgnoreCase(""))?mPreference.getDefaultUOM():mPreference.GetBtmSheetbtmSheetUOM());
		btnDefaultUnit.setText((mPreference.GetBtmSheetbtmSheetMeasureUnit().equalsIgnoreCase(""))?mPreference.getDefaultUnit():mPreference.GetBtmSheetbtmSheetMeasureUnit());

		try {
			double cbmVal = 0;
			// An empty CBM counts as 0. A null CBM_Volume throws on equalsIgnoreCase, and the
			// catch leaves edtVolume as in the layout.
			cbmVal= (!CBM_Volume.equalsIgnoreCase("")) ? Double.parseDouble(CBM_Volume.replace(mPreference.getDecimalSeparatorChar(), '.')) : 0;

			// In both branches the volume field cannot take touch focus and gets the locked
			// background, so its value comes only from the saved CBM or calculateVolume.
			// calculateVolume runs later and, for a non-zero CBM, sets the text again from
			// CBM_Volume without the separator swap.
			if (cbmVal != 0) {
				edtVolume.setText(CBM_Volume.replace(mPreference.getDecimalSeparatorChar(), '.'));
				edtVolume.setFocusableInTouchMode(false);
				edtVolume.setBackgroundResource(R.drawable.rounded2);
			} else {
				edtVolume.setFocusableInTouchMode(false);
				edtVolume.setBackgroundResource(R.drawable.rounded2);
				edtVolume.setText("");
				edtVolume.setHint("Volume(CBM)");
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		mPreference.GetDisableAll();
		// Row 1 is prefilled with the saved piece count and weight. A saved dimension row below
		// overwrites them when its own fields 3 and 4 are present and non-empty.
		edtPcs1.setText(PCS);
		edtWt1.setText(WT);
		// Attached before the rows are filled. Focus listeners are not triggered by setText, so
		// the order does not matter here.
		edtVolume.setOnFocusChangeListener(new ActivityBottomSheetDims$VolumeFocusEnablesOk(this));

		Org = mPreference.GetBtmSheetOrigin();
		Dest = mPreference.GetBtmSheetDestn();
		// TotalVolume feeds mDimsArrayRows below and decides in calculateVolume whether the rows
		// are summed.
		TotalVolume = mPreference.GetBtmSheetbtmSheetTotalVolume();


		try {
			// A null or empty TotalVolume leaves mDimsArrayRows null.
			if ((TotalVolume != null) && (!TotalVolume.equalsIgnoreCase("")) && (TotalVolume.length() != 0))
				mDimsArrayRows = TotalVolume.split(",");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The getDimension value is used whenever it is not null, even if it is empty. An empty
		// string then takes the branch that locks rows 2 to 5.
		String strDimensi = (mPreference.getDimension() != null) ? mPreference.getDimension():mPreference.GetBtmSheetDims();
		strVolumetricWt = (mPreference.getVolumetricWt() != null) ? mPreference.getVolumetricWt():mPreference.GetBtmSheetvolumetricWt();

		// With no saved dimensions only row 1 is open. Rows 2 to 5 get the locked background and
		// cannot take touch focus.
		if (strDimensi.length() == 0) {
			edtLength2.setBackgroundResource(R.drawable.rounded2);
			edtWidth2.setBackgroundResource(R.drawable.rounded2);
			edtHeight2.setBackgroundResource(R.drawable.rounded2);
			edtPcs2.setBackgroundResource(R.drawable.rounded2);
			edtWt2.setBackgroundResource(R.drawable.rounded2);

			edtLength2.setFocusableInTouchMode(false);
			edtWidth2.setFocusableInTouchMode(false);
			edtHeight2.setFocusableInTouchMode(false);
			edtPcs2.setFocusableInTouchMode(false);
			edtWt2.setFocusableInTouchMode(false);

			edtLength3.setBackgroundResource(R.drawable.rounded2);
			edtWidth3.setBackgroundResource(R.drawable.rounded2);
			edtHeight3.setBackgroundResource(R.drawable.rounded2);
			edtPcs3.setBackgroundResource(R.drawable.rounded2);
			edtWt3.setBackgroundResource(R.drawable.rounded2);

			edtLength3.setFocusableInTouchMode(false);
			edtWidth3.setFocusableInTouchMode(false);
			edtHeight3.setFocusableInTouchMode(false);
			edtPcs3.setFocusableInTouchMode(false);
			edtWt3.setFocusableInTouchMode(false);

			edtLength4.setBackgroundResource(R.drawable.rounded2);
			edtWidth4.setBackgroundResource(R.drawable.rounded2);
			edtHeight4.setBackgroundResource(R.drawable.rounded2);
			edtPcs4.setBackgroundResource(R.drawable.rounded2);
			edtWt4.setBackgroundResource(R.drawable.rounded2);

			edtLength4.setFocusableInTouchMode(false);
			edtWidth4.setFocusableInTouchMode(false);
			edtHeight4.setFocusableInTouchMode(false);
			edtPcs4.setFocusableInTouchMode(false);
			edtWt4.setFocusableInTouchMode(false);

			edtLength5.setBackgroundResource(R.drawable.rounded2);
			edtWidth5.setBackgroundResource(R.drawable.rounded2);
			edtHeight5.setBackgroundResource(R.drawable.rounded2);
			edtPcs5.setBackgroundResource(R.drawable.rounded2);
			edtWt5.setBackgroundResource(R.drawable.rounded2);

			edtLength5.setFocusableInTouchMode(false);
			edtWidth5.setFocusableInTouchMode(false);
			edtHeight5.setFocusableInTouchMode(false);
			edtPcs5.setFocusableInTouchMode(false);
			edtWt5.setFocusableInTouchMode(false);
		}
		else if(!strDimensi.equals("null")) {
			// A saved value of the literal text "null" is neither parsed nor locked, so all rows
			// keep the look and focus set by the layout.
			String strrows = strDimensi;
			// "~" is accepted as a field separator as well as ",". Example: "10~20~30~2~5~0/" is
			// read the same as "10,20,30,2,5,0/".
			strrows = strrows.replace("~", ",");
			// Rows are separated by "/". split drops trailing empty strings, so "a/b/" gives two
			// rows. Rows beyond the fifth are ignored, since only indexes 0 to 4 are read.
			String[] arrayrows = strrows.split("/");
			try {
				if (arrayrows[0] != null) {
					// Fields 0 to 2 are read without their own try. A row with fewer than three
					// fields, such as "10,20", throws ArrayIndexOutOfBoundsException, and the
					// outer catch stops all further filling and styling. Fields 3 to 5 have their
					// own catch. Example: "10,20,30,,," splits to three fields, so pieces and
					// weight are cleared and the box is unticked.
					String[] arrayfirstrows = arrayrows[0].split(",");

					if (!arrayfirstrows[0].isEmpty()) {
						edtLength1.setText(arrayfirstrows[0]);
					} else {
						edtLength1.setText("");
					}

					if (!arrayfirstrows[1].isEmpty()) {
						edtWidth1.setText(arrayfirstrows[1]);
					} else {
						edtWidth1.setText("");
					}

					if (!arrayfirstrows[2].isEmpty()) {
						edtHeight1.setText(arrayfirstrows[2]);
					} else {
						edtHeight1.setText("");
					}

					// An empty but present piece count leaves the field as it was, which for row 1
					// is the PCS prefill. Only a missing field clears it. Example: "10,20,30,,5"
					// keeps the PCS value in row 1 and sets its weight to 5.
					try {
						if (!arrayfirstrows[3].isEmpty()) {
							edtPcs1.setText(arrayfirstrows[3]);
						}
					} catch (Exception e) {
						edtPcs1.setText("");
					}

					try {
						if (!arrayfirstrows[4].isEmpty()) {
							edtWt1.setText(arrayfirstrows[4]);
						}
					} catch (Exception e) {
						edtWt1.setText("");
					}

					// Only the text "1" ticks the box. Any other value or a missing field leaves
					// it unticked.
					try {
						if (!arrayfirstrows[5].isEmpty()) {
							if (arrayfirstrows[5].equals("1")) {
								chkIsBulk1.setChecked(true);
							} else {
								chkIsBulk1.setChecked(false);
							}
						}
					} catch (Exception e) {
						chkIsBulk1.setChecked(false);
					}
				}

				// Each later row is filled only if the split produced it. A length of at least 2
				// means a second row exists.
				if (arrayrows.length >= 2) {
					if (arrayrows[1] != null) {
						String[] arraysecondrows = arrayrows[1].split(",");

						if (!arraysecondrows[0].isEmpty()) {
							// In rows 2 to 5 the length is reformatted to two decimals, and so is
							// the height in rows 4 and 5. Example: "12.5" becomes "12.50".
							// String.format uses Locale.US, so the separator shown is always a
							// dot. A value that Double.parseDouble cannot read throws, and the
							// catch at the end of the block stops all further row filling.
							edtLength2.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arraysecondrows[0])));
						} else {
							edtLength2.setText("");
						}

						if (!arraysecondrows[1].isEmpty()) {
							edtWidth2.setText(arraysecondrows[1]);
						} else {
							edtWidth2.setText("");
						}

						if (!arraysecondrows[2].isEmpty()) {
							edtHeight2.setText(arraysecondrows[2]);
						} else {
							edtHeight2.setText("");
						}

						try {
							if (!arraysecondrows[3].isEmpty()) {
								edtPcs2.setText(arraysecondrows[3]);
							}
						} catch (Exception e) {
							edtPcs2.setText("");
						}

						try {
							if (!arraysecondrows[4].isEmpty()) {
								edtWt2.setText(arraysecondrows[4]);
							}
						} catch (Exception e) {
							edtWt2.setText("");
						}

						try {
							if (!arraysecondrows[5].isEmpty()) {
								if (arraysecondrows[5].equals("1")) {
									chkIsBulk2.setChecked(true);
								} else {
									chkIsBulk2.setChecked(false);
								}
							}
						} catch (Exception e) {
							chkIsBulk2.setChecked(false);
						}
					} else
					{
						edtLength2.setBackgroundResource(R.drawable.rounded2);
						edtWidth2.setBackgroundResource(R.drawable.rounded2);
						edtHeight2.setBackgroundResource(R.drawable.rounded2);
						edtPcs2.setBackgroundResource(R.drawable.rounded2);
						edtWt2.setBackgroundResource(R.drawable.rounded2);
					}
				}

				if (arrayrows.length >= 3) {
					if (arrayrows[2] != null) {
						String[] arraythirdrows = arrayrows[2].split(",");

						if (!arraythirdrows[0].isEmpty()) {
							edtLength3.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arraythirdrows[0])));
						} else {
							edtLength3.setText("");
						}

						if (!arraythirdrows[1].isEmpty()) {
							edtWidth3.setText(arraythirdrows[1]);
						} else {
							edtWidth3.setText("");
						}

						if (!arraythirdrows[2].isEmpty()) {
							edtHeight3.setText(arraythirdrows[2]);
						} else {
							edtHeight3.setText("");
						}

						try {
							if (!arraythirdrows[3].isEmpty()) {
								edtPcs3.setText(arraythirdrows[3]);
							}
						} catch (Exception e) {
							edtPcs3.setText("");
						}

						try {
							if (!arraythirdrows[4].isEmpty()) {
								edtWt3.setText(arraythirdrows[4]);
							}
						} catch (Exception e) {
							edtWt3.setText("");
						}

						try {
							if (!arraythirdrows[5].isEmpty()) {
								if (arraythirdrows[5].equals("1")) {
									chkIsBulk3.setChecked(true);
								} else {
									chkIsBulk3.setChecked(false);
								}
							}
						} catch (Exception e) {
							chkIsBulk3.setChecked(false);
						}
					}
				}

				if (arrayrows.length >= 4) {
					if (arrayrows[3] != null) {
						String[] arrayforthrows = arrayrows[3].split(",");

						if (!arrayforthrows[0].isEmpty()) {
							edtLength4.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arrayforthrows[0])));
						} else {
							edtLength4.setText("");
						}

						if (!arrayforthrows[1].isEmpty()) {
							edtWidth4.setText(arrayforthrows[1]);
						} else {
							edtWidth4.setText("");
						}

						if (!arrayforthrows[2].isEmpty()) {
							edtHeight4.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arrayforthrows[2])));
						} else {
							edtHeight4.setText("");
						}

						try {
							if (!arrayforthrows[3].isEmpty()) {
								edtPcs4.setText(arrayforthrows[3]);
							}
						} catch (Exception e) {
							edtPcs4.setText("");
						}

						try {
							if (!arrayforthrows[4].isEmpty()) {
								edtWt4.setText(arrayforthrows[4]);
							}
						} catch (Exception e) {
							edtWt4.setText("");
						}

						try {
							if (!arrayforthrows[5].isEmpty()) {
								if (arrayforthrows[5].equals("1")) {
									chkIsBulk4.setChecked(true);
								} else {
									chkIsBulk4.setChecked(false);
								}
							}
						} catch (Exception e) {
							chkIsBulk4.setChecked(false);
						}
					}
				}

				if (arrayrows.length >= 5) {
					if (arrayrows[4] != null) {
						String[] arrayfifthrows = arrayrows[4].split(",");

						if (!arrayfifthrows[0].isEmpty()) {
							edtLength5.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arrayfifthrows[0])));
						} else {
							edtLength5.setText("");
						}

						if (!arrayfifthrows[1].isEmpty()) {
							edtWidth5.setText(arrayfifthrows[1]);
						} else {
							edtWidth5.setText("");
						}

						if (!arrayfifthrows[2].isEmpty()) {
							edtHeight5.setText(String.format(Locale.US, "%.2f",Double.parseDouble( arrayfifthrows[2])));
						} else {
							edtHeight5.setText("");
						}

						try {
							if (!arrayfifthrows[3].isEmpty()) {
								edtPcs5.setText(arrayfifthrows[3]);
							}
						} catch (Exception e) {
							edtPcs5.setText("");
						}

						try {
							if (!arrayfifthrows[4].isEmpty()) {
								edtWt5.setText(arrayfifthrows[4]);
							}
						} catch (Exception e) {
							edtWt5.setText("");
						}

						try {
							if (!arrayfifthrows[5].isEmpty()) {
								if (arrayfifthrows[5].equals("1")) {
									chkIsBulk5.setChecked(true);
								} else {
									chkIsBulk5.setChecked(false);
								}
							}
						} catch (Exception e) {
							chkIsBulk5.setChecked(false);
						}
					}
				}


				// Rows that came from the saved string get the normal edit background. Rows beyond
				// them are locked, except the one right after the last saved row, which keeps its
				// layout state so the next entry can be typed. Example: two saved rows leave row 3
				// as in the layout and lock rows 4 and 5.
				if (arrayrows.length >= 2) {
					edtLength2.setBackgroundResource(R.drawable.edit_text2);
					edtWidth2.setBackgroundResource(R.drawable.edit_text2);
					edtHeight2.setBackgroundResource(R.drawable.edit_text2);
					edtPcs2.setBackgroundResource(R.drawable.edit_text2);
					edtWt2.setBackgroundResource(R.drawable.edit_text2);
				} else if (arrayrows.length != 1) {
					edtLength2.setBackgroundResource(R.drawable.rounded2);
					edtWidth2.setBackgroundResource(R.drawable.rounded2);
					edtHeight2.setBackgroundResource(R.drawable.rounded2);
					edtPcs2.setBackgroundResource(R.drawable.rounded2);
					edtWt2.setBackgroundResource(R.drawable.rounded2);
					edtLength2.setFocusableInTouchMode(false);
					edtWidth2.setFocusableInTouchMode(false);
					edtHeight2.setFocusableInTouchMode(false);
					edtPcs2.setFocusableInTouchMode(false);
					edtWt2.setFocusableInTouchMode(false);
				}



				if (arrayrows.length >= 3) {
					edtLength3.setBackgroundResource(R.drawable.edit_text2);
					edtWidth3.setBackgroundResource(R.drawable.edit_text2);
					edtHeight3.setBackgroundResource(R.drawable.edit_text2);
					edtPcs3.setBackgroundResource(R.drawable.edit_text2);
					edtWt3.setBackgroundResource(R.drawable.edit_text2);
				} else if (arrayrows.length != 2) {
					edtLength3.setBackgroundResource(R.drawable.rounded2);
					edtWidth3.setBackgroundResource(R.drawable.rounded2);
					edtHeight3.setBackgroundResource(R.drawable.rounded2);
					edtPcs3.setBackgroundResource(R.drawable.rounded2);
					edtWt3.setBackgroundResource(R.drawable.rounded2);
					edtLength3.setFocusableInTouchMode(false);
					edtWidth3.setFocusableInTouchMode(false);
					edtHeight3.setFocusableInTouchMode(false);
					edtPcs3.setFocusableInTouchMode(false);
					edtWt3.setFocusableInTouchMode(false);
				}


				if (arrayrows.length >= 4) {
					edtLength4.setBackgroundResource(R.drawable.edit_text2);
					edtWidth4.setBackgroundResource(R.drawable.edit_text2);
					edtHeight4.setBackgroundResource(R.drawable.edit_text2);
					edtPcs4.setBackgroundResource(R.drawable.edit_text2);
					edtWt4.setBackgroundResource(R.drawable.edit_text2);
				} else if (arrayrows.length != 3) {
					edtLength4.setBackgroundResource(R.drawable.rounded2);
					edtWidth4.setBackgroundResource(R.drawable.rounded2);
					edtHeight4.setBackgroundResource(R.drawable.rounded2);
					edtPcs4.setBackgroundResource(R.drawable.rounded2);
					edtWt4.setBackgroundResource(R.drawable.rounded2);
					edtLength4.setFocusableInTouchMode(false);
					edtWidth4.setFocusableInTouchMode(false);
					edtHeight4.setFocusableInTouchMode(false);
					edtPcs4.setFocusableInTouchMode(false);
					edtWt4.setFocusableInTouchMode(false);
				}

				if (arrayrows.length >= 5) {
					edtLength5.setBackgroundResource(R.drawable.edit_text2);
					edtWidth5.setBackgroundResource(R.drawable.edit_text2);
					edtHeight5.setBackgroundResource(R.drawable.edit_text2);
					edtPcs5.setBackgroundResource(R.drawable.edit_text2);
					edtWt5.setBackgroundResource(R.drawable.edit_text2);
				} else if (arrayrows.length != 4) {
					edtLength5.setBackgroundResource(R.drawable.rounded2);
					edtWidth5.setBackgroundResource(R.drawable.rounded2);
					edtHeight5.setBackgroundResource(R.drawable.rounded2);
					edtPcs5.setBackgroundResource(R.drawable.rounded2);
					edtWt5.setBackgroundResource(R.drawable.rounded2);
					edtLength5.setFocusableInTouchMode(false);
					edtWidth5.setFocusableInTouchMode(false);
					edtHeight5.setFocusableInTouchMode(false);
					edtPcs5.setFocusableInTouchMode(false);
					edtWt5.setFocusableInTouchMode(false);
				}
			} catch (Exception e) {
				// Any parsing or styling error is printed, and the remaining rows stay as they
				// were at that point.
				e.printStackTrace();
			}
		}

		// Runs after TotalVolume, mDimsArrayRows and the length-unit button text are set, since it
		// reads all three.
		calculateVolume();

		CalculateTotalPcs();

		/*
		 * Fill VolWt Control With the saved volumetric weight
		 */
		try{

			// Shows the saved volumetric weight as text. An empty value leaves the field as in the
			// layout, and a null value throws and is caught below.
			if (!strVolumetricWt.equals("")) {
				edtVolWt.setText(strVolumetricWt);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The row watchers clear the results, filter the input and unlock the next row. btnDinOk
		// starts disabled and is enabled by the volumetric-weight result or a tap on the volume.
		edtLength1.addTextChangedListener(new ActivityBottomSheetDims$Length1Watcher(this));
		edtWidth1.addTextChangedListener(new ActivityBottomSheetDims$Width1Watcher(this));
		edtHeight1.addTextChangedListener(new ActivityBottomSheetDims$Height1Watcher(this));
		edtLength2.addTextChangedListener(new ActivityBottomSheetDims$Length2Watcher(this));
		edtWidth2.addTextChangedListener(new ActivityBottomSheetDims$Width2Watcher(this));
		edtHeight2.addTextChangedListener(new ActivityBottomSheetDims$Height2Watcher(this));
		edtLength3.addTextChangedListener(new ActivityBottomSheetDims$Length3Watcher(this));
		edtWidth3.addTextChangedListener(new ActivityBottomSheetDims$Width3Watcher(this));
		edtHeight3.addTextChangedListener(new ActivityBottomSheetDims$Height3Watcher(this));
		edtLength4.addTextChangedListener(new ActivityBottomSheetDims$Length4Watcher(this));
		edtWidth4.addTextChangedListener(new ActivityBottomSheetDims$Width4Watcher(this));
		edtHeight4.addTextChangedListener(new ActivityBottomSheetDims$Height4Watcher(this));
		edtLength5.addTextChangedListener(new ActivityBottomSheetDims$Length5Watcher(this));
		edtWidth5.addTextChangedListener(new ActivityBottomSheetDims$Width5Watcher(this));
		edtHeight5.addTextChangedListener(new ActivityBottomSheetDims$Height5Watcher(this));
		// The button listeners are also separate objects, each built with this fragment, and are
		// attached after all restoring is done.
		btnUOM.setOnClickListener(new ActivityBottomSheetDims$UomToggleClick(this));
		btnDefaultUnit.setOnClickListener(new ActivityBottomSheetDims$DefaultUnitToggleClick(this));
		edtWt1.addTextChangedListener(new ActivityBottomSheetDims$Weight1Watcher(this));
		edtWt2.addTextChangedListener(new ActivityBottomSheetDims$Weight2Watcher(this));
		edtWt3.addTextChangedListener(new ActivityBottomSheetDims$Weight3Watcher(this));
		edtWt4.addTextChangedListener(new ActivityBottomSheetDims$Weight4Watcher(this));
		edtWt5.addTextChangedListener(new ActivityBottomSheetDims$Weight5Watcher(this));
		btnDims.setOnClickListener(new ActivityBottomSheetDims$VolumetricWeightClick(this));
		btnDinOk.setOnClickListener(new ActivityBottomSheetDims$SaveDimsClick(this));
		btnCancel.setOnClickListener(new ActivityBottomSheetDims$CancelClick(this));

	}

	/**
	 * Hides the soft keyboard for the window that view belongs to. The view must be attached and
	 * getActivity() must not be null.
	 */
	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Bulk flags per row, restored from the sixth field of each saved row and written back by
	 * setDimension. They are hidden when the bulk option is off.
	 */
	CheckBox chkIsBulk1,chkIsBulk2,chkIsBulk3,chkIsBulk4,chkIsBulk5;

	/**
	 * Each complete row is written as "L,W,H,Pcs,Wt,bulk/" in row order, bulk being 1 when the
	 * row's box is ticked and 0 otherwise. Incomplete rows are skipped, so later rows move up.
	 * Example: with rows 1 and 3 complete the result is "10,20,30,2,5,0/40,50,60,1,8,1/". The
	 * trailing "/" does no harm on read, because split drops the trailing empty element.
	 */
	final void setDimension() {
		getActivity().getApplicationContext();

		try {
			StringBuilder dims = new StringBuilder();

			// A row is written only when all five fields are non-empty. The text is written as
			// typed, with no number check or trimming.
			if (!edtLength1.getText().toString().equals("")
					&& !edtLength1.getText().toString().equals(null)
					&& !edtWidth1.getText().toString().equals("")
					&& !edtWidth1.getText().toString().equals(null)
					&& !edtHeight1.getText().toString().equals("")
					&& !edtHeight1.getText().toString().equals(null)
					&& !edtPcs1.getText().toString().equals("")
					&& !edtPcs1.getText().toString().equals(null)
					&& !edtWt1.getText().toString().equals("")
					&& !edtWt1.getText().toString().equals(null)) {
				dims.append(edtLength1.getText().toString() + "," + edtWidth1.getText().toString() + ","
						+ edtHeight1.getText().toString() + "," + edtPcs1.getText().toString() + "," + edtWt1.getText().toString() + "," + (chkIsBulk1.isChecked() ? "1" : "0") + "/");
			}

			if (!edtLength2.getText().toString().equals("")
					&& !edtLength2.getText().toString().equals(null)
					&& !edtWidth2.getText().toString().equals("")
					&& !edtWidth2.getText().toString().equals(null)
					&& !edtHeight2.getText().toString().equals("")
					&& !edtHeight2.getText().toString().equals(null)
					&& !edtPcs2.getText().toString().equals("")
					&& !edtPcs2.getText().toString().equals(null)
					&& !edtWt2.getText().toString().equals("")
					&& !edtWt2.getText().toString().equals(null)) {
				dims.append(edtLength2.getText().toString() + "," + edtWidth2.getText().toString() + ","
						+ edtHeight2.getText().toString() + "," + edtPcs2.getText().toString() + "," + edtWt2.getText().toString() + "," + (chkIsBulk2.isChecked() ? "1" : "0") + "/");
			}

			if (!edtLength3.getText().toString().equals("")
					&& !edtLength3.getText().toString().equals(null)
					&& !edtWidth3.getText().toString().equals("")
					&& !edtWidth3.getText().toString().equals(null)
					&& !edtHeight3.getText().toString().equals("")
					&& !edtHeight3.getText().toString().equals(null)
					&& !edtPcs3.getText().toString().equals("")
					&& !edtPcs3.getText().toString().equals(null)
					&& !edtWt3.getText().toString().equals("")
					&& !edtWt3.getText().toString().equals(null)) {
				dims.append(edtLength3.getText().toString() + "," + edtWidth3.getText().toString() + ","
						+ edtHeight3.getText().toString() + "," + edtPcs3.getText().toString() + "," + edtWt3.getText().toString() + "," + (chkIsBulk3.isChecked() ? "1" : "0") + "/");
			}

			if (!edtLength4.getText().toString().equals("")
					&& !edtLength4.getText().toString().equals(null)
					&& !edtWidth4.getText().toString().equals("")
					&& !edtWidth4.getText().toString().equals(null)
					&& !edtHeight4.getText().toString().equals("")
					&& !edtHeight4.getText().toString().equals(null)
					&& !edtPcs4.getText().toString().equals("")
					&& !edtPcs4.getText().toString().equals(null)
					&& !edtWt4.getText().toString().equals("")
					&& !edtWt4.getText().toString().equals(null)) {
				dims.append(edtLength4.getText().toString() + "," + edtWidth4.getText().toString() + ","
						+ edtHeight4.getText().toString() + "," + edtPcs4.getText().toString() + "," + edtWt4.getText().toString() + "," + (chkIsBulk4.isChecked() ? "1" : "0") + "/");
			}

			if (!edtLength5.getText().toString().equals("") && !edtLength5.getText().toString().equals(null)
					&& !edtWidth5.getText().toString().equals("") && !edtWidth5.getText().toString().equals(null)
					&& !edtHeight5.getText().toString().equals("") && !edtHeight5.getText().toString().equals(null)
					&& !edtPcs5.getText().toString().equals("") && !edtPcs5.getText().toString().equals(null)
					&& !edtWt5.getText().toString().equals("") && !edtWt5.getText().toString().equals(null)) {
				dims.append(edtLength5.getText().toString() + "," + edtWidth5.getText().toString() + ","
						+ edtHeight5.getText().toString() + "," + edtPcs5.getText().toString() + "," + edtWt5.getText().toString() + "," + (chkIsBulk5.isChecked() ? "1" : "0") + "/");
			}

			// When no row is complete the stored value is the empty string, and the next
			// setDataToDialog then locks rows 2 to 5. Any exception, such as a call made before
			// the fields are set, is printed and nothing is stored.
			mPreference.setDimension(dims.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Btn ok onClick
	public boolean CheckDimValues(){
		// Returns true when at least one row has all five fields filled, whatever the partly
		// filled rows hold. Example: row 1 complete and row 2 with only a length gives true here
		// but false from isDimsValid, so the two checks answer different questions.
		boolean temp=false;
		try {

			if (!edtLength1.getText().toString().isEmpty()
					&& !edtWidth1.getText().toString().isEmpty()
					&& !edtHeight1.getText().toString().isEmpty()
					&& !edtPcs1.getText().toString().isEmpty()
					&& !edtWt1.getText().toString().isEmpty()
					){
				temp = true;
			}
			if (!edtLength2.getText().toString().isEmpty()
					&& !edtWidth2.getText().toString().isEmpty()
					&& !edtHeight2.getText().toString().isEmpty()
					&& !edtPcs2.getText().toString().isEmpty()
					&& !edtWt2.getText().toString().isEmpty()
					){
				temp = true;
			}
			if (!edtLength3.getText().toString().isEmpty()
					&& !edtWidth3.getText().toString().isEmpty()
					&& !edtHeight3.getText().toString().isEmpty()
					&& !edtPcs3.getText().toString().isEmpty()
					&& !edtWt3.getText().toString().isEmpty()
					){
				temp = true;
			}
			if (!edtLength4.getText().toString().isEmpty()
					&& !edtWidth4.getText().toString().isEmpty()
					&& !edtHeight4.getText().toString().isEmpty()
					&& !edtPcs4.getText().toString().isEmpty()
					&& !edtWt4.getText().toString().isEmpty()
					){
				temp = true;
			}
			if (!edtLength5.getText().toString().isEmpty()
					&& !edtWidth5.getText().toString().isEmpty()
					&& !edtHeight5.getText().toString().isEmpty()
					&& !edtPcs5.getText().toString().isEmpty()
					&& !edtWt5.getText().toString().isEmpty()
					){
				temp = true;
			}


		}catch (Exception e){
			// The exception is printed and the result found so far is returned, which is false if
			// no complete row was seen before it.
			System.out.println("Ex"+e.toString());
		}
		return temp;
	}

}
