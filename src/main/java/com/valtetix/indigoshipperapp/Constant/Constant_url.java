/*
 * Holds two public base web service URLs, each ending in a slash.
 */
package com.valtetix.indigoshipperapp.Constant;

public class Constant_url {

    public static final String Constant_URL = "https://shipperservice.example/SKMobilityWS.asmx/";
    public static final String Constant_URL_WH = "http://shipperservice.example/SKMobilityWarehouseWS.asmx/";

}
