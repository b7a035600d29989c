package errors2

/**
 * Represents a gone error.
 */
class GoneException(override val message: String? = null) : BaseClientException(message)
