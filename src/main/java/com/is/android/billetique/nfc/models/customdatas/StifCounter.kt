/*
 * Pairs a nullable counter type with its count and first-stamp value.
 */
package com.`is`.android.billetique.nfc.models.customdatas

data class StifCounter(
    val counterType: CounterType?,
    val count: Int,
    val firstStamp: Int
)
