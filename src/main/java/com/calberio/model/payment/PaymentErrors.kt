/*
 * Payment failures form a sealed exception hierarchy, so a when over PaymentErrors can match every
 * subtype exhaustively.
 */
package com.calberio.model.payment

sealed class PaymentErrors(override val message: String?) : Exception(message) {
    /**
     * Each subtype defaults its message to null and passes it to the base exception.
     */
    class InvalidSoldeNix(override val message: String? = null) : PaymentErrors(message)
    class GenericPaymentError(override val message: String? = null) : PaymentErrors(message)
    class InvalidExpirationDate(override val message: String? = null) : PaymentErrors(message)
    class InvalidFormat(override val message: String? = null) : PaymentErrors(message)
    class MerchantNotSupported(override val message: String? = null) : PaymentErrors(message)
    class DuplicatedSoldeNix(override val message: String? = null) : PaymentErrors(message)
}
