package app.schedule

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Dates zone prices.
 */
open class DatesZonesPrices : Serializable {
    /** available dates. */
    @SerializedName("dates")
    var dates: ArrayList<OfferDates>? = null

    /** list of zones and prices. */
    @SerializedName("zonesPrices")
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
