package errors2

/**
 * Represents an internal service error.
 */
class InternalException(
    override val message: String,
) : AbstractServiceException(message)
