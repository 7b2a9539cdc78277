package com.valtetix.indigoshipperapp.Other;

/**
 * Told by the fingerprint screen (through CallbackManager.sendFingerCallback) that a finger was
 * recognised.
 */
public interface InterfaceUpdateFinerPrint {
    void onUpdateFingerSucces(String retStatus);
}
