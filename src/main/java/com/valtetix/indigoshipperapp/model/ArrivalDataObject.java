/*
 * Holds one arrival entry as a mutable bean of string fields with plain getters and setters. The
 * numbers it stores are not parsed or validated.
 */
package com.valtetix.indigoshipperapp.model;

public class ArrivalDataObject {
    /**
     * AwbNo, FltDate, Origin, FltNo, Pcs, Wt and commodity have no initializer, so their getters
     * return null until the matching setter runs.
     */
    private String AwbNo, FltDate, Origin, FltNo, Pcs, AccPcs, Wt, AccWt, commodity;
    /**
     * ULDNumber starts as an empty string, so getULDNumber returns "" rather than null when no ULD
     * is set.
     */
    private String ULDNumber = "";


    /**
     * Only the two accepted values are initialized here, so getAccPcs and getAccWt return ""
     * rather than null before their setters run.
     */
    public ArrivalDataObject() {
        this.AccPcs = "";
        this.AccWt = "";
    }

    public String getAccPcs() {
        return AccPcs;
    }

    public String getAccWt() {
        return AccWt;
    }

    public String getAwbNo() {
        return AwbNo;
    }

    public String getCommodity() {
        return commodity;
    }

    public String getFltDate() {
        return FltDate;
    }

    public String getFltNo() {
        return FltNo;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPcs() {
        return Pcs;
    }

    public String getULDNumber() {
        return ULDNumber;
    }

    public String getWt() {
        return Wt;
    }

    public void setAccPcs(String accPcs) {
        AccPcs = accPcs;
    }

    public void setAccWt(String accWt) {
        AccWt = accWt;
    }

    public void setAwbNo(String awbNo) {
        AwbNo = awbNo;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public void setFltDate(String fltDate) {
        FltDate = fltDate;
    }

    public void setFltNo(String fltNo) {
        FltNo = fltNo;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPcs(String pcs) {
        Pcs = pcs;
    }

    public void setULDNumber(String ULDNumber) {
        this.ULDNumber = ULDNumber;
    }

    public void setWt(String wt) {
        Wt = wt;
    }
}
