/*
 * Holds one selectable start date of an offer, together with its computed end date, the date rule
 * it came from and the linked zone prices. fullTitle turns the date span into display text.
 */
package com.`is`.android.billetique.nfc.ticketing.offer

import android.content.Context

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.offers.DatesZonesPrice
import com.`is`.android.billetique.nfc.models.offers.StifTicketingDate
import app.util.isToday
import app.util.isTomorrow
import com.`is`.android.sharedextensions.shortDayMonthYear

import java.util.Date

class SdkDate(
        val title: String,
        val date: StifTicketingDate,
        val startDate: Date,
        val endDate: Date,
        val linkedZonePrice: DatesZonesPrice)
{
    fun fullTitle(context: Context) = when {
        // Equal instants mean a single-day entry, which is produced when the duration is 0. That
        // entry shows "today", "tomorrow" or one short date; any other span shows a from–to range.
        startDate.time == endDate.time -> if (startDate.isToday()) {
            context.getString(com.calberio.core.R.string.today)
        } else if (startDate.isTomorrow()) {
            context.getString(com.calberio.core.R.string.tomorrow)
        } else {
            context.resources.getString(
                    R.string.ticketing_personalize_item_single,
                    startDate.shortDayMonthYear()
            )
        }
        else -> context.resources.getString(
                R.string.ticketing_personalize_item_from_to,
                startDate.shortDayMonthYear(),
                endDate.shortDayMonthYear()
        )
    }
}
