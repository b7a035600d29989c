/*
 * Tells quantity counters from duration counters, which carry an optional end date.
 */
package com.`is`.android.billetique.nfc.models.customdatas

sealed interface CounterType {
    object Quantity: CounterType
    data class Duration (val endDate: String?): CounterType
}
