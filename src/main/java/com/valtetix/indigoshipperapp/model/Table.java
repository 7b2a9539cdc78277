/*
 * Gson mapping for one route option: the Routes list of Route legs, plus the route-level ID,
 * duration, origin, destination, STD, STA and halt count. Each @SerializedName gives the JSON key,
 * and the accessors store and return values unchanged.
 */
package com.valtetix.indigoshipperapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Table {

    /**
     * Explicitly null, so getRoutes returns null when the JSON has no Routes key; check for null
     * before iterating.
     */
    @SerializedName("Routes")
    @Expose
    private List<Route> routes = null;

    /**
     * RouteId, RouteDuration and Halts are boxed Integers that are null when their keys are
     * absent, so unboxing them to int can throw.
     */
    @SerializedName("RouteId")
    @Expose
    private Integer routeId;

    @SerializedName("RouteDuration")
    @Expose
    private Integer routeDuration;

    @SerializedName("RouteFltOrigin")
    @Expose
    private String routeFltOrigin;

    @SerializedName("RouteFltDestination")
    @Expose
    private String routeFltDestination;

    /**
     * STD and STA are kept as the text received; nothing here parses them into times.
     */
    @SerializedName("RouteSTD")
    @Expose
    private String routeSTD;

    @SerializedName("RouteSTA")
    @Expose
    private String routeSTA;

    @SerializedName("Halts")
    @Expose
    private Integer halts;

    /**
     * Returns the stored list itself, so changes made through it change this Table.
     */
    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getRouteDuration() {
        return routeDuration;
    }

    public void setRouteDuration(Integer routeDuration) {
        this.routeDuration = routeDuration;
    }

    public String getRouteFltOrigin() {
        return routeFltOrigin;
    }

    public void setRouteFltOrigin(String routeFltOrigin) {
        this.routeFltOrigin = routeFltOrigin;
    }

    public String getRouteFltDestination() {
        return routeFltDestination;
    }

    public void setRouteFltDestination(String routeFltDestination) {
        this.routeFltDestination = routeFltDestination;
    }

    public String getRouteSTD() {
        return routeSTD;
    }

    public void setRouteSTD(String routeSTD) {
        this.routeSTD = routeSTD;
    }

    public String getRouteSTA() {
        return routeSTA;
    }

    public void setRouteSTA(String routeSTA) {
        this.routeSTA = routeSTA;
    }

    public Integer getHalts() {
        return halts;
    }

    public void setHalts(Integer halts) {
        this.halts = halts;
    }

}
