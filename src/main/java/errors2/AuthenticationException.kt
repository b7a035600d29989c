package errors2

/**
 * Represents an error that occurred during the authentication process.
 */
class AuthenticationException(
    override val message: String,
) : BaseClientException(message)
