/*
 * Contract kinds, derived by StifTicketingContract.type from its counter and its validity dates.
 */
package com.`is`.android.billetique.nfc.models.contracts

enum class ContractType {
    QUANTITY,
    UNTIL_DATE,
    RANGE_DATE,
    SINGLE_DATE
}
