/*
 * Callback contract whose single method is invoked by CallbackManager.sendFinishWeeklyActivity.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceFinishWeeklyActivity {

    void finishActivity();
}
