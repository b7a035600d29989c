package errors2

/**
 * Represents conflict error
 */
class ConflictException(
    override val message: String,
) : BaseClientException(message)
