/*
 * Holds a pass contract that is valid on one day, with a required date and optional display
 * fields.
 */
package com.`is`.android.billetique.nfc.models.passes

import java.util.Date

data class PasseContractDayItem(
    override val titleName: String? = null,
    override val iconRes: String? = null,
    override val zones: String?,
    override val restorable: Boolean = true,
    override val saveable: Boolean = true,
    val date: Date,
) : PasseContractItem
