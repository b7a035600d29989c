/*
 * Holds the loading flag and the label text, both empty by default.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

data class NLAddSoldeNixState(
    val loading: Boolean = false,
    val labelValue: String = ""
)
