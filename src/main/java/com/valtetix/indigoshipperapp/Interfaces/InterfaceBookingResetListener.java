/*
 * Callback contract whose single method is invoked by
 * CallbackManager.sendBookingToBookResetCallback.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceBookingResetListener {
    public void setBookingFragmentToBook();
}
