/*
 * Throwable pairing a payment error kind with an optional code; its message defaults to null.
 */
package app.ticketing.error

class TicketingException(
    override val message: String? = null,
    val errorType: PaymentErrorType,
    val errorCode: String?
) : Throwable(message)
