package payment.cancel

/** How a payment cancellation request ended. */
enum class CancelOutcome {
    SUCCEED,
    FAILED,
}
