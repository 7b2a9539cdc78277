/*
 * Callback with no arguments, invoked by CallbackManager.sendUpdateDataToListCall.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceUpdateListDataListener
{
    public void updateDataToList();
}
