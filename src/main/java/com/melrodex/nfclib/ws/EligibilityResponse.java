/*
 * Holds the eligibility body, which Gson fills by reflection; a field missing from the JSON keeps
 * its default of false, 0 or null.
 */
package com.melrodex.nfclib.ws;

/** The eligibility part of the platform's answer. */
public class EligibilityResponse {

    private boolean eligibility;
    private int errorCode;
    private String seType;

    public boolean isEligibility() {
        return eligibility;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSeType() {
        return seType;
    }
}
