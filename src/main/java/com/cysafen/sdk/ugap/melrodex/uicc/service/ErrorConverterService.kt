package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.StringUtils
import com.melrodex.nfclib.response.MelrodexError

/**
 * Service converting Melrodex SDK errors to internal SDK error types.
 *
 * This service maps Melrodex library error codes to the appropriate
 * [Status] and [Cause] values used throughout the UGAP SDK.
 *
 */
object ErrorConverterService {

    /**
     * Convert a Melrodex error to a UGAP SDK Status code.
     *
     * @param error the Melrodex error
     * @param defaultStatus the default status if not recognized
     * @return the corresponding UGAP Status
     */
    fun convertMelrodexErrorToStatus(
        error: MelrodexError?,
        defaultStatus: Status
    ): Status {
        // A null error matches no branch and returns defaultStatus.
        return when (error) {
            // Only these ten errors become NOT_INITIALIZED. Others, such as NFC_NOT_ENABLED, the
            // eligibility errors and PF_ACTION_NOT_AUTHORIZED, keep the caller's default status
            // even though they get a specific cause below.
            MelrodexError.NETWORK_ERROR,
            MelrodexError.SERVER_ERROR,
            MelrodexError.INTERNAL_ERROR,
            MelrodexError.NFC_AGENT_BAD_VERSION,
            MelrodexError.NFC_AGENT_NOT_BOUND,
            MelrodexError.NFC_AGENT_NOT_INSTALLED,
            MelrodexError.ANDROID_VERSION_INCOMPATIBLE,
            MelrodexError.MISSING_PERMISSION,
            MelrodexError.PF_NFC_BUSY,
            MelrodexError.NO_SE_FOUND -> Status.NOT_INITIALIZED

            else -> defaultStatus
        }
    }

    /**
     * Convert a Melrodex error to a UGAP SDK Cause.
     *
     * @param error the Melrodex error
     * @param defaultCause the default cause if not recognized
     * @return the corresponding UGAP Cause
     */
    fun convertMelrodexErrorToCause(
        error: MelrodexError?,
        defaultCause: Cause
    ): Cause {
        // A null error or one not listed returns defaultCause. Several errors share a cause, for
        // example NO_SE_FOUND and both incompatibility eligibility errors all give
        // INCOMPATIBLE_SE, so a cause cannot be mapped back to one Melrodex error.
        return when (error) {
            MelrodexError.NETWORK_ERROR -> Cause.BACKEND_COMMUNICATION_ERROR
            MelrodexError.SERVER_ERROR -> Cause.BACKEND_SERVICE_UNAVAILABLE
            MelrodexError.INTERNAL_ERROR -> Cause.OTHER_REASONS_MELRODEX
            MelrodexError.NFC_AGENT_BAD_VERSION -> Cause.NFC_AGENT_BAD_VERSION
            MelrodexError.NFC_AGENT_NOT_BOUND -> Cause.NFC_AGENT_NOT_INSTALLED
            MelrodexError.NFC_AGENT_NOT_INSTALLED -> Cause.NFC_AGENT_NOT_INSTALLED
            MelrodexError.ANDROID_VERSION_INCOMPATIBLE -> Cause.ANDROID_VERSION
            MelrodexError.MISSING_PERMISSION -> Cause.MISSING_PERMISSION
            MelrodexError.PF_NFC_BUSY -> Cause.PACKAGE_INSTALLATION_IN_PROGRESS
            MelrodexError.NO_SE_FOUND -> Cause.INCOMPATIBLE_SE
            MelrodexError.NFC_NOT_ENABLED -> Cause.NFC_NOT_ENABLED
            MelrodexError.ELIGIBILITY_ERROR_DEVICE_CAPABILITY -> Cause.INCOMPATIBLE_SE
            MelrodexError.PF_SERVICE_NFC_UNAVAILABLE -> Cause.NFC_UNAVAILABLE
            MelrodexError.ELIGIBILITY_ERROR_BLACK_LISTED -> Cause.BLACK_LISTED
            MelrodexError.ELIGIBILITY_ERROR_INCOMPATIBLE_SE -> Cause.INCOMPATIBLE_SE
            MelrodexError.PF_ACTION_NOT_AUTHORIZED -> Cause.INVALIDATED_NOT_REMOVABLE

            else -> defaultCause
        }
    }

    /**
     * Format a Melrodex error as text.
     *
     * Includes error code, name, and a truncated localized message.
     *
     * @param error the Melrodex error to format
     * @return formatted error string
     */
    fun formatMelrodexError(error: MelrodexError): String {
        // The result has the form "[code] NAME : message". The !! throws if
        // ContextProvider.applicationContext has not been set before this is called.
        return "[${error.code}] ${error.name} : ${
            StringUtils.truncate(
                error.getMessage(ContextProvider.applicationContext!!)
            )
        }"
    }
}
