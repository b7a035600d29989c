/*
 * Gson request body carrying a list of steps under "steps".
 */
package app.schedule.disruption

import com.google.gson.annotations.SerializedName

data class DisruptionsRecapRequest (
    @SerializedName("steps") val steps: List<DisruptionsRecapStep>,
)
