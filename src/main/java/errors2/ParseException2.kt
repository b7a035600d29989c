package errors2

/**
 * Exception corresponding to parsing error.
 */
class ParseException2(override val message: String? = null) : BaseClientException(message)
