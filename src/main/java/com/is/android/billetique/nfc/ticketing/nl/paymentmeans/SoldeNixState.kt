package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

/**
 * The add-payment-mean form (AddPaymentViewModel, NLAddSoldeNixScreen): the text typed, which the
 * open banking screen shows as the mandate's label, and whether the signing request runs.
 */
data class SoldeNixState(
    val iban: String = "",
    val loading: Boolean = false,
) {
    val sepaLabel: String get() = iban
    val isLoading: Boolean get() = loading
}
