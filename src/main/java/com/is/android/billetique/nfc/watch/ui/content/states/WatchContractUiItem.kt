/*
 * UI models for one contract shown on the watch, with one case per validity kind: a remaining
 * count, a single date, a date range, or an end date with an optional duration. Every case has a
 * name and an optional zone.
 */
package com.`is`.android.billetique.nfc.watch.ui.content.states

import java.util.Date

sealed interface WatchContractUiItem {
    val contractName: String
    /**
     * Zone is nullable in every case, so the display must handle a missing zone.
     */
    val zone: String?
    data class Quantity(
        override val contractName: String,
        override val zone: String?,

        val qtyRemain: Int,
    ) : WatchContractUiItem

    data class SingleDate(
        override val contractName: String,
        override val zone: String?,

        val date: Date?,
    ) : WatchContractUiItem

    data class RangeDate(
        override val contractName: String,
        override val zone: String?,

        val startDate: Date?,
        val endDate: Date?
    ) : WatchContractUiItem

    /**
     * Only this case also implements ContractItemDuration; its date is the end of validity, not
     * the start.
     */
    data class UntilDate(
        override val contractName: String,
        override val zone: String?,
        val date: Date?,

        override val untilDuration: Int?,
    ) : WatchContractUiItem,
        ContractItemDuration
}
