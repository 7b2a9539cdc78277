/*
 * Holds one flight leg as editable strings, together with the schedule entries fetched for it and
 * the choice made among them. objectSchedule holds the DataSchedule entries, FltNoSelected, FltNo
 * and FltNoPos record a chosen flight, and two AutoCompleteTextView references tie the object to
 * on-screen fields. No method checks that FltNoPos is a valid index into objectSchedule or matches
 * FltNoSelected, so callers set them together.
 */
package com.valtetix.indigoshipperapp.model;

import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class FlightRoute {
    /**
     * Origin, Destination, Pcs, Wt and ChWt start as empty strings, but the constructor always
     * overwrites them with whatever is passed, null included.
     */
    private String Origin = "", Destination = "", PType, PCode, FltDate, Pcs = "", Wt = "", ChWt = "", AllotmentCode;
    private boolean isBtnDelete, isBtnPlus;
    /**
     * Starts as an empty list, so getObjectSchedule returns a non-null list unless
     * setObjectSchedule has been given null.
     */
    private List<DataSchedule> objectSchedule = new ArrayList<DataSchedule>();
    private String FltNoSelected = "";
    private String FltNo;
    private int FltNoPos;
    /**
     * A View keeps a reference to its Context, so while this object stays reachable, those views
     * and their Context stay reachable too.
     */
    private AutoCompleteTextView mOriginAuto, mDestnAuto;

    /**
     * Takes fltNoSelected but not FltNo or FltNoPos, which stay null and 0. isBtnDelete stays
     * false.
     */
    public FlightRoute(String origin, String destination, String PType, String PCode, String fltDate, String fltNoSelected, String allotmentCode, String pcs, String wt, String chWt, boolean isBtnPlus) {
        this.Origin = origin;
        this.Destination = destination;
        this.PType = PType;
        this.PCode = PCode;
        this.FltDate = fltDate;
        this.FltNoSelected = fltNoSelected;
        this.AllotmentCode = allotmentCode;
        this.Pcs = pcs;
        this.Wt = wt;
        this.ChWt = chWt;
        this.isBtnPlus = isBtnPlus;
    }

    public String getAllotmentCode() {
        return AllotmentCode;
    }

    public String getChWt() {
        return ChWt;
    }

    public String getDestination() {
        return Destination;
    }

    public String getFltDate() {
        return FltDate;
    }

    public String getFltNo() {
        return FltNo;
    }

    /**
     * Returns 0 until setFltNoPos is called, which reads the same as having chosen the first
     * schedule entry.
     */
    public int getFltNoPos() {
        return FltNoPos;
    }

    public String getFltNoSelected() {
        return FltNoSelected;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this object's
     * schedule.
     */
    public List<DataSchedule> getObjectSchedule() {
        return objectSchedule;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPCode() {
        return PCode;
    }

    public String getPType() {
        return PType;
    }

    public String getPcs() {
        return Pcs;
    }

    public String getWt() {
        return Wt;
    }

    public boolean isBtnDelete() {
        return isBtnDelete;
    }

    public boolean isBtnPlus() {
        return isBtnPlus;
    }

    public void setAllotmentCode(String allotmentCode) {
        AllotmentCode = allotmentCode;
    }

    public void setBtnDelete(boolean btnDelete) {
        isBtnDelete = btnDelete;
    }

    public void setBtnPlus(boolean btnPlus) {
        isBtnPlus = btnPlus;
    }

    public void setChWt(String chWt) {
        ChWt = chWt;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setFltDate(String fltDate) {
        FltDate = fltDate;
    }

    public void setFltNo(String fltNo) {
        FltNo = fltNo;
    }

    public void setFltNoPos(int fltNoPos) {
        FltNoPos = fltNoPos;
    }

    public void setFltNoSelected(String fltNoSelected) {
        FltNoSelected = fltNoSelected;
    }

    /**
     * Replaces the list by reference, so the caller and this object share one list afterwards.
     */
    public void setObjectSchedule(List<DataSchedule> objectSchedule) {
        this.objectSchedule = objectSchedule;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPCode(String PCode) {
        this.PCode = PCode;
    }

    public void setPType(String PType) {
        this.PType = PType;
    }

    public void setPcs(String pcs) {
        Pcs = pcs;
    }

    public void setWt(String wt) {
        Wt = wt;
    }

    public AutoCompleteTextView getmDestnAuto() {
        return mDestnAuto;
    }

    public void setmDestnAuto(AutoCompleteTextView mDestnAuto) {
        this.mDestnAuto = mDestnAuto;
    }

    public AutoCompleteTextView getmOriginAuto() {
        return mOriginAuto;
    }

    public void setmOriginAuto(AutoCompleteTextView mOriginAuto) {
        this.mOriginAuto = mOriginAuto;
    }
}
