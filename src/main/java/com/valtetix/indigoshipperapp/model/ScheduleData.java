/*
 * Gson mapping for one scheduled flight leg; ScheduleList holds these. ScheduleID and LegSequence
 * are boxed Integers and the other fields are strings. Each JSON key comes from @SerializedName
 * rather than the Java field name, and the accessors store and return values unchanged.
 */
package com.valtetix.indigoshipperapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleData {

    /**
     * Boxed, so a missing ScheduleID key leaves null, and assigning the getter's result to an int
     * then throws NullPointerException.
     */
    @SerializedName("ScheduleID")
    @Expose
    private Integer scheduleID;

    @SerializedName("FltOrigin")
    @Expose
    private String fltOrigin;

    @SerializedName("FltNumber")
    @Expose
    private String fltNumber;

    @SerializedName("FltDate")
    @Expose
    private String fltDate;

    @SerializedName("AirCraftType")
    @Expose
    private String airCraftType;

    /**
     * DeptTime and ArrTime are kept as the text received, not parsed into times.
     */
    @SerializedName("DeptTime")
    @Expose
    private String deptTime;

    @SerializedName("ArrTime")
    @Expose
    private String arrTime;

    /**
     * Also boxed, so it is null when LegSequence is absent from the JSON.
     */
    @SerializedName("LegSequence")
    @Expose
    private Integer legSequence;

    @SerializedName("FltDestination")
    @Expose
    private String fltDestination;

    /**
     * This is the only field with a non-null default. An absent key leaves "", but an explicit
     * JSON null still overwrites it with null, because Gson assigns whatever it reads to
     * non-primitive fields.
     */
    @SerializedName("ViaStations")
    @Expose
    private String ViaStations = "";

    public String getViaStations() {
        return ViaStations;
    }

    public void setViaStations(String viaStations) {
        ViaStations = viaStations;
    }

    public Integer getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(Integer scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getFltOrigin() {
        return fltOrigin;
    }

    public void setFltOrigin(String fltOrigin) {
        this.fltOrigin = fltOrigin;
    }

    public String getFltNumber() {
        return fltNumber;
    }

    public void setFltNumber(String fltNumber) {
        this.fltNumber = fltNumber;
    }

    public String getFltDate() {
        return fltDate;
    }

    public void setFltDate(String fltDate) {
        this.fltDate = fltDate;
    }

    public String getAirCraftType() {
        return airCraftType;
    }

    public void setAirCraftType(String airCraftType) {
        this.airCraftType = airCraftType;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public Integer getLegSequence() {
        return legSequence;
    }

    public void setLegSequence(Integer legSequence) {
        this.legSequence = legSequence;
    }

    public String getFltDestination() {
        return fltDestination;
    }

    public void setFltDestination(String fltDestination) {
        this.fltDestination = fltDestination;
    }

}
