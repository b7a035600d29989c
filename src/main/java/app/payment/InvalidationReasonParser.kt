package app.payment

import app.payment.InvalidationReason.*

fun String?.fromValue(): InvalidationReason? = when (this) {
    "CLOSED_ACCOUNT_NUMBER" -> CLOSED_ACCOUNT_NUMBER
    "NOT_SPECIFIED_REASON_CUSTOMER_GENERATED" -> NOT_SPECIFIED_REASON_CUSTOMER_GENERATED
    "TRANSACTION_FORBIDDEN" -> TRANSACTION_FORBIDDEN
    "INSUFFICIENT_FUNDS" -> INSUFFICIENT_FUNDS
    "NO_MANDATE" -> NO_MANDATE
    "BLOCKED_ACCOUNT" -> BLOCKED_ACCOUNT
    "INCORRECT_ACCOUNT_NUMBER" -> INCORRECT_ACCOUNT_NUMBER
    "END_CUSTOMER_DECEASED" -> END_CUSTOMER_DECEASED
    else -> null
}

/** The parser under the name the payment means mapper calls. */
object InvalidationReasonParser {
    fun fromValue(value: String?): InvalidationReason? = value.fromValue()
}
