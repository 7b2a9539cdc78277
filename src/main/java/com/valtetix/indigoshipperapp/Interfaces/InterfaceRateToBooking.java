/*
 * Callback with the same nine string values as InterfaceRateListner;
 * CallbackManager.senduickQuoteDataToBooking invokes it.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceRateToBooking {

    void setRateData(String ratePerKg, String totalBookingRate, String fuelRate, String finesurcharge, String destinationFCFS,
                     String originFCFS, String origin, String destination, String pickupdate);
}
