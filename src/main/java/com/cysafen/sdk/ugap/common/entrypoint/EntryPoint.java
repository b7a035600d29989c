/*
 * Lists result codes as plain constants with no fields and lets them cross Android process
 * boundaries as Parcelable values. writeToParcel stores only the constant's name, and CREATOR
 * rebuilds the value through valueOf, so the wire form is the name text. Sender and receiver must
 * agree on the names, and renaming or removing a constant stops parcels written with the old name
 * from being read.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum EntryPoint implements Parcelable {

    /**
     * Declaration order sets ordinal() and the order of values(). all() repeats this same order by
     * hand, so a new constant has to be added in both places to keep them matching.
     */
    OK(),
    UNAVAILABLE_NETWORK(),
    ROOTED_DEVICE_DETECTED(),
    INVALIDATE_CERTIFICATE_DETECTED(),
    CARD_COMMUNICATION_ERROR(),
    INVALIDATED_CARD(),
    CARD_ENVIRONMENT_EXPIRED(),
    DIFFERENT_CALYPSO_ID_ERROR(),
    TAG_NOT_FOUND(),
    SE_COMMUNICATION_ERROR(),
    CARD_LOST_ERROR(),
    CARD_INVALID_TYPE_ERROR(),
    UNAUTHORIZED_OPERATION(),
    BACKEND_COMMUNICATION_ERROR(),
    BACKEND_SERVER_ERROR(),
    BACKEND_CLIENT_ERROR(),
    BACKEND_HANDSHAKE_ERROR(),
    BACKEND_PAGE_NOT_FOUND(),
    BACKEND_PROXY_AUTHENTICATION_REQUIRED(),
    BACKEND_MOVED_PERMANENTLY(),
    BACKEND_REQUEST_TIMEOUT(),
    TOO_MANY_REQUEST(),
    BACKEND_SERVICE_UNAVAILABLE(),
    BACKEND_PENDING_OPERATION(),
    TIMEOUT(),
    BAD_REQUEST_PARAMETER(),
    UNAVAILABLE_GSM(),
    INCOMPATIBLE_ANDROID_VERSION(),
    SIS_ERROR(),
    SDK_NOT_INITIALIZED(),
    BLACK_LISTED(),
    CARD_FULL(),
    UNSUPPORTED_CARD(),
    SIS_INVALID_CARD(),
    SIS_MAX_REFUND_REACHED(),
    CONFIGURATION_ERROR(),
    HCE_SYNC_ERROR(),
    SET_APPLET_ERROR(),
    GET_APPLET_ERROR(),
    ABORTED_TRANSACTION(),
    ACTIVATION_ERROR(),
    AGENT_ERROR(),
    APDU_COMMAND_ERROR(),
    MISSING_PERMISSION(),
    NETWORK_ERROR();

    /**
     * Empty constructor: the constants carry no data, only their names distinguish them.
     */
    EntryPoint() { }

    /**
     * Builds a new array of all 45 constants on every call, in declaration order, so a caller that
     * edits the array affects no one else.
     */
    public static EntryPoint[] all() {
        return new EntryPoint[] {
                OK,
                UNAVAILABLE_NETWORK,
                ROOTED_DEVICE_DETECTED,
                INVALIDATE_CERTIFICATE_DETECTED,
                CARD_COMMUNICATION_ERROR,
                INVALIDATED_CARD,
                CARD_ENVIRONMENT_EXPIRED,
                DIFFERENT_CALYPSO_ID_ERROR,
                TAG_NOT_FOUND,
                SE_COMMUNICATION_ERROR,
                CARD_LOST_ERROR,
                CARD_INVALID_TYPE_ERROR,
                UNAUTHORIZED_OPERATION,
                BACKEND_COMMUNICATION_ERROR,
                BACKEND_SERVER_ERROR,
                BACKEND_CLIENT_ERROR,
                BACKEND_HANDSHAKE_ERROR,
                BACKEND_PAGE_NOT_FOUND,
                BACKEND_PROXY_AUTHENTICATION_REQUIRED,
                BACKEND_MOVED_PERMANENTLY,
                BACKEND_REQUEST_TIMEOUT,
                TOO_MANY_REQUEST,
                BACKEND_SERVICE_UNAVAILABLE,
                BACKEND_PENDING_OPERATION,
                TIMEOUT,
                BAD_REQUEST_PARAMETER,
                UNAVAILABLE_GSM,
                INCOMPATIBLE_ANDROID_VERSION,
                SIS_ERROR,
                SDK_NOT_INITIALIZED,
                BLACK_LISTED,
                CARD_FULL,
                UNSUPPORTED_CARD,
                SIS_INVALID_CARD,
                SIS_MAX_REFUND_REACHED,
                CONFIGURATION_ERROR,
                HCE_SYNC_ERROR,
                SET_APPLET_ERROR,
                GET_APPLET_ERROR,
                ABORTED_TRANSACTION,
                ACTIVATION_ERROR,
                AGENT_ERROR,
                APDU_COMMAND_ERROR,
                MISSING_PERMISSION,
                NETWORK_ERROR
        };
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name string is written; flags is ignored, so return values and arguments get
        // the same form.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<EntryPoint> CREATOR = new Parcelable.Creator<EntryPoint>() {
        public EntryPoint createFromParcel(Parcel in) {
            // valueOf needs an exact, case-sensitive match: an unknown name raises
            // IllegalArgumentException and a null string raises NullPointerException.
            return EntryPoint.valueOf(in.readString());
        }

        public EntryPoint[] newArray(int size) {
            // Used by Parcel to create typed arrays; every slot starts as null until it is filled.
            return new EntryPoint[size];
        }
    };

}
