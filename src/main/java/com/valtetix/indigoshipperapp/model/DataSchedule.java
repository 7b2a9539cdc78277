package com.valtetix.indigoshipperapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSchedule {

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("FltNumber")
    @Expose
    private String fltNumber;
    @SerializedName("FltOrigin")
    @Expose
    private String fltOrigin;
    @SerializedName("FltDestination")
    @Expose
    private String fltDestination;
    /**
     * DeptTime and ArrTime are kept apart from DepDateTime and ArrDateTime. All four stay raw
     * strings and are never parsed here.
     */
    @SerializedName("DeptTime")
    @Expose
    private String deptTime;
    @SerializedName("ArrTime")
    @Expose
    private String arrTime;
    /**
     * No date format is enforced on this string.
     */
    @SerializedName("FltDate")
    @Expose
    private String fltDate;
    /**
     * ScheduleID and LegSequence are boxed Integer, so a missing key leaves null rather than 0.
     * Unboxing that null into an int throws.
     */
    @SerializedName("ScheduleID")
    @Expose
    private Integer scheduleID;
    @SerializedName("LegSequence")
    @Expose
    private Integer legSequence;
    @SerializedName("AirCraftType")
    @Expose
    private String airCraftType;
    @SerializedName("DepDateTime")
    @Expose
    private String depDateTime;
    @SerializedName("ArrDateTime")
    @Expose
    private String arrDateTime;

    public String getAirCraftType() {
        return airCraftType;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public String getFltDate() {
        return fltDate;
    }

    public String getFltDestination() {
        return fltDestination;
    }

    public String getFltNumber() {
        return fltNumber;
    }

    public String getFltOrigin() {
        return fltOrigin;
    }

    public Integer getLegSequence() {
        return legSequence;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public Integer getScheduleID() {
        return scheduleID;
    }

    public void setAirCraftType(String airCraftType) {
        this.airCraftType = airCraftType;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public void setDepDateTime(String depDateTime) {
        this.depDateTime = depDateTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public void setFltDate(String fltDate) {
        this.fltDate = fltDate;
    }

    public void setFltDestination(String fltDestination) {
        this.fltDestination = fltDestination;
    }

    public void setFltNumber(String fltNumber) {
        this.fltNumber = fltNumber;
    }

    public void setFltOrigin(String fltOrigin) {
        this.fltOrigin = fltOrigin;
    }

    public void setLegSequence(Integer legSequence) {
        this.legSequence = legSequence;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public void setScheduleID(Integer scheduleID) {
        this.scheduleID = scheduleID;
    }
}
