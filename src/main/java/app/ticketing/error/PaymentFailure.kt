/*
 * Pairs a failure code with a cause code and sorts the failure into a FailureType through
 * dieAction. The companion holds one shared default built from UNKNOWN and NO_CAUSE, which
 * toPaymentFailure returns when it gets no UgapException. toTicketingError turns a failure into a
 * parcelable TicketingError through the two enum names.
 */
package app.ticketing.error

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.events.FailureType

/**
 * dieAction maps every FailureCode to a FailureType; the cause plays no part.
 */
class PaymentFailure(val failure: FailureCode, val cause: CauseCode) {

    /**
     * There is no backing field or cache, so the when below runs again on every read.
     */
    val dieAction: FailureType
        get() {
            // The when has no else branch, so as an expression it must name every FailureCode;
            // adding a constant to that enum stops compilation until the constant is placed in one
            // group.
            return when (failure) {

                // Plain TIMEOUT lands here, while BACKEND_REQUEST_TIMEOUT goes to DIE_RETRY, so
                // the two timeouts are handled differently.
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
                FailureCode.CARD_LOST_ERROR -> {
                    FailureType.DIE
                }

                // Android version, certificate and rooted-device codes are the only ones that give
                // DIE_EXIT.
                FailureCode.ANDROID_VERSION_INCOMPATIBLE,
                FailureCode.INCOMPATIBLE_ANDROID_VERSION,
                FailureCode.INVALIDATE_CERTIFICATE_DETECTED,
                FailureCode.ROOTED_DEVICE_DETECTED -> {
                    FailureType.DIE_EXIT
                }

                // Only a pending backend operation yields ON_HOLD.
                FailureCode.BACKEND_PENDING_OPERATION -> {
                    FailureType.ON_HOLD
                }

                // OK and UNKNOWN share DIE_RETRY with the NFC, backend and communication codes.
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
                FailureCode.UNKNOWN -> {
                    FailureType.DIE_RETRY
                }

                // Both agent codes, not installed or bad version, give MISSING_AGENT.
                FailureCode.NFC_AGENT_NOT_INSTALLED,
                FailureCode.NFC_AGENT_BAD_VERSION -> {
                    FailureType.MISSING_AGENT
                }
            }
        }

    companion object {
        /**
         * Built once when the companion is initialized and shared by every caller.
         */
        private val DEFAULT = PaymentFailure(FailureCode.UNKNOWN, CauseCode.NO_CAUSE)

        /**
         * Returns that same instance on each read; its dieAction is DIE_RETRY because UNKNOWN is
         * in that group.
         */
        val default: PaymentFailure get() = DEFAULT
    }
}
