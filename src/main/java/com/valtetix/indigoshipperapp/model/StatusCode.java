/*
 * Wraps one status code string, which is null until setStatusCode is called.
 */
package com.valtetix.indigoshipperapp.model;

public class StatusCode {

    private String StatusCode ;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
