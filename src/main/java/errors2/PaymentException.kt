package errors2

/**
 * Represents an exception related to payment operations.
 */
class PaymentException(
    override val message: String,
) : BaseClientException(message)
