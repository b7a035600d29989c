/*
 * Gson-mapped step of a disruption recap. It holds one line, an optional direction, the ids of the
 * disruptions on that step, and the stops where the step starts and ends.
 */
package app.schedule.disruption

import com.google.gson.annotations.SerializedName

data class DisruptionsRecapStep (
    @SerializedName("lineId") val lineId : String,
    @SerializedName("lineDirection") val lineDirection : String?,
    @SerializedName("disruptionIdList") val disruptionIdList: List<String>,
    @SerializedName("start") val start: DisruptionsStop,
    @SerializedName("end") val end: DisruptionsStop,
){

    override fun toString(): String {
        return "IADisruptionsRecapStep(lineId=$lineId, lineDirection=$lineDirection, disruptionIdList=$disruptionIdList, start=$start, end=$end)"
    }
}
