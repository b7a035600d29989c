package app.schedule

import java.io.Serializable

/**
 * Dates zone prices.
 */
open class DatesZonesPrices : Serializable {
    /** available dates. */
    @n00.c_2("dates")
    var dates: ArrayList<OfferDates>? = null

    /** list of zones and prices. */
    @n00.c_2("zonesPrices")
    var zonesPrices: ArrayList<OfferZonePrice>? = null

    /**
     * Prepares all data elements.
     */
    fun prepareAll() {
        // Either list may be null, and a null list is skipped rather than failing.
        dates?.forEach { it.prepare() }
        // Each zone label is looked up from stored preferences and replaces any label already set.
        zonesPrices?.forEach { it.loadZoneLabel() }
    }

    override fun toString(): String {
        return "DatesZonesPrices(" +
                "dates='$dates', " +
                "zonesPrices='$zonesPrices)"
    }
}
