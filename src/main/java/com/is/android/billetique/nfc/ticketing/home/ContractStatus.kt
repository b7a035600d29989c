/*
 * Chooses what ContractModelView shows as remaining: the passed number or the counter.
 */
package com.`is`.android.billetique.nfc.ticketing.home

enum class ContractStatus {
    REFILLING,
    USAGE
}
