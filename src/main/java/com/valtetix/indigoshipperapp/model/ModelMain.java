/*
 * Holds one entry of dimension, count, weight and ULD values as unparsed strings, along with three
 * boolean flags and a list of ObjUldData that starts empty. Callers read and write these through
 * plain accessors, and nothing here relates the strings to the list.
 */
package com.valtetix.indigoshipperapp.model;

import java.util.ArrayList;
import java.util.List;

public class ModelMain {
    private String length, width, height, Pcs, Wt, UldType, uldNumber, Slac;

    private boolean isBtnDelete;
    private boolean isbtnPlus;
    private boolean ischecked = false;
    private List<ObjUldData> objUldData = new ArrayList<ObjUldData>();

    /**
     * isBtnDelete is not a parameter and stays false. The ULDtype argument is stored in UldType,
     * and the field initializer on ischecked is always overwritten.
     */
    public ModelMain(String length, String width, String height, String pcs, String wt, boolean ischecked, boolean isbtnPlus, String ULDtype, String uldNumber, String slac) {
        this.length = length;
        this.width = width;
        this.height = height;
        this.Pcs = pcs;
        this.Wt = wt;
        this.ischecked = ischecked;
        this.isbtnPlus = isbtnPlus;
        this.UldType = ULDtype;
        this.uldNumber = uldNumber;
        this.Slac = slac;
    }

    public String getHeight() {
        return height;
    }

    public String getLength() {
        return length;
    }

    public String getPcs() {
        return Pcs;
    }

    public String getSlac() {
        return Slac;
    }

    /**
     * getULDType returns the objUldData list itself, while getUldType returns the UldType string;
     * the two names differ only in letter case. No setter replaces the list, so callers change it
     * through this returned reference.
     */
    public List<ObjUldData> getULDType() {
        return objUldData;
    }

    public String getUldNumber() {
        return uldNumber;
    }

    public String getUldType() {
        return UldType;
    }

    public String getWidth() {
        return width;
    }

    public String getWt() {
        return Wt;
    }

    public boolean isBtnDelete() {
        return isBtnDelete;
    }

    /**
     * Reads the field isbtnPlus, whose lowercase b differs from this accessor's name.
     */
    public boolean isBtnPlus() {
        return isbtnPlus;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setBtnDelete(boolean btnDelete) {
        isBtnDelete = btnDelete;
    }

    public void setBtnPlus(boolean btnPlus) {
        isbtnPlus = btnPlus;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPcs(String pcs) {
        Pcs = pcs;
    }

    public void setSlac(String slac) {
        Slac = slac;
    }

    public void setUldNumber(String uldNumber) {
        this.uldNumber = uldNumber;
    }

    public void setUldType(String uldType) {
        UldType = uldType;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWt(String wt) {
        Wt = wt;
    }
}
