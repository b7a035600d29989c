package billing

/**
 * A bill's payment state as the bills screen shows it (see toPaymentState).
 */
enum class BillStatus2 {
    WAITING_PAYMENT,
    WAITING_REFUND,
    PAID,
    REFUNDED,
    FAILED_REFUND,
    UNPAID,
    OTHER
}
