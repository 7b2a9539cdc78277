/*
 * Holds one flight schedule entry in two overlapping sets of fields. The first set is bound by
 * @SerializedName and @Expose to JSON keys such as STATUS and FltNumber, and each of its fields
 * has a getter and a setter. The second set, from schedSta onward, has no annotations. Gson's
 * default mapping still uses those fields under their own names, but a Gson instance that keeps
 * only exposed fields skips them. Most fields in the second set have a setter but no getter.
 */
package com.valtetix.indigoshipperapp.model;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSchedule {

    /**
     * The JSON key is the uppercase STATUS while the field is sTATUS. Renaming the field keeps
     * parsing intact, but changing the annotation value breaks it.
     */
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
    @SerializedName("DeptTime")
    @Expose
    private String deptTime;
    @SerializedName("ArrTime")
    @Expose
    private String arrTime;
    @SerializedName("FltDate")
    @Expose
    private String fltDate;
    /**
     * scheduleID and legSequence are boxed Integers, so a key missing from the JSON leaves them
     * null. Unboxing that null into an int throws NullPointerException.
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

    /**
     * The fields from here down lack annotations. Those without getters, from schedSta through
     * shcList, can be read back only through reflection, such as Gson serialization.
     */
    private String schedSta;
    private String schedStd;
    private String acType;
    private String fltFrom;
    private String fltTo;
    private String departDateTime;
    private String reason;
    /**
     * pieces is a primitive int, so it reads 0 rather than null when never set, unlike the boxed
     * Integers above.
     */
    private int pieces;
    /**
     * flightNumber is separate from the annotated fltNumber. Each setter updates only its own
     * field, so the two can hold different values.
     */
    private String flightNumber;
    /**
     * carrierWeight, availableWeight and availablePC are kept as strings, and nothing here parses
     * or compares them as numbers.
     */
    private String carrierWeight;
    private String availableWeight;
    private String availablePC;
    private String compatibleULDs;
    private ArrayList<ShcData> shcList;

    public void setSchedSta(String schedSta) {
        this.schedSta = schedSta;
    }

    public void setSchedStd(String schedStd) {
        this.schedStd = schedStd;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public void setFltFrom(String fltFrom) {
        this.fltFrom = fltFrom;
    }

    public void setFltTo(String fltTo) {
        this.fltTo = fltTo;
    }

    public void setDepartDateTime(String departDateTime) {
        this.departDateTime = departDateTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * Writes only flightNumber. getFltNumber still returns whatever the JSON or setFltNumber
     * supplied.
     */
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getCarrierWeight() {
        return carrierWeight;
    }

    public void setCarrierWeight(String carrierWeight) {
        this.carrierWeight = carrierWeight;
    }

    public void setAvailableWeight(String availableWeight) {
        this.availableWeight = availableWeight;
    }

    public void setAvailablePC(String availablePC) {
        this.availablePC = availablePC;
    }

    public void setCompatibleULDs(String compatibleULDs) {
        this.compatibleULDs = compatibleULDs;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setShcList(ArrayList<ShcData> shcList) {
        this.shcList = shcList;
    }
}
