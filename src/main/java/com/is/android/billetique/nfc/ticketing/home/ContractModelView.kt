/*
 * Turns a ticketing contract into display text for one entry, reading strings from the given
 * Context. Id, title, zone and displayMode are getters that re-read the contract on each access,
 * while remaining, startDate, endDate, the today-or-tomorrow flag and duration are fixed at
 * construction. Equality is by identity only.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import com.calberio.core.R
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import app.util.isToday
import app.util.isTomorrow
import com.`is`.android.sharedextensions.shortDayMonthYear
import app.util.formatWithPattern as toString
import java.util.Date

class ContractModelView(val context: Context, val contract: StifTicketingContract, numberContract: Int? = 1, viewState: ContractStatus? = ContractStatus.USAGE) {

    val id: String
        get() = contract.id

    val title: String
        get() = if (contract.title.isEmpty()) context.getString(com.`is`.android.billetique.nfc.R.string.ticketing_notification_title_empty) else contract.title

    val zone: String?
        get() = contract.validityInfo.zones?.let { context.getString(com.`is`.android.billetique.nfc.R.string.contract_zone_place_holder, it) }

    /**
     * REFILLING shows the number passed in; otherwise the contract counter, and a missing counter
     * gives "0".
     */
    val remaining: String = if (viewState == ContractStatus.REFILLING) numberContract.toString() else (contract.counter?.count ?: 0).toString()

    /**
     * Only SINGLE_DATE contracts get the today or tomorrow strings; any other day or type gets the
     * short date, and no start date gives null. Reading displayMode here works because it is a
     * getter on the already-set contract.
     */
    val startDate: String? = when {
        displayMode == ContractType.SINGLE_DATE -> when {
            contract.validityInfo.startDate?.isToday() == true -> {
                context.getString(R.string.today)
            }
            contract.validityInfo.startDate?.isTomorrow() == true -> {
                context.getString(R.string.tomorrow)
            }
            else -> {
                contract.validityInfo.startDate?.shortDayMonthYear()
            }
        }
        else -> contract.validityInfo.startDate?.shortDayMonthYear()
    }

    val endDate: String? = contract.validityInfo.endDate?.toString("dd/MM/yyyy")

    val displayMode: ContractType
        get() = contract.type

    /**
     * Computed once at construction, so it keeps the answer for the day the object was built.
     */
    val isTodayOrTomorrowSingleTrip: Boolean = displayMode == ContractType.SINGLE_DATE && (contract.validityInfo.startDate?.isToday() == true || contract.validityInfo.startDate?.isTomorrow() == true)

    val duration: Int? = contract.validityInfo.duration

    val shouldDisplayZone: Boolean
        get() = zone != null

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun toString(): String {
        return "id: $id, title: $title, startDate: $startDate, endDate: $endDate, zone: $zone, displayMode: $displayMode"
    }
}
