/*
 * Closed set of three payment error kinds that parseSipsError chooses between.
 */
package app.ticketing.error

sealed interface PaymentErrorType {
    data object BackendPaymentError : PaymentErrorType
    data object BankPaymentError : PaymentErrorType
    data object OtherPaymentError : PaymentErrorType
}
