package billing

/**
 * A bill's status as the server sends it (BillMapper parses it by name).
 */
enum class BillStatus {
    EMITTED,
    PAYMENT_COMPLETED,
    FAILED,
    DEADLINE_EXCEEDED,
    IN_LOSS,
    REJECTED,
    CANCELLED,
    TO_ARCHIVE,
    ARCHIVED
}
