/*
 * Callback contract whose single method is invoked by CallbackManager.sendTrackListCallback.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceFinishTrackListListener
{
    public void clearActivity();
}
