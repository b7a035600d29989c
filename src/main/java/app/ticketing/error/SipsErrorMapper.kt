/*
 * Classifies a nullable error string by prefix into a TicketingException: "Sips " means bank,
 * "ATL-" means backend, and anything else, null included, means other.
 */
package app.ticketing.error

fun String?.parseSipsError(): TicketingException {
    val errorType = when {
        // For example, "Sips 05" gives BankPaymentError with code "05", while null gives
        // OtherPaymentError with a null code.
        this?.startsWith("Sips ") == true -> PaymentErrorType.BankPaymentError
        this?.startsWith("ATL-") == true -> PaymentErrorType.BackendPaymentError
        else -> PaymentErrorType.OtherPaymentError
    }

    // Bank errors keep only the code that follows the "Sips " prefix
    val errorCode = when (errorType) {
        PaymentErrorType.BankPaymentError -> this?.removePrefix("Sips ")
        else -> this
    }

    return TicketingException(
        errorType = errorType,
        errorCode = errorCode
    )
}
