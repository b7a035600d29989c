package app.ticketing.error

/**
 * Throwable whose optional message defaults to null and overrides the base one.
 */
class ValidationException(override val message: String? = null) : Throwable(message)
