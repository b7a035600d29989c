package errors2

/**
 * Represents a connection error.
 */
class ConnectionException(
    override val message: String,
) : BaseClientException(message)
