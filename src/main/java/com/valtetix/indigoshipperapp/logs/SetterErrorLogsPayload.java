/*
 * Holds the six fields of an error-log record as a plain bean that Gson can map to and from JSON.
 * Each private field is bound by @SerializedName to a JSON key spelled the same, and marked
 * @Expose, so a Gson instance that keeps only exposed fields still includes all six. Getters and
 * setters only read and write the fields. Nothing is checked, and any field never set stays null
 * and is left out by Gson's default null handling.
 */
package com.valtetix.indigoshipperapp.logs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterErrorLogsPayload {

    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("appPlatform")
    @Expose
    private String appPlatform;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("screenName")
    @Expose
    private String screenName;
    @SerializedName("username")
    @Expose
    private String username;


    public String getAppName() {
        return appName;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUsername() {
        return username;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
