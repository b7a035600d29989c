/*
 * Enumerates the causes that go with a callback result, as fieldless constants that travel between
 * processes as Parcelable values. writeToParcel writes the constant's name, and CREATOR reads a
 * string and maps it back with valueOf, so the name is the only thing exchanged and both sides
 * must know it. all() hands out a hand-built array rather than the one from values().
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum EntryPointCallback implements Parcelable {

    /**
     * ordinal() follows this declaration order. Reordering constants changes ordinals and the
     * order of values(), but not the parcel form, which uses names only.
     */
    NO_CAUSE(),
    ANDROID_VERSION(),
    MISSING_PERMISSION(),
    ILLEGAL_STATE(),
    NFC_DISCONNECT(),
    CARD_COMMUNICATION_ERROR(),
    SE_COMMUNICATION_ERROR(),
    CARD_SW_ERROR(),
    INVALID_PAYLOAD(),
    TAG_NOT_FOUND(),
    BACKEND_COMMUNICATION_ERROR(),
    BACKEND_SERVICE_UNAVAILABLE(),
    NFC_AGENT_NOT_INSTALLED(),
    NFC_AGENT_BAD_VERSION(),
    NFC_UNAVAILABLE(),
    NFC_NOT_ENABLED(),
    NOT_INITIALIZED(),
    NOT_ELIGIBLE(),
    UNSUPPORTED_OPEN_MOBILE_API(),
    WHITE_LISTED(),
    GREY_LISTED(),
    BLACK_LISTED(),
    INCOMPATIBLE_SE(),
    PACKAGE_INSTALLATION_IN_PROGRESS(),
    INVALIDATED_NOT_REMOVABLE(),
    DEACTIVATED_SERVICE(),
    OTHER_REASONS_MELRODEX(),
    UNKNOWN(),
    NOT_TRUSTED(),
    NOT_AUTHORIZED(),
    INVALIDATED(),
    NO_SE_FOUND(),
    MOBILE_SUBSCRIPTION_ELIGIBILITY(),
    NO_WALLET(),
    WALLET_UPDATE_RECOMMENDED(),
    WALLET_UPDATE_NEEDED(),
    WALLET_SERVICE_NOT_CONNECTED(),
    SYNC_NEEDED(),
    HCE_ACTIVE(),
    HCE_EXPIRED(),
    HCE_SUSPENDED(),
    HCE_CARD_NOT_FOUND(),
    HCE_CARD_NOT_INITIALIZED(),
    HCE_CARD_INVALIDATED(),
    MCARD_NOT_CONFIRMED(),
    MCARD_OUTDATED(),
    HCE_REVOKED(),
    GATEWAY_TIMEOUT(),
    ENDPOINT_NOT_PRESENT(),
    ENDPOINT_DEACTIVATED(),
    NO_ACTIVE_APPLET_FOUND(),
    MULTIPLE_ACTIVE_APPLET_FOUND(),
    CONFIGURATION_ERROR(),
    MELRODEX_ABORTED_TRANSACTION(),
    MELRODEX_ACTIVATION_ERROR(),
    MELRODEX_AGENT_ERROR(),
    MELRODEX_APDU_COMMAND_ERROR(),
    MELRODEX_NO_INSTANCE(),
    MELRODEX_SERVER_ERROR(),
    NETWORK_ERROR(),
    NFC_DEACTIVATED();

    /**
     * No-argument constructor: the constants hold no state.
     */
    EntryPointCallback() { }

    /**
     * Creates a fresh array on every call, listing constants in declaration order from NO_CAUSE up
     * to CONFIGURATION_ERROR; a caller may edit it without affecting others.
     */
    public static EntryPointCallback[] all() {
        return new EntryPointCallback[] {
            NO_CAUSE,
            ANDROID_VERSION,
            MISSING_PERMISSION,
            ILLEGAL_STATE,
            NFC_DISCONNECT,
            CARD_COMMUNICATION_ERROR,
            SE_COMMUNICATION_ERROR,
            CARD_SW_ERROR,
            INVALID_PAYLOAD,
            TAG_NOT_FOUND,
            BACKEND_COMMUNICATION_ERROR,
            BACKEND_SERVICE_UNAVAILABLE,
            NFC_AGENT_NOT_INSTALLED,
            NFC_AGENT_BAD_VERSION,
            NFC_UNAVAILABLE,
            NFC_NOT_ENABLED,
            NOT_INITIALIZED,
            NOT_ELIGIBLE,
            UNSUPPORTED_OPEN_MOBILE_API,
            WHITE_LISTED,
            GREY_LISTED,
            BLACK_LISTED,
            INCOMPATIBLE_SE,
            PACKAGE_INSTALLATION_IN_PROGRESS,
            INVALIDATED_NOT_REMOVABLE,
            DEACTIVATED_SERVICE,
            OTHER_REASONS_MELRODEX,
            UNKNOWN,
            NOT_TRUSTED,
            NOT_AUTHORIZED,
            INVALIDATED,
            NO_SE_FOUND,
            MOBILE_SUBSCRIPTION_ELIGIBILITY,
            NO_WALLET,
            WALLET_UPDATE_RECOMMENDED,
            WALLET_UPDATE_NEEDED,
            WALLET_SERVICE_NOT_CONNECTED,
            SYNC_NEEDED,
            HCE_ACTIVE,
            HCE_EXPIRED,
            HCE_SUSPENDED,
            HCE_CARD_NOT_FOUND,
            HCE_CARD_NOT_INITIALIZED,
            HCE_CARD_INVALIDATED,
            MCARD_NOT_CONFIRMED,
            MCARD_OUTDATED,
            HCE_REVOKED,
            GATEWAY_TIMEOUT,
            ENDPOINT_NOT_PRESENT,
            ENDPOINT_DEACTIVATED,
            NO_ACTIVE_APPLET_FOUND,
            MULTIPLE_ACTIVE_APPLET_FOUND,
            CONFIGURATION_ERROR
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a string is written, so no file descriptor flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name string is the whole parcel form. flags is not used, so the same string is
        // written for return values and for arguments.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<EntryPointCallback> CREATOR = new Parcelable.Creator<EntryPointCallback>() {
        public EntryPointCallback createFromParcel(Parcel in) {
            // Reads one string and resolves it by exact, case-sensitive name; a string with no
            // matching constant makes valueOf throw IllegalArgumentException, and a null string
            // makes it throw NullPointerException.
            return EntryPointCallback.valueOf(in.readString());
        }

        public EntryPointCallback[] newArray(int size) {
            // Array slots start as null; Parcel fills them as it reads entries.
            return new EntryPointCallback[size];
        }
    };

}
