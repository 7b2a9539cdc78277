/*
 * Turns error codes found in a server reply into user-facing text, and detects replies that carry
 * a token or session error.
 */
package com.valtetix.indigoshipperapp.model;

import android.content.Context;

import org.json.JSONObject;

public class AllErrors {

    /**
     * Tests substrings in a fixed order, so a string holding several codes gets the message of the
     * first branch that matches. A null error throws NullPointerException.
     */
    public String GotError(String error) {
        if (error.contains("INVALID_OR_EXPIRED_SESSION")) {
            return "Invalid User ID/ Password";
        } else if (error.contains("UNKNOWN_ERROR")) {
            return "An error occurred while performing this operation. Please try again after sometime.";
        } else if (error.contains("INVALID_OR_EXPIRED_TOKEN")) {
            return "Session expired.Please login again.";
        } else if (error.contains("CLIENT_AUTH_FAILED")) {
            return "Client Authorization Failed";
        } else {
            // The literal string "false" means no known code matched, so callers must compare
            // against that text rather than null.
            return "false";
        }
    }

    /**
     * True when a reply carries a token or session error instead of a result.
     */
    public boolean checkJsonTokenError(Context context, JSONObject json) {
        // String.valueOf turns a null json into "null", which matches none of the markers, so the
        // result is false.
        String text = String.valueOf(json);
        return text.contains("INVALID_OR_EXPIRED_TOKEN") || text.contains("INVALID_OR_EXPIRED_SESSION")
                || text.contains("INCOMPLETE_DETAILS_FOR_TOKEN") || text.contains("CLIENT_AUTH_FAILED")
                || text.contains("Session expired. Please login again.");
    }
}
