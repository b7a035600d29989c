/*
 * Holds the contracts and activity records read for one card and exposes filtered views of them.
 * The contracts getter keeps only contracts whose isValid passes. The events getter pairs each
 * usable activity with the contract its pointer names, or with null, and sorts them newest first.
 * The lastEvent getter takes the head of that list and drops it when it is older than six months.
 * Nothing is cached, so every getter access re-runs its filtering.
 */
package com.`is`.android.billetique.nfc.models.contracts

import com.`is`.android.sharedextensions.dateTimeIsoToDate
import com.`is`.android.sharedextensions.partIsoToDate
import java.util.Calendar
import java.util.Date

class CalypsoData (
    private val _contracts: List<StifTicketingContract>,
    private val _events: List<ISActivity>
) {
    val contracts: List<StifTicketingContract>
        get() = _contracts.filter { it.isValid() }
    val events: List<Pair<ISActivity, StifTicketingContract?>>
        get() = filterEvents()
    val lastEvent: Pair<ISActivity, StifTicketingContract?>?
        get() = filterLastEvent()

    // Most recent event, ignored when older than six months
    private fun filterLastEvent(): Pair<ISActivity, StifTicketingContract?>? {
        // Reading events re-runs filterEvents, and because that list is sorted descending, its
        // first entry is the newest activity.
        val lastFilteredEvent = events.firstOrNull() ?: return null
        val date = fullIsoDate(lastFilteredEvent.first)
        val limit = Calendar.getInstance()
        limit.add(Calendar.MONTH, -6)
        // Example: in mid-August, limit is mid-February at the current time. An event at that
        // exact instant is kept, because only a date strictly before limit is dropped.
        return if (!date.before(limit.time)) lastFilteredEvent else null
    }

    private fun filterEvents(): List<Pair<ISActivity, StifTicketingContract?>> {
        val events: MutableList<Pair<ISActivity, StifTicketingContract?>> =
            mutableListOf()
        // Events dated on or before this root instant are discarded below.
        val rootDate = String.dateTimeIsoToDate(ROOT_DATE, ROOT_TIME)
        _events.forEach { activity ->
            if (activity.eventDate == null || activity.eventTime == null || activity.event?.eventCode == null) return@forEach
            // The pointer is matched against recordNumber. If several contracts share a
            // recordNumber, the first one wins, and no match leaves contract null.
            val contract = when (val pointer = activity.event.eventContractPointer) {
                null -> return@forEach
                else -> _contracts.firstOrNull { it.recordNumber == pointer }
            }
            if (contract == null || contract.descriptions == null) return@forEach
            // Date strings that come back null from the parse skip the activity.
            val eventDate = activity.eventDate.partIsoToDate(null) ?: return@forEach
            val saleDate = contract.saleData.saleDate.partIsoToDate(null) ?: return@forEach
            // An activity is added only when the contract has a start date. With no start date,
            // nothing is recorded.
            contract.validityInfo.startDate?.let { cdate ->
                if (!eventDate.after(rootDate)) return@forEach
                // Events before the sale are not linked to the contract
                if (eventDate.before(saleDate) && !(contract.type == ContractType.QUANTITY && eventDate.after(cdate))) {
                    // Reached when the event precedes the sale, except that a QUANTITY contract
                    // stays linked if the event falls after its start date.
                    events.add(Pair(activity, null))
                } else {
                    events.add(Pair(activity, contract))
                }
            }
        }
        // Sorts on the combined date and time, so two events on the same day are ordered by time.
        return events.sortedByDescending { fullIsoDate(it.first) }
    }

    private fun fullIsoDate(activity: ISActivity): Date {
        // The root date and time fill in missing parts, so an incomplete activity sorts as if it
        // happened at the root instant.
        val date = activity.eventDate ?: ROOT_DATE
        val time = activity.eventTime ?: ROOT_TIME
        return String.dateTimeIsoToDate(date, time)
    }

    companion object {
        const val ROOT_DATE = "2000-01-01"
        const val ROOT_TIME = "12:00"
    }
}
