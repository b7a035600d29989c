package app.nfc.support

import androidx.lifecycle.LiveData
import app.core.result.Event2
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException

/**
 * Implementers supply errorEvents, postError and retry; handleError has a default body.
 */
interface SdkErrorHandler {
    /**
     * Maps the failure's [UgapException], if any, to a [PaymentFailure] and posts it.
     *
     * @param error The failed result.
     */
    fun handleError(error: Result.Error) {
        val exception = error.exception

        // A non-Ugap exception is cast to null before mapping, so every failure still posts a
        // PaymentFailure.
        postError((exception as? UgapException).toPaymentFailure())
    }

    /**
     * Exposes the SDK-specific error channel.
     */
    val errorEvents: LiveData<Event2<PaymentFailure>>

    fun postError(error: PaymentFailure)
    fun retry()
}
