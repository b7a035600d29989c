package errors2

/**
 * Represents an unsupported feature error.
 */
class UnsupportedFeatureException(
    override val message: String,
) : AbstractServiceException(message)
