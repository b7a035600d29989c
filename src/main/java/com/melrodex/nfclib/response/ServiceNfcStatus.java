/*
 * Service NFC status values 0 to 4, read by Gson from their string names; there is no fromCode,
 * only getCode to read the number back.
 */
package com.melrodex.nfclib.response;

import com.google.gson.annotations.SerializedName;

public enum ServiceNfcStatus {

    @SerializedName("0")
    IN_PROGRESS(0),
    @SerializedName("1")
    CREATED(1),
    @SerializedName("2")
    ACTIVATED(2),
    @SerializedName("3")
    DEACTIVATED(3),
    @SerializedName("4")
    DELETED(4);

    private int code;

    ServiceNfcStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
