package errors2

/**
 * Represents an exception that is thrown when a requested resource
 * is not found.
 */
class NotFoundException(
    override val message: String,
) : BaseClientException(message)
