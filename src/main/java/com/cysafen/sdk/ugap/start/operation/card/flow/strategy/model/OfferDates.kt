/*
 * Holds an offer's start-date window as the strings minStartDate and maxStartDate, plus a unit
 * string and the integers duration and step, which default to empty and zero for Gson parsing and
 * serialization.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class OfferDates : Serializable {

    @SerializedName("minStartDate")
    var minStartDate: String = ""

    @SerializedName("maxStartDate")
    var maxStartDate: String = ""

    /**
     * The unit string is kept exactly as received, nothing here checks or interprets it, and
     * duration and step carry no range check.
     */
    @SerializedName("unit")
    var unit: String = ""

    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("step")
    var step: Int = 0

    constructor()

    /**
     * Sets all five fields in one call, taking the arguments in declaration order.
     */
    constructor(
        minStartDate: String,
        maxStartDate: String,
        unit: String,
        duration: Int,
        step: Int
    ) : this() {
        this.minStartDate = minStartDate
        this.maxStartDate = maxStartDate
        this.unit = unit
        this.duration = duration
        this.step = step
    }

    override fun toString(): String {
        return "OfferDates(" +
                "minStartDate='$minStartDate', " +
                "maxStartDate='$maxStartDate, " +
                "unit='$unit', " +
                "duration='$duration', " +
                "step='$step')"
    }

    fun traduct() {

    }
}
