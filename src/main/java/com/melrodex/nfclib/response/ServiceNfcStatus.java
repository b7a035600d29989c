package com.melrodex.nfclib.response;

import json.JsonName;

public enum ServiceNfcStatus {

    @JsonName("0")
    IN_PROGRESS(0),
    @JsonName("1")
    CREATED(1),
    @JsonName("2")
    ACTIVATED(2),
    @JsonName("3")
    DEACTIVATED(3),
    @JsonName("4")
    DELETED(4);

    private int code;

    ServiceNfcStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
