package billing

/**
 * A bill's payment state as the bills screen shows it (see toPaymentState). A month of several
 * bills shows the state of lowest [priority]: the one that most needs the user first.
 */
enum class BillStatus2(val priority: Int) {
    WAITING_PAYMENT(2),
    WAITING_REFUND(3),
    PAID(4),
    REFUNDED(5),
    FAILED_REFUND(1),
    UNPAID(0),
    OTHER(6)
}
