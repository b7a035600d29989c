package errors2

/**
 * Represents an authorization error.
 */
class AuthorizationException(
    override val message: String,
) : BaseClientException(message)
