package app.ticketing.error

/**
 * Extends Throwable directly; catch it by type or as Throwable.
 */
class SessionException(override val message: String?) : Throwable(message)
