/*
 * Bean of three integer buy limits (minimum, maximum, step) read through Gson; absent keys stay 0
 * because the class keeps a no-arg constructor with those initial values.
 */
package app.schedule

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class Counter2 : Serializable {
    /** min buy value. */
    @SerializedName("minBuyValue")
    var minBuyValue: Int = 0

    /** max buy value. */
    @SerializedName("maxBuyValue")
    var maxBuyValue: Int = 0

    /** step buy value. */
    @SerializedName("stepBuyValue")
    var stepBuyValue: Int = 0

    fun reset() {
    }

    override fun toString(): String {
        return "Counter(" +
                "minBuyValue='$minBuyValue', " +
                "maxBuyValue='$maxBuyValue, " +
                "stepBuyValue='$stepBuyValue')"
    }
}
