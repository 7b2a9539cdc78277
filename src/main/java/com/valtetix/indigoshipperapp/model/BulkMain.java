/*
 * Holds one entry of length, width, height, piece count and weight as unparsed strings, plus three
 * boolean flags read and written through is/set pairs. No method computes anything from the stored
 * values.
 */
package com.valtetix.indigoshipperapp.model;

public class BulkMain {
    private String length, width, height, Pcs, Wt;

    private boolean isBtnDelete;
    private boolean isbtnPlus;
    private boolean ischecked = false;

    /**
     * Sets ischecked and isbtnPlus but not isBtnDelete, which stays false until setBtnDelete is
     * called. The field initializer on ischecked is always overwritten here.
     */
    public BulkMain(String length, String width, String height, String pcs, String wt, boolean ischecked, boolean isbtnPlus) {
        this.length = length;
        this.width = width;
        this.height = height;
        this.Pcs = pcs;
        this.Wt = wt;
        this.ischecked = ischecked;
        this.isbtnPlus = isbtnPlus;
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
     * isBtnPlus and setBtnPlus use the field isbtnPlus, whose lowercase b differs from the
     * accessor names, so a search for the field must use that spelling.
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

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWt(String wt) {
        Wt = wt;
    }
}
