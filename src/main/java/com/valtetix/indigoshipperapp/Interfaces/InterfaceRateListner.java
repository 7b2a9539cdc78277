/*
 * Callback taking nine strings (rates, surcharges, origin, destination, pickup date);
 * CallbackManager.sendQuickQuoteDataCallback invokes it.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceRateListner {

    public void setRatedatatoBookingFragment(String ratePerKg, String totalBookingRate, String fuelRate, String finesurcharge, String destinationFCFS, String originFCFS, String origin, String destination, String pickupdate);

}
