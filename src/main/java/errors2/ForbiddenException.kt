package errors2

/**
 * Represents a forbidden error.
 */
class ForbiddenException(
    override val message: String,
) : BaseClientException(message)
