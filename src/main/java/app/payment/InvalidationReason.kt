package app.payment

/**
 * Why the bank invalidated a payment mean (SEPA reject reason); fromValue parses the server's name.
 */
enum class InvalidationReason {
    CLOSED_ACCOUNT_NUMBER,
    NOT_SPECIFIED_REASON_CUSTOMER_GENERATED,
    TRANSACTION_FORBIDDEN,
    INSUFFICIENT_FUNDS,
    NO_MANDATE,
    BLOCKED_ACCOUNT,
    INCORRECT_ACCOUNT_NUMBER,
    END_CUSTOMER_DECEASED
}
