/*
 * Callback receiving an shcCode and its details string from CallbackManager.sendshccodes.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceShcCodeListener {

    public void onshcResponseReceived(String shcCode, String shcDetails);
}
