package errors2

/**
 * Represents an exception that occurs when an operation times out.
 */
class TimeoutException(
    override val message: String,
) : BaseClientException(message)
