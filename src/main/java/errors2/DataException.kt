package errors2

/**
 * Exception class to represent client data errors.
 */
class DataException(
    override val message: String,
) : BaseClientException(message)
