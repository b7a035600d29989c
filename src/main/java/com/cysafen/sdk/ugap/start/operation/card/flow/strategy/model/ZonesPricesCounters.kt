/*
 * Groups counters with zone prices for an offer. ProductOffer.traduct calls traduct on each group,
 * which translates every counter first and then every zone price, and it skips either list when it
 * is null.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ZonesPricesCounters(): Serializable {

    @SerializedName("counters")
    var counters: ArrayList<Counter>? = null

    @SerializedName("zonesPrices")
    var zonesPrices: ArrayList<OfferZonePrice>? = null

    constructor(counters: ArrayList<Counter>?, zonesPrices: ArrayList<OfferZonePrice>?): this() {
        this.counters = counters
        this.zonesPrices = zonesPrices
    }

    override fun toString(): String {
        return "DatesZonesPrices(counters='$counters', zonesPrices='$zonesPrices)"
    }

    fun traduct() {

        counters?.forEach { counter -> counter.traduct() }

        zonesPrices?.forEach { price -> price.traduct() }
    }
}
