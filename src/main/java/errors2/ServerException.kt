package errors2

/**
 * Represents a server error.
 */
class ServerException(
    override val message: String,
) : BaseClientException(message)
