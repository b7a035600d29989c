/*
 * Describes a start-date window and a duration for an offer, kept as raw strings and integers
 * straight from JSON; no date parsing or range checking happens here.
 */
package app.schedule

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Offer dates and duration.
 */
open class OfferDates : Serializable {
    /** minimum date. */
    @SerializedName("minStartDate")
    var minStartDate: String = ""

    /** maximum date. */
    @SerializedName("maxStartDate")
    var maxStartDate: String = ""

    @SerializedName("unit")
    var unit: String = ""

    /**
     * Stays 0 when the JSON omits the key, as does step below.
     */
    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("step")
    var step: Int = 0

    /**
     * Prepares the data elements.
     */
    fun prepare() {
    }

    override fun toString(): String {
        return "OfferDates(" +
                "minStartDate='$minStartDate', " +
                "maxStartDate='$maxStartDate, " +
                "unit='$unit', " +
                "duration='$duration', " +
                "step='$step')"
    }

}
