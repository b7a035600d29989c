/*
 * Holds a start validity action, a date and its minimum and maximum bounds, all kept as raw
 * strings with no parsing or range check here.
 */
package app.schedule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StartValidityDate : Serializable {
    @SerializedName("action")
    var action: String? = null
    @SerializedName("date")
    var date: String? = null
    @SerializedName("maxDate")
    var maxDate: String? = null
    @SerializedName("minDate")
    var minDate: String? = null

    override fun toString(): String {
        return "StartValidityDate(action='$action', date='$date, maxDate='$maxDate, minDate='$minDate)"
    }


}
