/*
 * Callback pair for the ok and cancel outcomes, invoked by CallbackManager's two version-update
 * send methods.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceVersionUpdateListener {

    void versionUpdateOkListener();
    void versionUpdateCancelListener();
}
