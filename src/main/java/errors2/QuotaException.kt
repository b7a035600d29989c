package errors2

/**
 * Represents an exception that occurs when a quota limit is exceeded.
 */
class QuotaException(
    override val message: String,
) : BaseClientException(message)
