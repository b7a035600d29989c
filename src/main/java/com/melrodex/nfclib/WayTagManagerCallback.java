package com.melrodex.nfclib;

import android.util.Log;

import com.melrodex.nfclib.response.MelrodexError;

/**
 * Abstract callback class that resolves onFailure callback.
 * When an error occurs and a callback needs to be implemented, onFailure() method need to be implemented with a
 * switch statement. Extending this class prevents implementation of the switch and allows developers to implement
 * dedicated methods depending on the kind of error
 */

public abstract class WayTagManagerCallback extends Callback<WayTag> {
    /**
     * Called on success
     *
     * @param tag wayTag
     */
    @Override
    public abstract void onSuccess(WayTag tag);

    /**
     * Internal route of the onFailure
     *
     * @param error MelrodexError
     */
    @Override
    public void onFailure(MelrodexError error) {

        // Each MelrodexError goes to exactly one handler, so a subclass implements the narrow
        // methods instead of switching itself. A null error throws NullPointerException here,
        // before any handler runs.
        switch (error) {
            case PF_SERVICE_NFC_INSTANCE_UNAVAILABLE:
                // Only PF_SERVICE_NFC_INSTANCE_UNAVAILABLE reaches onServiceInstallable; like
                // onNfcNotEnabled, it gets no error argument because a single value leads to it.
                onServiceInstallable();
                break;
            case ANDROID_VERSION_INCOMPATIBLE:
            case ELIGIBILITY_ERROR:
            case ELIGIBILITY_ERROR_BLACK_LISTED:
            case ELIGIBILITY_ERROR_DEVICE_CAPABILITY:
            case ELIGIBILITY_ERROR_INCOMPATIBLE_SE:
            case ELIGIBILITY_ERROR_OTHER_REASONS:
            case NO_SE_FOUND:
            case ELIGIBILITY_ERROR_NFC_UNAVAILABLE:
            case ELIGIBILITY_ERROR_SE_CAPABILITY:
            case ELIGIBILITY_ROOTED_DEVICE:
                onDeviceNotCompatible(error);
                break;
            case DATA_NOT_CONNECTED:
            case NETWORK_ERROR:
                onConnectivityIssue(error);
                break;
            case NFC_NOT_ENABLED:
                onNfcNotEnabled();
                break;
            case NFC_AGENT_NOT_INSTALLED:
            case NFC_AGENT_BAD_VERSION:
                onAgentMissing(error);
                break;
            case PF_NFC_BUSY:
            case INTERNAL_ERROR:
            case SERVER_ERROR:
            case UNKNOWN_ERROR:
            case PF_INTERNAL_SERVER_ERROR:
                onTemporaryFailure(error);
                break;
            // SERVICE_NFC_INSTANCE_STATUS_INCORRECT is also what install and delete report when
            // the operation ends in an unexpected status, so those cases land in
            // onMmiMisconfigured too.
            case SERVICE_NFC_INSTANCE_STATUS_INCORRECT:
            case PF_MMI_UNAVAILABLE:
            case PF_SERVICE_NFC_UNAVAILABLE:
            case PF_SERVICE_NFC_DEACTIVATED:
            case PF_MMI_DEACTIVATED:
            case PF_BAD_SIGNATURE:
            case MMI_UNAUTHORIZED:
            case PF_BAD_CERTIFICATE:
            case PF_ACTION_NOT_AUTHORIZED:
            case AID_NOT_AUTHORIZED:
                onMmiMisconfigured(error);
                break;
            // Any value not listed above, including values later added to MelrodexError, is logged
            // and treated as device incompatibility. Add a case here if a new value needs another
            // handler.
            default:
                Log.e("Melrodex", "Unknown error: " + error);
                onDeviceNotCompatible(error);
                break;
        }
    }

    /**
     * Called when the service can be installed
     */
    public abstract void onServiceInstallable();

    /**
     * Called when the device is not compatible
     *
     * @param error the responsible error for the call
     */
    public abstract void onDeviceNotCompatible(MelrodexError error);

    /**
     * Called when no internet
     *
     * @param error the responsible error for the call
     */
    public abstract void onConnectivityIssue(MelrodexError error);

    /**
     * Called when the agent is missing or outdated
     *
     * @param error the responsible error for the call
     */
    public abstract void onAgentMissing(MelrodexError error);

    /**
     * Called when mmi is misConfigured
     *
     * @param error the responsible error for the call
     */
    public abstract void onMmiMisconfigured(MelrodexError error);

    /**
     * Called when an operation has to be retried
     *
     * @param error the responsible error for the call
     */
    public abstract void onTemporaryFailure(MelrodexError error);

    /**
     * Called when the nfc is not enabled on the device
     */
    public abstract void onNfcNotEnabled();
}
