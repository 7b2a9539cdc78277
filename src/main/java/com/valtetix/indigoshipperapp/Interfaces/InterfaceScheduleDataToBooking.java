/*
 * Callback receiving a schedule date, carrier, flight number, origin and destination from
 * CallbackManager.sendScheduleDataToBooking.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceScheduleDataToBooking {
    void setScheduleData(String scheduleDateFormat,String carrierCode,String flightNumber,String origin, String destination);
}
