/*
 * Shared string tags, each equal to its own constant name, kept in one place so every user spells
 * them the same way.
 */
package com.valtetix.indigoshipperapp.Other;

public class ConstantIntents {
    /**************** Intent Tag ******************/

    public static final String SHIPPER="SHIPPER";
    public static final String CONSIGNEE="CONSIGNEE";
    public static final String POSITION_COUNTRY="POSITION_COUNTRY";
    public static final String FLIGHT_ACTIVITY="FLIGHT_ACTIVITY";
}
