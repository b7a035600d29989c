/*
 * Gson-mapped disruption recap whose optional summary stays null when the JSON omits it.
 */
package app.schedule.disruption

import com.google.gson.annotations.SerializedName

data class DisruptionsRecapResponse (
    @SerializedName("summary") val summary : String? = null,
){
     override fun toString(): String {
        return "IADisruptionsRecapResponse(summary=$summary)"
    }
}
