package app.schedule

import java.io.Serializable

/**
 * Offer dates and duration.
 */
open class OfferDates : Serializable {
    /** minimum date. */
    @n00.c_2("minStartDate")
    var minStartDate: String = ""

    /** maximum date. */
    @n00.c_2("maxStartDate")
    var maxStartDate: String = ""

    /**
     * minStartDate and maxStartDate stay strings, and unit, duration and step are kept as
     * received. Nothing here parses or checks them.
     */
    @n00.c_2("unit")
    var unit: String = ""

    @n00.c_2("duration")
    var duration: Int = 0

    @n00.c_2("step")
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
