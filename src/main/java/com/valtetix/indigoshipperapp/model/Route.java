/*
 * Gson mapping for one flight leg, the element type of Table's Routes list. Each field's
 * @SerializedName gives its JSON key. @Expose marks the field for a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation. Getters and setters read and write the fields with no
 * conversion.
 */
package com.valtetix.indigoshipperapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Route {

    @SerializedName("FltNumber")
    @Expose
    private String fltNumber;

    @SerializedName("FltOrigin")
    @Expose
    private String fltOrigin;

    @SerializedName("FltDate")
    @Expose
    private String fltDate;
    @SerializedName("LTID")
    @Expose
    private String lTID;

    /**
     * setLTID and setlTID both write lTID, and getLTID and getlTID both read it, so the two
     * spellings can be used interchangeably.
     */
    public void setLTID(String lTID) {
        this.lTID = lTID;
    }


    @SerializedName("EquipmentNo")
    @Expose
    private String equipmentNo;

    @SerializedName("FltDestination")
    @Expose
    private String fltDestination;

    @SerializedName("DeptTime")
    @Expose
    private String deptTime;

    @SerializedName("ArrTime")
    @Expose
    private String arrTime;

    /**
     * On a leg, halts is a String, while the route-level Halts in Table is an Integer.
     */
    @SerializedName("halts")
    @Expose
    private String halts;

    /**
     * ScheduleID is a String here but an Integer in ScheduleData.
     */
    @SerializedName("ScheduleID")
    @Expose
    private String ScheduleID;

    public String getlTID() {
        return lTID;
    }

    public void setlTID(String lTID) {
        this.lTID = lTID;
    }

    /**
     * Defaults to false. The class has a no-argument constructor, so Gson runs this initializer
     * and the value stays false when the isBooking key is absent.
     */
    @SerializedName("isBooking")
    @Expose
    private boolean isBooking = false;

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String ScheduleID) {
        this.ScheduleID = ScheduleID;
    }

    public boolean isBooking() {
        return isBooking;
    }

    /**
     * The setter is named setBooking to pair with isBooking(); the JSON key comes from the
     * annotation, not from these method names.
     */
    public void setBooking(boolean isBooking) {
        this.isBooking = isBooking;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public String getFltDate() {
        return fltDate;
    }
    public String getLTID() {
        return lTID;
    }


    public void setFltDate(String fltDate) {
        this.fltDate = fltDate;
    }

    public String getFltDestination() {
        return fltDestination;
    }

    public void setFltDestination(String fltDestination) {
        this.fltDestination = fltDestination;
    }

    public String getFltNumber() {
        return fltNumber;
    }

    public void setFltNumber(String fltNumber) {
        this.fltNumber = fltNumber;
    }

    public String getFltOrigin() {
        return fltOrigin;
    }

    public void setFltOrigin(String fltOrigin) {
        this.fltOrigin = fltOrigin;
    }

    public String getHalts() {
        return halts;
    }

    public void setHalts(String halts) {
        this.halts = halts;
    }
}
