/*
 * Callback receiving a carrier code, origin, destination, a FlightRoute list and an int
 * routePosition, forwarded by CallbackManager.sendFltRouteDynamicCallBack.
 */
package com.valtetix.indigoshipperapp.Interfaces;

import com.valtetix.indigoshipperapp.model.FlightRoute;

import java.util.ArrayList;

public interface InterfaceFlightRouteDynamicListener {

    public void onFltRouteDynamicListener(String carrierCode, String origin, String destn, ArrayList<FlightRoute> routeList, int routePosition);
}
