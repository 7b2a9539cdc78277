/*
 * Callback receiving a country string from CallbackManager.sendShipperCountryCallback.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceUpdateShipperCountry {
    public void onUpdateCountryListener(String country);

}
