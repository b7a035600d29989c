package errors2

/**
 * Represents a validation error.
 */
class ValidationException(
    override val message: String,
) : BaseClientException(message)
