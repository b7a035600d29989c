/*
 * Holds buying bounds as the integers minBuyValue, maxBuyValue and stepBuyValue, each mapped to
 * its JSON key and serializable.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Counter : Serializable {

    @SerializedName("minBuyValue")
    var minBuyValue: Int = 0

    @SerializedName("maxBuyValue")
    var maxBuyValue: Int = 0

    @SerializedName("stepBuyValue")
    var stepBuyValue: Int = 0

    /**
     * Each value starts at zero, so a counter parsed from JSON that lacks a key reports 0 for it.
     */
    constructor()

    constructor(
        minBuyValue: Int,
        maxBuyValue: Int,
        stepBuyValue: Int
    ) : this() {
        this.minBuyValue = minBuyValue
        this.maxBuyValue = maxBuyValue
        this.stepBuyValue = stepBuyValue
    }

    override fun toString(): String {
        return "Counter(" +
                "minBuyValue='$minBuyValue', " +
                "maxBuyValue='$maxBuyValue, " +
                "stepBuyValue='$stepBuyValue')"
    }

    fun traduct() {

    }
}
