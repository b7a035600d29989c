/*
 * Turns a TicketingError into what an error screen shows: message string resources, an icon, a
 * retry policy and whether the error blocks. The constructor parses the error's displayCause into
 * an ErrorCause and may then rewrite the error itself. Message getters pass the rewritten error to
 * ContactUsUrlBuilder, while the icon, retry policy and blocking checks test the parsed cause
 * against the fixed lists in the companion object. Because the cause is parsed from the incoming
 * error, a rewrite changes the messages but never the icon or policy.
 */
package nfc.ticketing.errors

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ticket.binding.ContactUsUrlBuilder
import design.compose.common.AppIconRes
import app.resources3.DrawableIds
import app.ticketing.error.PaymentFailure
import app.ticketing.error.TicketingError
import app.ticketing.error.toTicketingError
import app.util.getDrawableCompat
import com.`is`.android.billetique.nfc.models.ressources.MessageType as MessageLength
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.calberio.core.util.ConnectivityChecker

internal class CardErrorMapper(ticketingError: TicketingError, private val context: Context) {
    /**
     * valueOf throws when displayCause names no ErrorCause constant, and runCatching turns that
     * into null. This must stay declared above ticketingError, because property initializers run
     * in order and the when below reads it.
     */
    private val reason: ErrorCause? = runCatching { ErrorCause.valueOf(ticketingError.displayCause) }.getOrNull()
    private val errorCode: ErrorCause

    /**
     * Messages are built from this value, not from the constructor argument. For example,
     * displayCause UNAVAILABLE_NETWORK on a device with validated internet yields an unknown
     * payment failure here, yet errorCode stays UNAVAILABLE_NETWORK, so the screen still gets the
     * no-signal icon and the RETRY policy.
     */
    val ticketingError: TicketingError =
        when {
            // a network error while the device is online is reported as an unknown payment failure
            reason in NETWORK_ERRORS && ConnectivityChecker.hasValidatedInternet(context) ->
                PaymentFailure(FailureCode.UNKNOWN, CauseCode.NO_CAUSE).toTicketingError()
            // Only the exact pair of error TAG_NOT_FOUND and cause UNKNOWN is relabelled, and the
            // new error carries the invalid card type cause for the message lookup.
            ticketingError.error == "TAG_NOT_FOUND" && ticketingError.cause == "UNKNOWN" ->
                TicketingError("TAG_NOT_FOUND", "CARD_INVALID_TYPE_ERROR")
            else -> ticketingError
        }

    /**
     * An unparsable cause falls back to UNKNOWN, which sits in none of the lists, so it gets RETRY
     * and the default icon and is not blocking.
     */
    init {
        errorCode = reason ?: ErrorCause.UNKNOWN
    }

    @StringRes
    fun getLongMessageRes(): Int {
        return ContactUsUrlBuilder.message(context, ticketingError, MessageLength.LONG)
    }

    /**
     * The first matching list wins, and an error in none of the three lists can be retried.
     */
    fun getRetryPolicy(): ErrorScreenType {
        return when {
            errorCode in NO_EXIT_ERRORS -> ErrorScreenType.NO_EXIT
            errorCode in NO_RETRY_ERRORS -> ErrorScreenType.NO_RETRY
            errorCode in INCOMPATIBLE_CARD_ERRORS -> ErrorScreenType.INCOMPATIBLE_CARD
            else -> ErrorScreenType.RETRY
        }
    }

    @StringRes
    fun getShortMessageRes(): Int {
        return ContactUsUrlBuilder.message(context, ticketingError, MessageLength.SHORT)
    }

    /**
     * Returns null only when getIconRes returns null; otherwise the resource is loaded through the
     * context given to the constructor.
     */
    fun getIcon(): Drawable? {
        return getIconRes()?.let { context.getDrawableCompat(it) }
    }

    @DrawableRes
    fun getIconRes(): Int? {
        // The branches are checked in order, and the first list containing the cause picks the
        // icon. Every cause in BLOCKING_ERRORS is also in SE_ERRORS and in neither earlier list,
        // so blocking errors show the SIM icon.
        return when (errorCode) {
            in BACKEND_ERRORS -> DrawableIds.ic_payment_boletus_backend_error
            in NETWORK_ERRORS -> DrawableIds.ic_shared_boletus_no_wifi_signal
            in SE_ERRORS -> DrawableIds.ic_payment_boletus_sim_error
            in CARD_LOST_ERRORS -> DrawableIds.ic_ticket_boletus_with_sim_card
            in INVALID_CARD_ERRORS -> DrawableIds.ic_ticket_ticket_with_boletus
            else -> AppIconRes.defaultIcon
        }
    }

    @StringRes
    fun getRetryMessageRes(): Int {
        return ContactUsUrlBuilder.message(context, ticketingError, MessageLength.RETRY)
    }

