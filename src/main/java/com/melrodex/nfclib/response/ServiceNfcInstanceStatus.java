package com.melrodex.nfclib.response;

import json.JsonName;

public enum ServiceNfcInstanceStatus {

    @JsonName("2000")
    INSTALLED(2000),
    @JsonName("2001")
    PERSONALIZED(2001),
    @JsonName("2002")
    ACTIVE(2002),
    @JsonName("2003")
    TERMINATED(2003),
    @JsonName("2004")
    SERVICE_DEPLOYMENT_ENROLLED(2004),
    @JsonName("2005")
    DEPLOYEMENT_IN_PROGRESS(2005),
    @JsonName("2006")
    DELETING(2006),
    @JsonName("2007")
    RETRY_INSTALL(2007),
    @JsonName("2008")
    STOLEN(2008),
    @JsonName("2009")
    LOST(2009),
    @JsonName("2010")
    LOST_OR_STOLEN(2010),
    @JsonName("2011")
    CREATED(2011),
    @JsonName("2012")
    DELETED(2012),
    @JsonName("2013")
    DELETING_FOR_UPGRADE(2013),
    @JsonName("2014")
    RETRY_DELETE(2014),
    @JsonName("4000")
    NOT_DEPLOYED(4000),
    @JsonName("4001")
    INCOMPLETE_DEPLOYMENT(4001),
    @JsonName("4002")
    SUSPENDED(4002),
    @JsonName("4003")
    MULTIPLE_ACTIVE_INSTANCES(4003),
    @JsonName("4004")
    INCOMPLETE_TERMINATE(4004);

    private int code;

    ServiceNfcInstanceStatus(int code) {
        this.code = code;
    }

    /**
     * Compares through getCode(). An unknown code, including one in a gap such as 2015 or 3000,
     * returns null.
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
