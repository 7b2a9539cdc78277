/*
 * Wraps one ULD number string, which starts empty rather than null.
 */
package com.valtetix.indigoshipperapp.model;

public class ObjULDList {

    private String ULDNumber = "";

    public String getULDNumber() {
        return ULDNumber;
    }

    public void setULDNumber(String ULDNumber) {
        this.ULDNumber = ULDNumber;
    }
}
