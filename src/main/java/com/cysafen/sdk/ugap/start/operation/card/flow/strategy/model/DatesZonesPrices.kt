/*
 * Groups an offer's date rules with its per-zone prices, and translating the group translates each
 * entry of both lists.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

open class DatesZonesPrices : Serializable {

    /**
     * Both lists start as null rather than empty, unlike the other models, so readers must
     * null-check them.
     */
    @SerializedName("dates")
    var dates: ArrayList<OfferDates>? = null

    @SerializedName("zonesPrices")
    var zonesPrices: ArrayList<OfferZonePrice>? = null

    constructor()

    constructor(
        dates: ArrayList<OfferDates>?,
        zonesPrices: ArrayList<OfferZonePrice>?
    ) : this() {
        this.dates = dates
        this.zonesPrices = zonesPrices
    }

    override fun toString(): String {
        return "DatesZonesPrices(" +
                "dates='$dates', " +
                "zonesPrices='$zonesPrices)"
    }

    /**
     * Null lists are skipped and each entry is translated in list order; for zone prices, this is
     * what fills in each zoneLabel.
     */
    fun traduct() {
        dates?.forEach {
            it.traduct()
        }

        zonesPrices?.forEach {
            it.traduct()
        }
    }
}
