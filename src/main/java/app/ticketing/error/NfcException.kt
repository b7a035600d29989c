/*
 * Throwable carrying a nullable message that overrides and feeds the base message.
 */
package app.ticketing.error

class NfcException(override val message: String?) : Throwable(message)
