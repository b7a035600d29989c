package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

/**
 * Why OldAddPaymentViewModel refuses a name and IBAN before signing; AddSoldeNixFragment shows one
 * message for each.
 */
enum class IbanError {
    NAME_BLANK,
    IBAN_BLANK,
    IBAN_NOT_SEPA,
    IBAN_INVALID,
}
