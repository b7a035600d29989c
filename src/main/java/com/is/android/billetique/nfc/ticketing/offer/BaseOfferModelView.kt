/*
 * Wraps an offer for UI binding and derives the choices that the screen offers. During
 * construction, a ZoneOffer takes its zone prices directly. Any other offer goes through
 * bindDates, which expands each DateZoneOffer date rule into SdkDate entries. Passing one of those
 * entries to setCurrentDatePrice replaces zonesPrices with the prices linked to that date.
 */
package com.`is`.android.billetique.nfc.ticketing.offer

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.databinding.ObservableField

import com.`is`.android.billetique.nfc.common.extensions.resourceName
import com.`is`.android.billetique.nfc.models.offers.DateZoneOffer
import com.`is`.android.billetique.nfc.models.offers.DatesZonesPrice
import com.`is`.android.billetique.nfc.models.offers.StifTicketingDate
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.offers.ZoneOffer
import com.`is`.android.billetique.nfc.models.offers.ZonesPrice
import app.util.formatDayMonthYear as dayMonthYear
import com.`is`.android.sharedextensions.fullIsoToDate

import java.util.ArrayList
import java.util.Calendar

/**
 * Model view which wraps an StifTicketingOffer for UI binding
 */
open class BaseOfferModelView(
        val quantity: Int,
        val context: Context,
        val offer: StifTicketingOffer
) {

    var currentZonePrice: SdkDate? = null
        private set

    val zoneOrDurationText: ObservableField<String> = ObservableField()

    /**
     * Exposes the internal ArrayList itself as a read-only List, so it reflects later additions.
     */
    val availableDates: List<SdkDate>
        get() {
            return _availableDates
        }

    /**
     * Empty open hook; nothing in this class writes zoneOrDurationText.
     */
    open fun bindDuration() {}

    /**
     * Falls back to the default ticketing icon when the offer's resource name matches no drawable.
     */
    fun getIcon(): Drawable {
        return offerResourceName.asDrawable(context)
    }

    private val offerResourceName: String
        get() = offer.resources.resourceName()

    var zonesPrices: List<ZonesPrice>? = null
        private set

    private val _availableDates = ArrayList<SdkDate>()

    val requiresConfig: Boolean
        get() = offer is DateZoneOffer || offer is ZoneOffer

    /**
     * The property initializers declared above (currentZonePrice, zonesPrices, _availableDates)
     * run before this block. If they were moved below it, their initial values would overwrite the
     * values that bindDates sets.
     */
    init

    {
        if (offer is ZoneOffer) {
            zonesPrices = offer.zonesPricesCounters.zonesPrices
        } else {
            bindDates()
        }
    }

    /**
     * True only when the counter exists with min > 0 and max > 1; for example, min 1 and max 1
     * gives false, and a null counter gives false.
     */
    val hasQuantity: Boolean
        get() = offer.counter?.let { (it.min > 0 && it.max > 1) } ?: false

    val formattedLabel: String
        get() {
            val label = offer.titleOffer
            // For example, quantity 2 and the label "Pass" give "2 Pass".
            return if (hasQuantity) "$quantity $label" else label
        }

    val label: String
        get() = offer.titleOffer

    val description: String
        get() = offer.localizedDescription

    /**
     * A null argument clears both the selection and zonesPrices.
     */
    fun setCurrentDatePrice(currentZonePrice: SdkDate?) {
        this.currentZonePrice = currentZonePrice
        this.zonesPrices = currentZonePrice?.linkedZonePrice?.zonesPrices
    }

    private fun bindDates() {
        if (offer is DateZoneOffer) {
            for (price in offer.datesZonesPrices) {
                for (date in price.dates) {
                    val start = Calendar.getInstance()
                    start.time = date.minStartDate.fullIsoToDate()
                    val end = Calendar.getInstance()
                    end.time = date.maxStartDate.fullIsoToDate()

                    // The minimum start date is always added first, and then the loop steps
                    // forward by date.step units while the current date is before maxStartDate.
                    // Because each step is added after the check, the last entry can pass
                    // maxStartDate: from Jan 1 to Jan 10 with a 7-day step gives Jan 1, Jan 8 and
                    // Jan 15.
                    _availableDates.add(start.toSdkDate(date, price))

                    while (start.before(end)) {
                        when (date.unit) {
                            "d" -> start.add(Calendar.DAY_OF_YEAR, date.step)
                            "w" -> start.add(Calendar.WEEK_OF_YEAR, date.step)
                            "m" -> start.add(Calendar.MONTH, date.step)
                        }
                        _availableDates.add(start.toSdkDate(date, price))
                    }
                }
            }
        }
        // When exactly one date exists, it is selected automatically.
        if (_availableDates.isNotEmpty() && _availableDates.size == 1) {
            setCurrentDatePrice(_availableDates.first())
        }
    }

    /**
     * The end date is the start date plus the duration in the rule's unit, minus one day. For
     * example, Mar 1 with a duration of 1 "m" ends Mar 31. A duration of 0 leaves the end equal to
     * the start.
     */
    private fun Calendar.toSdkDate(dates: StifTicketingDate, zonePrices: DatesZonesPrice): SdkDate {
        //subtract one DAY as end date should be last contracted day
        val endCalendar = (clone() as Calendar)
        if (dates.duration > 0) {
            when (dates.unit) {
                "d" -> endCalendar.add(Calendar.DAY_OF_MONTH, dates.duration)
                "w" -> endCalendar.add(Calendar.WEEK_OF_YEAR, dates.duration)
                "m" -> endCalendar.add(Calendar.MONTH, dates.duration)
            }
            endCalendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        return SdkDate(
                this.time.dayMonthYear(),
                dates,
                this.time,
                endCalendar.time,
                zonePrices
        )
    }
}
