/*
 * Maps a nullable UgapException to a PaymentFailure by copying its failure and reason, and falls
 * back to the shared default when it is null.
 */
package app.ticketing.error

import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException

fun UgapException?.toPaymentFailure(): PaymentFailure {
    return if (this != null) {
        PaymentFailure(failure, reason)
    } else PaymentFailure.default
}
