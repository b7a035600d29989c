/*
 * Throwable whose nullable message overrides the base property and is handed to it.
 */
package app.ticketing.error

class CardException(override val message: String?) : Throwable(message)
