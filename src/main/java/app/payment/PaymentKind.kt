package app.payment

/**
 * The kinds of payment item of the user's account: a means of payment, a contract or an invoice
 * (anything else is OTHER). The menu's means-of-payment entry carries one, mapped by
 * app.model2.toMeanType.
 */
enum class PaymentKind {
    PAYMENT_MEAN,
    CONTRACT,
    INVOICE,
    OTHER,
}
