package errors2

/**
 * Represents a configuration error.
 */
class ConfigurationException(
    override val message: String,
) : BaseClientException(message)
