/*
 * Splits the base Callback's single onFailure into eight narrower hooks, so a subclass overrides
 * only the cases it handles. The switch groups the error codes into: NFC off, missing permission,
 * agent problems, device not eligible, an instance that can be installed, platform configuration,
 * connectivity, and everything else as a temporary failure. Hooks for groups of several codes
 * receive the error so the caller can tell them apart. The NFC, permission and installable hooks
 * take no argument.
 */
package com.melrodex.nfclib;

import com.melrodex.nfclib.response.MelrodexError;

import java.util.List;

/**
 * Callback for retrieving a service's instances: a failure is sorted into the case it stands for,
 * and each case has an empty default.
 */
public abstract class ServiceManagerCallback extends Callback<List<MelrodexServiceInstance>> {

    /**
     * This hook and the others below do nothing by default, so any case a subclass leaves alone is
     * dropped silently.
     */
    public void onNfcNotEnabled() {}

    public void onMissingPermission() {}

    public void onAgentMissing(MelrodexError error) {}

    public void onDeviceNotCompatible(MelrodexError error) {}

    public void onServiceInstallable() {}

    public void onMmiMisconfigured(MelrodexError error) {}

    public void onTemporaryFailure(MelrodexError error) {}

    public void onConnectivityIssue(MelrodexError error) {}

    @Override
    public void onFailure(MelrodexError error) {
        // Switching on a null enum throws NullPointerException in Java, so null is routed here
        // first, as a temporary failure with a null error.
        if (error == null) {
            onTemporaryFailure(null);
            return;
        }
        switch (error) {
            case NFC_NOT_ENABLED:
                onNfcNotEnabled();
                break;
            case MISSING_PERMISSION:
                onMissingPermission();
                break;
            // The cases fall through: NFC_AGENT_BAD_VERSION, for example, reaches onAgentMissing
            // with that same error.
            case NFC_AGENT_NOT_INSTALLED:
            case NFC_AGENT_BAD_VERSION:
            case NFC_AGENT_NOT_BOUND:
                onAgentMissing(error);
                break;
            case ANDROID_VERSION_INCOMPATIBLE:
            case NO_SE_FOUND:
            case ELIGIBILITY_ERROR:
            case ELIGIBILITY_ERROR_NFC_UNAVAILABLE:
            case ELIGIBILITY_ERROR_OPEN_MOBILE_API_UNSUPPORTED:
            case ELIGIBILITY_ERROR_BLACK_LISTED:
            case ELIGIBILITY_ERROR_INCOMPATIBLE_SE:
            case ELIGIBILITY_ERROR_MOBILE_SUBSCRIPTION:
            case ELIGIBILITY_ERROR_SE_CAPABILITY:
            case ELIGIBILITY_ERROR_DEVICE_CAPABILITY:
            case ELIGIBILITY_ERROR_OTHER_REASONS:
            case ELIGIBILITY_ROOTED_DEVICE:
                onDeviceNotCompatible(error);
                break;
            case PF_SERVICE_NFC_INSTANCE_UNAVAILABLE:
                // A missing service instance is reported as one that can be installed, not as an
                // error.
                onServiceInstallable();
                break;
            case PF_MMI_UNAVAILABLE:
            case PF_MMI_DEACTIVATED:
            case MMI_UNAUTHORIZED:
            case PF_BAD_SIGNATURE:
            case PF_BAD_CERTIFICATE:
            case PF_ACTION_NOT_AUTHORIZED:
            case PF_SERVICE_NFC_UNAVAILABLE:
            case PF_SERVICE_NFC_DEACTIVATED:
                onMmiMisconfigured(error);
                break;
            case NETWORK_ERROR:
            case GSM_NOT_CONNECTED:
            case DATA_NOT_CONNECTED:
                onConnectivityIssue(error);
                break;
            default:
                // Any code not listed above lands here, for example UNKNOWN_ERROR, and NONE as
                // well if it is passed.
                onTemporaryFailure(error);
        }
    }
}
