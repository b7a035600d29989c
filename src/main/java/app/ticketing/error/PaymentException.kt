/*
 * Throwable whose optional message defaults to null and overrides the base message.
 */
package app.ticketing.error

class PaymentException(override val message: String? = null) : Throwable(message)
