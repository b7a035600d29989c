package errors2

/**
 * Represents a sync error.
 */
class SyncException(
    override val message: String,
) : BaseClientException(message)
