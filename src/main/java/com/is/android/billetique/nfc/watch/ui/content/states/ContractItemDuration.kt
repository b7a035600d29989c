/*
 * Declares a nullable duration value for contract items that have one.
 */
package com.`is`.android.billetique.nfc.watch.ui.content.states

interface ContractItemDuration {
    val untilDuration: Int?
}
