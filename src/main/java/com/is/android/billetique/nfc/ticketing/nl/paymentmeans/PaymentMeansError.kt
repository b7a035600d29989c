package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

/**
 * What failed on the subscription's payment mean screen (NLSubcriptionPaymentViewModel): the list
 * of payment means, or linking the chosen one and sealing the contract. Each is retried its own way.
 */
enum class PaymentMeansError {
    LOAD_PAYMENT_MEANS,
    VALIDATE_PAYMENT_MEAN,
}
