/*
 * Pairs an index, a quantity and a text with a mutable, nullable current value that defaults to 1.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

data class QuantityHolder(
    val index: Int,
    val qty: Int,
    val text: String,
    var current: Int? = 1
)
