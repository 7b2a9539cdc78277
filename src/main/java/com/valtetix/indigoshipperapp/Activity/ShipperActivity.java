/*
 * Presents a dialog-style form for one party's contact details, either the shipper or the
 * consignee as chosen by launch extras, and prefills it from AppPreference. Launch extras also
 * decide whether the fields are read-only and supply an account code. The form's behaviour lives
 * in package-private listener classes that read and write this activity's fields: the date and
 * time pickers fill the date and time fields and mark the date as changed, the save listener
 * returns and stores the values, and the cancel listener returns without storing. The country
 * field opens a country list, and the country text arrives through onUpdateCountryListener,
 * registered with CallbackManager.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceUpdateShipperCountry;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShipperActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InterfaceUpdateShipperCountry {

    private AlertDialog DialogCountry;
    private ListView List_Countries;
    private ArrayAdapter<String> mAdapterCountryList;
    private ArrayList<String> countryList;

    /**
     * Package-private, like the fields below, because the listener classes in this package read
     * and write them directly.
     */
    EditText etDateShipperConsignee;
    EditText etTimeShipperConsignee, etTimeShipperConsigneeTo;
    LinearLayout llt_shipperconsignee_datetime;
    /**
     * Filled by SaveClickListener from the fields, with "__" for blanks, before going into the
     * result intent and preferences; strAccountCode is first set from the launch intent and is
     * read by the preference writers.
     */
    String strName = "", strTelephone = "", strAddress = "", strPincode = "",
            strCity = "", strState = "", strCountry = "", strAccountCode = "", strEmail = "";

    EditText etCode;
    EditText etName;
    EditText etTelephone;
    EditText etAddress;
    EditText etPincode;
    EditText etCity;
    EditText etState;
    EditText etCountry;
    EditText etMail;

    private String strAcc = "";

    /**
     * Holds the stored shipper, consignee, font path, date format and flight date values that the
     * form reads and writes.
     */
    AppPreference mPreference;

    /**
     * Cleared by the cancel listener; onDestroy writes the fields to preferences only while this
     * is true.
     */
    boolean isValueEdited = false;
    /**
     * Read from the launch intent; with both or neither true, the form starts without prefill and
     * neither save nor onDestroy stores anything.
     */
    boolean bIsShipper = false, bIsConsignee = false;
    /**
     * From the "bDisableAll" extra; when true, the prefilled fields are disabled and given black
     * text.
     */
    private boolean bDisableFields = false;
    private AlertDialogManager alert = new AlertDialogManager();

    /**
     * "normal" until DateSetListener sets "change"; SaveClickListener adds the time and date
     * extras only on "change".
     */
    String strIntentTimeDateChange = "normal";


    /**
     * Stores the current field text as the consignee in preferences; each ternary yields the field
     * text unchanged, since an empty field maps to an empty string. The account code comes from
     * strAccountCode, not etCode, with null turned into "". Any exception is printed and the
     * remaining fields are skipped.
     */
    private void setConsigneeValues() {
        try {
            mPreference.setConsigneeName(etName.getText().toString().equals("") ? "" : etName.getText().toString());
            mPreference.setConsigneePhone(etTelephone.getText().toString().equals("") ? "" : etTelephone.getText().toString());
            mPreference.setConsigneeAddr(etAddress.getText().toString().equals("") ? "" : etAddress.getText().toString());
            mPreference.setConsigneePincode(etPincode.getText().toString().equals("") ? "" : etPincode.getText().toString());
            mPreference.setConsigneeCity(etCity.getText().toString().equals("") ? "" : etCity.getText().toString());
            mPreference.setConsigneeState(etState.getText().toString().equals("") ? "" : etState.getText().toString());
            mPreference.setConsigneeCountry(etCountry.getText().toString().equals("") ? "" : etCountry.getText().toString());
            mPreference.setConsigneeAccountCode(strAccountCode == null || strAccountCode.equals("") ? "" : strAccountCode);
            if (etMail.getText().toString().equals(""))
                mPreference.setConsigneeEmail("");
            else
                mPreference.setConsigneeEmail(etMail.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shipper counterpart of setConsigneeValues; the account code stored is "" when etCode is
     * empty and otherwise the launch value in strAccountCode, not the field text. Exceptions are
     * printed and the remaining fields are skipped.
     */
    private void setShipperValues() {

        try {
            mPreference.setShipperName(etName.getText().toString().equals("") ? "" : etName.getText().toString());
            mPreference.setShipperPhone(etTelephone.getText().toString().equals("") ? "" : etTelephone.getText().toString());
            mPreference.setShipperAddr(etAddress.getText().toString().equals("") ? "" : etAddress.getText().toString());
            mPreference.setShipperPincode(etPincode.getText().toString().equals("") ? "" : etPincode.getText().toString());
            mPreference.setShipperCity(etCity.getText().toString().equals("") ? "" : etCity.getText().toString());
            mPreference.setShipperState(etState.getText().toString().equals("") ? "" : etState.getText().toString());
            mPreference.setShipperCountry(etCountry.getText().toString().equals("") ? "" : etCountry.getText().toString());
            mPreference.setShipperAccountCode(etCode.getText().toString().equals("") ? "" : strAccountCode);
            if (etMail.getText().toString().equals(""))
                mPreference.setShipperEmail("");
            else
                mPreference.setShipperEmail(etMail.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the font at the preference font path to the nine text input layouts, creating a new
     * Typeface from the assets for each one; it needs the content view set and mPreference created
     * first.
     */
    private void setUi() {
        TextInputLayout tilAccountCode = (TextInputLayout) this.findViewById(R.id.til_Automation_Register_AccCode);
        TextInputLayout tilName = (TextInputLayout) this.findViewById(R.id.til_Apparel_Register_Name);
        TextInputLayout tilTelephone = (TextInputLayout) this.findViewById(R.id.willSellTelephone);
        TextInputLayout tilAddress = (TextInputLayout) this.findViewById(R.id.til_Banner_Register_Addr);
        TextInputLayout tilPincode = (TextInputLayout) this.findViewById(R.id.til_Apparel_Register_Pincode);
        TextInputLayout tilEmail = (TextInputLayout) this.findViewById(R.id.willSellEmail);
        TextInputLayout tilCity = (TextInputLayout) this.findViewById(R.id.til_apparelRegistration_CityName);
        TextInputLayout tilState = (TextInputLayout) this.findViewById(R.id.til_apparelRegistration_state);
        TextInputLayout tilCountry = (TextInputLayout) this.findViewById(R.id.til_apparelRegistration_countryname);



        tilAccountCode.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilName.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilTelephone.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilAddress.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilPincode.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilEmail.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilCity.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilState.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tilCountry.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled; the dialog is closed via its buttons only
    }

    /**
     * Only the country field is handled; every other id falls to the default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etCountry:
                try {
                    // A helper is created on each click and used to check that the country table
                    // has rows; with an empty table the click does nothing.
                    DBHelper mHelper = new DBHelper(this.getApplicationContext());
                    if (mHelper.SelectValues("tblCountry", "", this).size() > 0) {
                        // startActivity returns no result to this form; the field is filled when
                        // onUpdateCountryListener is called.
                        Intent mIntent = new Intent(this, ActivityCountries.class);
                        mIntent.putExtra("POSITION_COUNTRY", 1);
                        mIntent.putExtra("SHIPPER", bIsShipper);
                        mIntent.putExtra("CONSIGNEE", bIsConsignee);
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_activity);
        // Must exist before setUi, which reads the font path from it.
        mPreference = new AppPreference(this);

        // Together with the transparent background below, this makes the activity appear as a
        // dialog that a touch outside does not close; with back also ignored, save and cancel are
        // what finish it.
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String strMyFontsPath = "";
        strMyFontsPath = mPreference.getFontFilePath();

        setUi();

        // Reset on every creation so that a new form starts without the date-changed mark.
        strIntentTimeDateChange = "normal";

        // Each contact field lookup is followed by applying the font from strMyFontsPath; the date
        // and time fields keep the layout's font.
        etCode = (EditText) findViewById(R.id.etCode);
        etCode.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etName = (EditText) findViewById(R.id.etName);
        etName.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etTelephone = (EditText) findViewById(R.id.etTelephone);
        etTelephone.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etAddress = (EditText) findViewById(R.id.etAddress);
        etAddress.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etPincode = (EditText) findViewById(R.id.etPincode);
        etPincode.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etCity = (EditText) findViewById(R.id.etCity);
        etCity.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etState = (EditText) findViewById(R.id.etState);
        etState.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etCountry = (EditText) findViewById(R.id.etCountry);
        etCountry.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etMail = (EditText) findViewById(R.id.etMail);
        etMail.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        etDateShipperConsignee = (EditText) findViewById(R.id.etDateShipperConsignee);
        etTimeShipperConsigneeTo = (EditText) findViewById(R.id.etTimeShipperConsigneeTo);
        etTimeShipperConsignee = (EditText) findViewById(R.id.etTimeShipperConsignee);
        llt_shipperconsignee_datetime = (LinearLayout) findViewById(R.id.llt_shipperconsignee_datetime);
        CheckBox chkDateTime = (CheckBox) findViewById(R.id.chk_DTD);

        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setTypeface(Typeface.createFromAsset(getAssets(), strMyFontsPath));

        // Registers this activity so that country updates reach onUpdateCountryListener.
        CallbackManager.getInstance().registerUpdateCountryListener(this);

        etCountry.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        Intent mIntent = getIntent();

        // Extras are read only when the launch intent carries any; otherwise both role flags stay
        // false and the form is neither prefilled nor stored.
        if (mIntent.getExtras() != null) {
            int nDNumber = mIntent.getIntExtra("selectdnumber", 0);

            bIsShipper = mIntent.getBooleanExtra("IsShipperActivity", false);
            bIsConsignee = mIntent.getBooleanExtra("IsConsigneeActivity", false);

            // May be null when the extra is absent; null text on an EditText shows as empty, which
            // the prefill branches below treat as no code.
            strAccountCode = mIntent.getStringExtra("sAccountCode");

            bDisableFields = mIntent.getBooleanExtra("bDisableAll", false);
            etCode.setText(strAccountCode);
        }

        // Only a stored value of exactly "false" hides both the date-time block and its checkbox;
        // null or any other value leaves the checkbox visible.
        if (mPreference.getStrIsDTD() == null || !mPreference.getStrIsDTD().equals("false")) {
        } else {
            llt_shipperconsignee_datetime.setVisibility(View.GONE);
            chkDateTime.setVisibility(View.GONE);
        }

        // The block starts hidden in every case; the checkbox, when visible, reveals it through
        // DateTimeToggleListener.
        llt_shipperconsignee_datetime.setVisibility(View.GONE);
        // Shipper role: the fields are filled from the shipper preferences, either read-only or
        // editable.
        if (bIsShipper && !bIsConsignee) {
            // Read-only mode disables every field and forces black text on each one; the account
            // code also comes from preferences, replacing any launch code.
            if (bDisableFields) {
                etCode.setEnabled(false);
                etName.setEnabled(false);
                etTelephone.setEnabled(false);
                etAddress.setEnabled(false);
                etPincode.setEnabled(false);
                etCity.setEnabled(false);
                etState.setEnabled(false);
                etCountry.setEnabled(false);
                etMail.setEnabled(false);

                etName.setText(mPreference.getShipperName());
                etName.setTextColor(Color.BLACK);
                etTelephone.setText(mPreference.getShipperPhone());
                etTelephone.setTextColor(Color.BLACK);
                etAddress.setText(mPreference.getShipperAddress());
                etAddress.setTextColor(Color.BLACK);
                etPincode.setText(mPreference.getShipperPincode());
                etPincode.setTextColor(Color.BLACK);
                etCity.setText(mPreference.getShipperCity());
                etCity.setTextColor(Color.BLACK);
                etState.setText(mPreference.getShipperState());
                etState.setTextColor(Color.BLACK);
                etCountry.setText(mPreference.getShipperCountry());
                etCountry.setTextColor(Color.BLACK);
                etMail.setTextColor(Color.BLACK);
                // A stored email of null or the literal text "null" shows as an empty field.
                if (mPreference.getShipperEmail() != null && !mPreference.getShipperEmail().equals("null"))
                    etMail.setText(mPreference.getShipperEmail());
                else
                    etMail.setText("");
                etCode.setText(mPreference.getShipperAccountCode());
                etCode.setTextColor(Color.BLACK);
            } else {
                etCode.setEnabled(true);
                etName.setEnabled(true);
                etTelephone.setEnabled(true);
                etAddress.setEnabled(true);
                etPincode.setEnabled(true);
                etCity.setEnabled(true);
                etState.setEnabled(true);
                etCountry.setEnabled(true);
                etMail.setEnabled(true);

                etName.setText(mPreference.getShipperName());
                etTelephone.setText(mPreference.getShipperPhone());
                etAddress.setText(mPreference.getShipperAddress());
                etPincode.setText(mPreference.getShipperPincode());
                etCity.setText(mPreference.getShipperCity());
                etState.setText(mPreference.getShipperState());
                etCountry.setText(mPreference.getShipperCountry());
                if (mPreference.getShipperEmail() != null && !mPreference.getShipperEmail().equals("null"))
                    etMail.setText(mPreference.getShipperEmail());
                else
                    etMail.setText("");
                // A non-empty launch code wins over the stored one: a launch code "A1" keeps "A1",
                // while a missing launch code leaves the field empty and the stored shipper code
                // is shown.
                if (etCode.getText().length() != 0) {
                    etCode.setText(strAccountCode);
                } else {
                    etCode.setText(mPreference.getShipperAccountCode());
                }
                if (etCode.getText().length() != 0) {
                    etCode.setText(strAccountCode);
                } else {
                    etCode.setText(mPreference.getShipperAccountCode());
                }
            }
        }

        // Consignee role, mirroring the shipper branch but reading the consignee preferences.
        if (!bIsShipper && bIsConsignee) {
            if (bDisableFields) {
                etCode.setEnabled(false);
                etName.setEnabled(false);
                etTelephone.setEnabled(false);
                etAddress.setEnabled(false);
                etPincode.setEnabled(false);
                etCity.setEnabled(false);
                etState.setEnabled(false);
                etCountry.setEnabled(false);
                etMail.setEnabled(false);

                etName.setText(mPreference.getConsigneeName());
                etName.setTextColor(Color.BLACK);
                etTelephone.setText(mPreference.getConsigneePhone());
                etTelephone.setTextColor(Color.BLACK);
                etAddress.setText(mPreference.getConsigneeAddress());
                etAddress.setTextColor(Color.BLACK);
                etPincode.setText(mPreference.getConsigneePincode());
                etPincode.setTextColor(Color.BLACK);
                etCity.setText(mPreference.getConsigneeCity());
                etCity.setTextColor(Color.BLACK);
                etState.setText(mPreference.getConsigneeState());
                etState.setTextColor(Color.BLACK);
                etCountry.setText(mPreference.getConsigneeCountry());
                etCountry.setTextColor(Color.BLACK);
                etMail.setTextColor(Color.BLACK);
                if (mPreference.getConsigneeEmail() != null && !mPreference.getConsigneeEmail().equals("null"))
                    etMail.setText(mPreference.getConsigneeEmail());
                else
                    etMail.setText("");
                etCode.setText(mPreference.getConsigneeAccountCode());
                etCode.setTextColor(Color.BLACK);
            } else {
                etCode.setEnabled(true);
                etName.setEnabled(true);
                etTelephone.setEnabled(true);
                etAddress.setEnabled(true);
                etPincode.setEnabled(true);
                etCity.setEnabled(true);
                etState.setEnabled(true);
                etCountry.setEnabled(true);
                etMail.setEnabled(true);

                // Unlike the shipper branch, each editable field checks for a null preference
                // value and shows an empty field instead.
                if (mPreference.getConsigneeName() != null)
                    etName.setText(mPreference.getConsigneeName());
                else
                    etName.setText("");
                if (mPreference.getConsigneePhone() != null)
                    etTelephone.setText(mPreference.getConsigneePhone());
                else
                    etTelephone.setText("");
                if (mPreference.getConsigneeAddress() != null)
                    etAddress.setText(mPreference.getConsigneeAddress());
                else
                    etAddress.setText("");
                if (mPreference.getConsigneePincode() != null)
                    etPincode.setText(mPreference.getConsigneePincode());
                else
                    etPincode.setText("");
                if (mPreference.getConsigneeCity() != null)
                    etCity.setText(mPreference.getConsigneeCity());
                else
                    etCity.setText("");
                if (mPreference.getConsigneeState() != null)
                    etState.setText(mPreference.getConsigneeState());
                else
                    etState.setText("");
                if (mPreference.getConsigneeCountry() != null)
                    etCountry.setText(mPreference.getConsigneeCountry());
                else
                    etCountry.setText("");
                if (mPreference.getConsigneeEmail() != null && !mPreference.getConsigneeEmail().equals("null"))
                    etMail.setText(mPreference.getConsigneeEmail());
                else
                    etMail.setText("");
                // Same rule as for the shipper: a non-empty launch code is kept, otherwise the
                // stored consignee code is shown.
                if (etCode.getText().length() != 0) {
                    etCode.setText(strAccountCode);
                } else {
                    etCode.setText(mPreference.getConsigneeAccountCode());
                }
            }
        }

        // Attached only after prefill, so the setText calls above, including one that leaves the
        // account code empty, do not trigger the clearing of the other fields.
        etCode.addTextChangedListener(new AccountCodeWatcher(this));


        // Save and cancel each set a result and finish the activity.
        btnSave.setOnClickListener(new SaveClickListener(this));

        btnCancel.setOnClickListener(new ShipperCancelClickListener(this));


        if (mPreference.getFlightDate() != null)
            etDateShipperConsignee.setText(mPreference.getFlightDate());
        // The stored date format serves both the initial date text and the text DateSetListener
        // writes.
        final String myFormat = mPreference.getDateFormat();
        // One calendar is shared by the touch listener, which starts the picker from it, and the
        // date-set listener, which writes the picked day into it.
        final Calendar myCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String strDate = sdf.format(new Date());
        // A stored flight date takes precedence; without one the field shows today's date in the
        // stored format.
        if (mPreference.getFlightDate() != null)
            etDateShipperConsignee.setText(mPreference.getFlightDate());
        else
            etDateShipperConsignee.setText(strDate);

        final DatePickerDialog.OnDateSetListener date = new DateSetListener(this, myCalendar, myFormat);
        etDateShipperConsignee.setOnTouchListener(new DateTouchListener(this,date,myCalendar));
        // The start and end time fields use separate click listeners, each opening a 24-hour
        // picker at the current time.
        etTimeShipperConsignee.setOnClickListener(new FromTimeClickListener(this));
        etTimeShipperConsigneeTo.setOnClickListener(new ToTimeClickListener(this));
        chkDateTime.setOnCheckedChangeListener(new DateTimeToggleListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    /**
     * Writes the form back to the preferences of the current role only when isValueEdited is true;
     * the cancel listener clears it first so that cancelling stores nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isValueEdited) {
            if (bIsShipper && !bIsConsignee) {
                setShipperValues();
            }
            if (!bIsShipper && bIsConsignee) {
                setConsigneeValues();
            }
        }
    }

    /**
     * Shows the tapped entry of countryList in a toast and closes DialogCountry; both must have
     * been set up before a list item is clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(this, "Country Code :: " + countryList.get(position), Toast.LENGTH_SHORT).show();
        DialogCountry.dismiss();
    }

    /**
     * The settings item is consumed without any action; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called through CallbackManager with the chosen country; the text is also turned black,
     * matching the prefilled read-only fields.
     */
    @Override
    public void onUpdateCountryListener(String strValue) {
        etCountry.setText(strValue);
        etCountry.setTextColor(Color.BLACK);
    }


}
