package app.ticketing.error

/**
 * Subclasses Throwable, so catching Exception does not intercept this type.
 */
class SecureElementException(override val message: String?) : Throwable(message)
