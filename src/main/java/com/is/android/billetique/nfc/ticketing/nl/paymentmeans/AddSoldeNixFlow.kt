package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

/**
 * Where adding a payment mean was started: from the contract's payment means, or while subscribing.
 */
enum class AddSoldeNixFlow {
    CONTRACT,
    SUBSCRIPTION,
}
