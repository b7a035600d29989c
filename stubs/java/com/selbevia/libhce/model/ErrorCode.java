// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.model;

/** Result codes of the wallet replies (SdkResponse.getCode()). */
public enum ErrorCode {
    STATUS_OK(0),
    NOT_ELIGIBLE_HCE_NFC(611),
    NOT_ELIGIBLE_HCE_LOWER_ANDROID(612),
    NOT_ELIGIBLE_HCE_BLACKLISTED_MODEL(613),
    NO_WALLET(614),
    // The eligibility check could not reach its server; the app reads 505 as a backend
    // communication error.
    NETWORK_EXCEPTION(505);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /** The constant for a reply code, or null for a code the library doesn't know. */
    public static ErrorCode valueOfCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
