/*
 * Enumerates eligibility results, each tagged with a fixed error flag, and passes them across
 * Android parcels or Java serialization by constant name. isError reads the flag and isInitialized
 * tests the name prefix. The Parcelable pair writes name() and rebuilds the value with valueOf, so
 * sender and receiver must share the same set of names.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public enum EligibilityStatus implements Parcelable, Serializable {

    /**
     * Ten constants set error to true: DELETE_CARD_ERROR, INITIALIZATION_ERROR, NOT_INITIALIZED,
     * NOT_ELIGIBLE, NOT_TRUSTED, SERVICE_UNAVAILABLE, GATEWAY_TIMEOUT, NETWORK_EXCEPTION,
     * CONFIGURATION_ERROR and KO; the rest, including UNKNOWN, are false.
     */
    ELIGIBLE(false),
    IN_PROGRESS(false),
    INITIALIZED_UICC(false),
    INITIALIZED_ESE(false),
    INITIALIZED_MULTI_INSTANCES(false),
    INITIALIZED_EXTERNAL_CARD(false),
    INITIALIZED_HCE(false),
    DELETE_CARD_ERROR(true),
    INITIALIZATION_ERROR(true),
    NOT_INITIALIZED(true),
    NOT_ELIGIBLE(true),
    STATUS_OK(false),
    NOT_TRUSTED(true),
    SERVICE_UNAVAILABLE(true),
    GATEWAY_TIMEOUT(true),
    NETWORK_EXCEPTION(true),
    HCE_CARD_NOT_FOUND(false),
    UNKNOWN(false),
    CONFIGURATION_ERROR(true),
    KO(true);

    /**
     * A true value here marks a failure status. isError() returns the same value.
     */
    public boolean error;

    EligibilityStatus(boolean error) {
        this.error = error;
    }

    /**
     * Returns a new array of the same 20 constants in declaration order, so a caller may change it
     * without affecting others.
     */
    public static EligibilityStatus[] all() {
        return new EligibilityStatus[] {
            ELIGIBLE,
            IN_PROGRESS,
            INITIALIZED_UICC,
            INITIALIZED_ESE,
            INITIALIZED_MULTI_INSTANCES,
            INITIALIZED_EXTERNAL_CARD,
            INITIALIZED_HCE,
            DELETE_CARD_ERROR,
            INITIALIZATION_ERROR,
            NOT_INITIALIZED,
            NOT_ELIGIBLE,
            STATUS_OK,
            NOT_TRUSTED,
            SERVICE_UNAVAILABLE,
            GATEWAY_TIMEOUT,
            NETWORK_EXCEPTION,
            HCE_CARD_NOT_FOUND,
            UNKNOWN,
            CONFIGURATION_ERROR,
            KO
        };
    }

    public boolean isError() {
        return this.error;
    }

    /** Whether a support was set up: one of the INITIALIZED_ statuses. */
    public boolean isInitialized() {
        // Matches on the name prefix: INITIALIZED_HCE gives true, while NOT_INITIALIZED and
        // INITIALIZATION_ERROR give false because they do not begin with "INITIALIZED_". Renaming
        // a constant changes this result.
        return name().startsWith("INITIALIZED_");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<EligibilityStatus> CREATOR = new Parcelable.Creator<EligibilityStatus>() {
        public EligibilityStatus createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a string that names no constant here,
            // and NullPointerException if the string read is null.
            return EligibilityStatus.valueOf(in.readString());
        }

        public EligibilityStatus[] newArray(int size) {
            return new EligibilityStatus[size];
        }
    };

}
