/*
 * Callback receiving a Table of flight data and a pickup date string from
 * CallbackManager.sendFlightRouterCallBack.
 */
package com.valtetix.indigoshipperapp.Interfaces;

import com.valtetix.indigoshipperapp.model.Table;

public interface InterfaceFlightRouteListener {

    public void onFlightDataReceived(Table mObj,String pickUpDate);
}
