package billing

/**
 * A bill with a full billing period is MONTHLY; one without is ONE_TIME (see BillMapper).
 */
enum class BillType {
    MONTHLY,
    ONE_TIME
}
