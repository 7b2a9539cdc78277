/*
 * Callback set passing origin, destination, shcCode and currency code values, each as a plain
 * string.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceOrigin {

    public void sendOrigin(String orgCode);
    public void sendDestination(String  destCode);
    public void sendSHC(String shcCode);
    public void setCurrency(String orgCurrencyCode);
}
