/*
 * Callback taking the same five schedule strings; CallbackManager.sendBookingFragSelectionCallback
 * invokes it.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceScheduleListClickListener {

    public void setBookingFragment(String scheduleDateFormat,String carrierCode,String flightNumber,String origin, String destination);
}
