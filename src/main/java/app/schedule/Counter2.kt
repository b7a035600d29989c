package app.schedule

import java.io.Serializable

/**
 * The minimum, maximum and step buy values all default to zero until set.
 */
open class Counter2 : Serializable {
    /** min buy value. */
    @n00.c_2("minBuyValue")
    var minBuyValue: Int = 0

    /** max buy value. */
    @n00.c_2("maxBuyValue")
    var maxBuyValue: Int = 0

    /** step buy value. */
    @n00.c_2("stepBuyValue")
    var stepBuyValue: Int = 0

    fun reset() {
    }

    /**
     * The label printed is Counter, not Counter2.
     */
    override fun toString(): String {
        return "Counter(" +
                "minBuyValue='$minBuyValue', " +
                "maxBuyValue='$maxBuyValue, " +
                "stepBuyValue='$stepBuyValue')"
    }
}
