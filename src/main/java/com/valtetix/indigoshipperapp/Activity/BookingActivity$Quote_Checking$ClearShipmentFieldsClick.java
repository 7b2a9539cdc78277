/*
 * A dialog button listener that, when tapped, clears the pieces, gross weight, destination, flight
 * number and chargeable weight fields of the BookingActivity held by the given Quote_Checking, and
 * resets the flight date to today.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

class BookingActivity$Quote_Checking$ClearShipmentFieldsClick implements DialogInterface.OnClickListener {
    private BookingActivity$Quote_Checking quoteChecking;
    private String strDateFormat;

    BookingActivity$Quote_Checking$ClearShipmentFieldsClick(BookingActivity$Quote_Checking quoteChecking, String str) {
        this.quoteChecking = quoteChecking;
        this.strDateFormat = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.quoteChecking.activity.edtPcs.setText("");
        this.quoteChecking.activity.edtGrossWt.setText("");
        this.quoteChecking.activity.edtDest.setText("");
        this.quoteChecking.activity.edtFlightNum.setText("");
        this.quoteChecking.activity.edtChargableWt.setText("");
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, and a null one
        // throws NullPointerException.
        SimpleDateFormat fd1 = new SimpleDateFormat(this.strDateFormat);
        this.quoteChecking.activity.edtFlightDate.setText(fd1.format(new Date()));
    }
}
