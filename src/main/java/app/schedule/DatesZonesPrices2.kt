/*
 * Holds the Gson-mapped counters and zone price lists. Their setters are private, so outside code
 * can't swap the lists. reset() refreshes the elements in place.
 */
package app.schedule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class DatesZonesPrices2: Serializable {
    @SerializedName("counters")
    var counters: ArrayList<Counter2>? = null
        private set
    @SerializedName("zonesPrices")
    var zonesPrices: ArrayList<OfferZonePrice>? = null
        private set


    /**
     * Skips a list that is null, resets each counter and reloads each zone price's label.
     */
    fun reset() {
        counters?.forEach { it. reset() }
        zonesPrices?.forEach { it.loadZoneLabel() }
    }

    override fun toString(): String {
        return "DatesZonesPrices(counters='$counters', zonesPrices='$zonesPrices)"
    }
}
