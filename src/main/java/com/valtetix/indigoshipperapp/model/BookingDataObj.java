/*
 * Holds booking fields. Most start as empty strings, but FltNo, FltDate, ShcCode, CommCode and
 * CommDesc start as null. The class has no accessors.
 */
package com.valtetix.indigoshipperapp.model;

public class BookingDataObj {
    private String AwbNo, Origin, Destn, FltNo, FltDate, Pcs, Wt;
    private String AgentCode, ShipperCode, ShipperName, ConsigneeCode, ConsigneeName, ShcCode, CommCode, CommDesc;

    public BookingDataObj() {
        this.AwbNo = "";
        this.Origin = "";
        this.Destn = "";
        this.Pcs = "";
        this.Wt = "";
        this.ShipperName = "";
        this.ConsigneeCode = "";
        this.ConsigneeName = "";
        this.AgentCode = "";
        this.ShipperCode = "";
    }
}
