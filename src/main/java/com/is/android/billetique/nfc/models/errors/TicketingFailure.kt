/*
 * Pairs a failure code with a cause code and sorts the failure into one of five handling
 * categories. The when over failure is a returned expression on an enum with no else branch, so it
 * must be exhaustive. Adding a constant to FailureCode therefore stops this file from compiling
 * until the new constant is placed in a group.
 */
package com.`is`.android.billetique.nfc.models.errors

import com.`is`.android.billetique.nfc.models.events.FailureType
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode

class TicketingFailure(failure: FailureCode, cause: CauseCode) {

    /**
     * Exposed as read-only properties; toError reads their enum names.
     */
    val failure: FailureCode = failure
    val cause: CauseCode = cause

    // Groups each failure code into its failure type.
    fun getType(): FailureType {
        // Example: TIMEOUT yields DIE, while BACKEND_REQUEST_TIMEOUT yields DIE_RETRY, so codes
        // with similar names can land in different groups.
        return when (failure) {
            // OK and UNKNOWN both fall in DIE_RETRY, together with the backend, NFC and card
            // communication codes.
            FailureCode.OK,
            FailureCode.NFC_BE_BUSY,
            FailureCode.NFC_UNAVAILABLE,
            FailureCode.BACKEND_HANDSHAKE_ERROR,
            FailureCode.BACKEND_COMMUNICATION_ERROR,
            FailureCode.BACKEND_SERVER_ERROR,
            FailureCode.BACKEND_CLIENT_ERROR,
            FailureCode.BACKEND_SERVICE_UNAVAILABLE,
            FailureCode.BACKEND_REQUEST_TIMEOUT,
            FailureCode.BACKEND_PAGE_NOT_FOUND,
            FailureCode.BACKEND_REDIRECTION_ERROR,
            FailureCode.REGISTRATION_IN_PROGRESS,
            FailureCode.BAD_REQUEST_PARAMETER,
            FailureCode.CARD_COMMUNICATION_ERROR,
            FailureCode.SIS_ERROR,
            FailureCode.BACKEND_PROXY_AUTHENTICATION_REQUIRED,
            FailureCode.BACKEND_MOVED_PERMANENTLY,
            FailureCode.SE_COMMUNICATION_ERROR,
            FailureCode.UNAUTHORIZED_OPERATION,
            FailureCode.UNKNOWN -> FailureType.DIE_RETRY

            FailureCode.CARD_FULL,
            FailureCode.INCOMPATIBLE_SE,
            FailureCode.BLACK_LISTED,
            FailureCode.UNSUPPORTED_OPEN_MOBILE_API,
            FailureCode.MOBILE_SUBSCRIPTION_ELIGIBILITY,
            FailureCode.MISSING_PERMISSION,
            FailureCode.UNAVAILABLE_NETWORK,
            FailureCode.DIFFERENT_CALYPSO_ID_ERROR,
            FailureCode.TIMEOUT,
            FailureCode.UNAVAILABLE_GSM,
            FailureCode.SDK_NOT_INITIALIZED,
            FailureCode.CARD_INVALID_TYPE_ERROR,
            FailureCode.TAG_NOT_FOUND,
            FailureCode.TOO_MANY_REQUESTS,
            FailureCode.INVALIDATED_CARD,
            FailureCode.SIS_INVALID_CARD,
            FailureCode.CARD_ENVIRONMENT_EXPIRED,
            FailureCode.CARD_LOST_ERROR -> FailureType.DIE

            // The Android version, certificate and rooted-device codes map to DIE_EXIT.
            FailureCode.ANDROID_VERSION_INCOMPATIBLE,
            FailureCode.INCOMPATIBLE_ANDROID_VERSION,
            FailureCode.INVALIDATE_CERTIFICATE_DETECTED,
            FailureCode.ROOTED_DEVICE_DETECTED -> FailureType.DIE_EXIT

            FailureCode.NFC_AGENT_NOT_INSTALLED,
            FailureCode.NFC_AGENT_BAD_VERSION -> FailureType.MISSING_AGENT

            // BACKEND_PENDING_OPERATION is the only code mapped to ON_HOLD.
            FailureCode.BACKEND_PENDING_OPERATION -> FailureType.ON_HOLD
        }
    }
}
