/*
 * Holds a pass item's zones and start and end dates for the PasseContractItem interface; title and
 * icon default to null, and restorable and saveable default to true.
 */
package com.`is`.android.billetique.nfc.models.passes

import java.util.Date

data class PasseContractDayIntervalItem(
    override val titleName: String? = null,
    override val iconRes: String? = null,
    override val zones: String?,
    override val restorable: Boolean = true,
    override val saveable: Boolean = true,
    val startDate: Date?,
    val endDate: Date?
) : PasseContractItem
