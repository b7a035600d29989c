package errors2

/**
 * Represents an exception that is thrown when a rate limit is exceeded.
 */
class RateLimitException(
    override val message: String,
) : BaseClientException(message)
