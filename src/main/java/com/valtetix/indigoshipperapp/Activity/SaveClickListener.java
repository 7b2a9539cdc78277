/*
 * Handles the save button: it copies each contact field into the activity's string fields, packs
 * them with flags into a result intent, stores them in the shipper or consignee preferences
 * according to the role flags, then returns RESULT_OK and finishes the activity. Date and time
 * extras are added only after DateSetListener has marked the date as changed.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SaveClickListener implements View.OnClickListener {

    private ShipperActivity activity;

    SaveClickListener(ShipperActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Each blank field becomes the placeholder "__": an empty pincode field yields strPincode
        // "__", and that value goes both into the extras and into the preferences below.
        activity.strName = (!activity.etName.getText().toString().equals("") && !activity.etName.getText().toString().equals(null) ? activity.etName.getText().toString() : "__");
        activity.strTelephone = (!activity.etTelephone.getText().toString().equals("") && !activity.etTelephone.getText().toString().equals(null) ? activity.etTelephone.getText().toString() : "__");
        activity.strAddress = (!activity.etAddress.getText().toString().equals("") && !activity.etAddress.getText().toString().equals(null) ? activity.etAddress.getText().toString() : "__");
        activity.strPincode = (!activity.etPincode.getText().toString().equals("") && !activity.etPincode.getText().toString().equals(null) ? activity.etPincode.getText().toString() : "__");
        activity.strCity = (!activity.etCity.getText().toString().equals("") && !activity.etCity.getText().toString().equals(null) ? activity.etCity.getText().toString() : "__");
        activity.strState = (!activity.etState.getText().toString().equals("") && !activity.etState.getText().toString().equals(null) ? activity.etState.getText().toString() : "__");
        activity.strCountry = (!activity.etCountry.getText().toString().equals("") && !activity.etCountry.getText().toString().equals(null) ? activity.etCountry.getText().toString() : "__");
        // The account code is taken from the edited field text here, not from the code passed in
        // the launching intent.
        activity.strAccountCode = (!activity.etCode.getText().toString().equals("") && !activity.etCode.getText().toString().equals(null) ? activity.etCode.getText().toString() : "__");
        activity.strEmail = (!activity.etMail.getText().toString().equals("") && !activity.etMail.getText().toString().equals(null) ? activity.etMail.getText().toString() : "__");
        final Intent returnIntent = new Intent();
        // "ok" is "ok" here and "cancel" in ShipperCancelClickListener, which returns the same
        // result code, so callers tell the two apart by this extra.
        returnIntent.putExtra("ok", "ok");
        returnIntent.putExtra("shipperName", activity.strName);
        returnIntent.putExtra("shipperTelephone", activity.strTelephone);
        returnIntent.putExtra("shipperAddress", activity.strAddress);
        returnIntent.putExtra("shipperPincode", activity.strPincode);
        returnIntent.putExtra("shipperCity", activity.strCity);
        returnIntent.putExtra("shipperState", activity.strState);
        returnIntent.putExtra("shipperCountry", activity.strCountry);
        // Receivers must use these key strings exactly as written, including their spelling and
        // capitalisation.
        returnIntent.putExtra("shipperAcountCode", activity.strAccountCode);
        returnIntent.putExtra("ShipperEmail", activity.strEmail);
        returnIntent.putExtra("IsEdited", true);
        // Sent in every case; it is "normal" unless a date was picked, in which case it is
        // "change".
        returnIntent.putExtra("timedatechange", activity.strIntentTimeDateChange);
        // Picking a time alone leaves the flag at "normal", so time values are returned only when
        // a date was also picked.
        if (activity.strIntentTimeDateChange.equals("change")) {
            returnIntent.putExtra("time", activity.etTimeShipperConsignee.getText().toString());
            returnIntent.putExtra("timeTo", activity.etTimeShipperConsigneeTo.getText().toString());
            returnIntent.putExtra("date", activity.etDateShipperConsignee.getText().toString());
        }
        // Exactly one role flag must be set for anything to be stored; with both or neither set,
        // the values are returned in the intent only.
        if (activity.bIsShipper==true && activity.bIsConsignee==false) {
            activity.mPreference.setShipperName(activity.strName);
            activity.mPreference.setShipperAddr(activity.strAddress);
            activity.mPreference.setShipperPhone(activity.strTelephone);
            activity.mPreference.setShipperPincode(activity.strPincode);
            activity.mPreference.setShipperCity(activity.strCity);
            activity.mPreference.setShipperState(activity.strState);
            activity.mPreference.setShipperCountry(activity.strCountry);
            activity.mPreference.setShipperEmail(activity.strEmail);
            activity.mPreference.setShipperAccountCode(activity.strAccountCode);
        }
        if (activity.bIsShipper== false && activity.bIsConsignee == true) {
            activity.mPreference.setConsigneeName(activity.strName);
            activity.mPreference.setConsigneePhone(activity.strTelephone);
            activity.mPreference.setConsigneeAddr(activity.strAddress);
            activity.mPreference.setConsigneePincode(activity.strPincode);
            activity.mPreference.setConsigneeCity(activity.strCity);
            activity.mPreference.setConsigneeState(activity.strState);
            activity.mPreference.setConsigneeCountry(activity.strCountry);
            activity.mPreference.setConsigneeAccountCode(activity.strAccountCode);
            activity.mPreference.setConsigneeEmail(activity.strEmail);
        }
        // The result is set before finish so that the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();

    }
}
