/*
 * Names the states a service NFC instance can report. Gson reads each state from its JSON name,
 * which is the code written as a string, while fromCode looks a state up by the int field. A
 * constant's @SerializedName and its constructor argument must therefore carry the same number.
 */
package com.melrodex.nfclib.response;

import com.google.gson.annotations.SerializedName;

public enum ServiceNfcInstanceStatus {

    /**
     * Two ranges are used, 2000 to 2014 and 4000 to 4005, so fromCode(2015) returns null.
     */
    @SerializedName("2000")
    INSTALLED(2000),
    @SerializedName("2001")
    PERSONALIZED(2001),
    @SerializedName("2002")
    ACTIVE(2002),
    @SerializedName("2003")
    TERMINATED(2003),
    @SerializedName("2004")
    SERVICE_DEPLOYMENT_ENROLLED(2004),
    @SerializedName("2005")
    DEPLOYEMENT_IN_PROGRESS(2005),
    @SerializedName("2006")
    DELETING(2006),
    @SerializedName("2007")
    RETRY_INSTALL(2007),
    @SerializedName("2008")
    STOLEN(2008),
    @SerializedName("2009")
    LOST(2009),
    @SerializedName("2010")
    LOST_OR_STOLEN(2010),
    @SerializedName("2011")
    CREATED(2011),
    @SerializedName("2012")
    DELETED(2012),
    @SerializedName("2013")
    DELETING_FOR_UPGRADE(2013),
    @SerializedName("2014")
    RETRY_DELETE(2014),
    @SerializedName("4000")
    NOT_DEPLOYED(4000),
    @SerializedName("4001")
    INCOMPLETE_DEPLOYMENT(4001),
    @SerializedName("4002")
    SUSPENDED(4002),
    @SerializedName("4003")
    MULTIPLE_ACTIVE_INSTANCES(4003),
    @SerializedName("4004")
    INCOMPLETE_TERMINATE(4004),
    @SerializedName("4005")
    NO_INSTANCE(4005);

    private int code;

    ServiceNfcInstanceStatus(int code) {
        this.code = code;
    }

    /**
     * Linear scan through getCode; it returns null for unknown codes, so callers must handle a
     * missing state.
     */
    public static ServiceNfcInstanceStatus fromCode(int code) {
        for (ServiceNfcInstanceStatus state : ServiceNfcInstanceStatus.values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