    @StringRes
    fun getCancelMessageRes(): Int {
        return ContactUsUrlBuilder.message(context, ticketingError, MessageLength.CANCEL)
    }

    /**
     * True only for causes listed in BLOCKING_ERRORS; the rewritten ticketingError plays no part.
     */
    fun isBlocking() = errorCode in BLOCKING_ERRORS

    companion object {
        /**
         * Unlike the other lists, this one is not private, and it also drives the online check in
         * the ticketingError initializer.
         */
        val NETWORK_ERRORS = arrayListOf(
            ErrorCause.UNAVAILABLE_NETWORK,
            ErrorCause.SDK_NOT_INITIALIZED
        )
        private val BACKEND_ERRORS = arrayListOf(
            ErrorCause.BACKEND_MOVED_PERMANENTLY,
            ErrorCause.BACKEND_PAGE_NOT_FOUND,
            ErrorCause.TOO_LOWER_SDK_VERSION,
            ErrorCause.INVALIDATE_CERTIFICATE_DETECTED,
            ErrorCause.UNAVAILABLE_GSM,
            ErrorCause.NFC_AGENT_BAD_VERSION,
            ErrorCause.NFC_AGENT_BAD_VERSION,
            ErrorCause.INITIALIZATION_ERROR,
            ErrorCause.NFC_AGENT_NOT_INSTALLED,
            ErrorCause.ICC_ABSENT,
            ErrorCause.IN_PROGRESS,
            ErrorCause.RETRY_IN_PROGRESS,
            ErrorCause.DELETE_CARD_ERROR,
            ErrorCause.ERROR_READING_CARD,
            ErrorCause.NOT_INITIALIZED,
            ErrorCause.BACKEND_PROXY_AUTHENTICATION_REQUIRED,
            ErrorCause.BACKEND_SERVICE_UNAVAILABLE
        )
        private val BLOCKING_ERRORS = arrayListOf(
            ErrorCause.INCOMPATIBLE_SE,
            ErrorCause.OTHER_REASONS_MELRODEX,
            ErrorCause.DEACTIVATED_SERVICE,
            ErrorCause.MOBILE_SUBSCRIPTION_ELIGIBILITY,
            ErrorCause.ROOTED_DEVICE_DETECTED,
            ErrorCause.NFC_UNAVAILABLE,
            ErrorCause.BLACK_LISTED
        )
        private val NO_RETRY_ERRORS = arrayListOf(
            ErrorCause.BINDING_ERROR,
            ErrorCause.PF_NFC_BUSY,
            ErrorCause.NFC_AGENT_NOT_BOUND,
            ErrorCause.BACKEND_REDIRECTION_ERROR
        )
        private val NO_EXIT_ERRORS = arrayListOf(
            ErrorCause.ANDROID_VERSION_INCOMPATIBLE,
            ErrorCause.ROOTED_DEVICE_DETECTED
        )
        private val INCOMPATIBLE_CARD_ERRORS = arrayListOf(
            ErrorCause.CARD_COMMUNICATION_ERROR,
            ErrorCause.CARD_INVALID_TYPE_ERROR,
            ErrorCause.TAG_NOT_FOUND
        )
        private val INVALID_CARD_ERRORS = arrayListOf(
            ErrorCause.INVALIDATED_CARD,
            ErrorCause.SIS_INVALID_CARD,
            ErrorCause.CARD_ENVIRONMENT_EXPIRED,
            ErrorCause.DIFFERENT_CALYPSO_ID_ERROR,
            ErrorCause.WRONG_CARD
        )
        private val SE_ERRORS = arrayListOf(
            ErrorCause.NO_SE_FOUND,
            ErrorCause.INCOMPATIBLE_SE,
            ErrorCause.OTHER_REASONS_MELRODEX,
            ErrorCause.MOBILE_SUBSCRIPTION_ELIGIBILITY,
            ErrorCause.DEACTIVATED_SERVICE,
            ErrorCause.UNAUTHORIZED_OPERATION,
            ErrorCause.TIMEOUT,
            ErrorCause.SE_COMMUNICATION_ERROR,
            ErrorCause.ROOTED_DEVICE_DETECTED,
            ErrorCause.NFC_UNAVAILABLE,
            ErrorCause.NOT_ELIGIBLE,
            ErrorCause.BLACK_LISTED,
            ErrorCause.OPEN_MOBILE_API_UNSUPPORTED,
            ErrorCause.ANDROID_VERSION_INCOMPATIBLE,
            ErrorCause.NFC_AGENT_NOT_BOUND,
            ErrorCause.SIS_WRITE_NO_MORE_SPACE
        )
        private val CARD_LOST_ERRORS = arrayListOf(ErrorCause.CARD_LOST_ERROR)
    }
}
