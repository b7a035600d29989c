/*
 * Wraps a Contract2 as one display row of a contract list, turning its counter, validity dates,
 * duration and zones into ready strings for the view holder. The number, dates, active flag and
 * duration are computed once at construction. Mode, id, title and zone read the contract again on
 * each access.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import app.calypso.Contract2
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.util.formatFullDate
import app.util.formatWithPattern
import app.util.isToday
import app.util.isTomorrow

class ContractItem(
    val context: Context,
    val contract: Contract2,
    numberContract: Int? = 1,
    viewState: ContractViewState? = ContractViewState.USAGE,
) {
    /**
     * In REFILLING state the passed number is shown; otherwise the counter's count, or "0" when
     * the contract has no counter.
     */
    val contractNumber =
        if (viewState == ContractViewState.REFILLING) numberContract.toString()
        else (contract.counter?.count ?: 0).toString()

    val mode get() = contract.validityType
    /**
     * A single-date contract starting today or tomorrow shows that word instead of a date; every
     * other case formats dd/MM/yyyy, and a missing start date gives null.
     */
    val startDate =
        if (mode == ContractType.SINGLE_DATE) {
            when {
                contract.validityInfo.startDate?.isToday() == true -> context.getString(StringIds2.today)
                contract.validityInfo.startDate?.isTomorrow() == true -> context.getString(StringIds2.tomorrow)
                else -> contract.validityInfo.startDate?.formatWithPattern("dd/MM/yyyy")
            }
        } else {
            contract.validityInfo.startDate?.formatWithPattern("dd/MM/yyyy")
        }
    val endDate = contract.validityInfo.endDate?.formatFullDate()
    /**
     * True only for a single-date contract whose start date is today or tomorrow; all other modes
     * are never active.
     */
    val active = if (mode == ContractType.SINGLE_DATE) {
        contract.validityInfo.startDate?.let { it.isToday() || it.isTomorrow() } ?: false
    } else {
        false
    }
    val duration = contract.validityInfo.duration
    val contractId get() = contract.toKey()
    val title get() = contract.descriptionText
    val zoneLabel get() = contract.validityInfo.zones?.let { context.getString(ResourceIds2.zoneFormat, it) }
    val hasZone get() = zoneLabel != null

    /**
     * Equality is identity, so two items built from the same contract are still unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != this::class.java) return false
        return this === other
    }

    /**
     * The hash comes from the toString text, so it follows the id, title, dates, zone and mode.
     */
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return """id: $contractId, title: $title, startDate: $startDate, endDate: $endDate, zone: $zoneLabel, displayMode: $mode"""
    }
}
