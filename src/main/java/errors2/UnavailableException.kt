package errors2

/**
 * Represents an exception that is thrown when the required service or
 * resource is unavailable.
 */
class UnavailableException(
    override val message: String,
) : AbstractServiceException(message)
