package errors2

/**
 * Base exception class for all client errors.
 */
sealed class BaseClientException(
    message: String?,
) : Throwable(message) {
    /**
     * Copy of the error message.
     */
    val errorMessage: String? = message
}
