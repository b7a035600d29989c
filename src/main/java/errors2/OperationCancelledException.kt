package errors2

/**
 * Represents a cancelled operation.
 */
class OperationCancelledException(
    override val message: String,
) : BaseClientException(message)
