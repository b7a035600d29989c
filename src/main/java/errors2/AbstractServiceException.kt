package errors2

/**
 * Abstract base class for service errors.
 */
sealed class AbstractServiceException(message: String) : BaseClientException(message) {
    /**
     * Copy of the service error message.
     */
    val serviceErrorMessage: String = message
}
