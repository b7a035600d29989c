/*
 * Holds one transit line as Gson reads it from JSON. Its fields cover identifiers and names,
 * colours, mode and schedule search modes, actions, disruption state, directions, stop points, map
 * and schedule files, sub-network, stop point ids and shapes. Nested values are other response
 * types, so parsing a line also builds those objects. The same type is reachable under the alias
 * LineResponse2.
 */
package app.transit

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

data class LineResponse(
    @SerializedName("id")
    val lineId: String? = null,

    @SerializedName("lName")
    val longName: String? = null,

    @SerializedName("sName")
    val shortName: String? = null,

    @SerializedName("todType")
    val todType: String? = null,

    @SerializedName("infoUrl")
    val infoUrl: String? = null,

    @SerializedName("imageTimestamp")
    val imageTimestamp: String? = null,

    @SerializedName("imageName")
    val imageName: String? = null,

    @SerializedName("operatorId")
    val operatorId: String? = null,

    @SerializedName("codes")
    val codes: List<CodeResponse> = emptyList(),

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("textColor")
    val textColor: String? = null,

    @SerializedName("extId1")
    val extId1: String? = null,

    @SerializedName("favoriteModes")
    val favoriteModes: List<String> = emptyList(),

    @SerializedName("mobilityFacilities")
    val mobilityFacilities: MobilityFacilitiesResponse? = null,

    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("scheduleSearchMode")
    val scheduleSearchMode: String? = null,

    @SerializedName("scheduleSearchModes")
    val scheduleSearchModes: List<String> = emptyList(),

    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),

    @SerializedName("hasCurrentDisruptions")
    val hasCurrentDisruptions: Boolean? = null,

    @SerializedName("disruptions")
    val disruptions: DisruptionListInfoResponse? = null,

    @SerializedName("hasTwitter")
    val hasTwitter: Boolean? = null,

    @SerializedName("xAccount")
    val xAccount: String? = null,

    @SerializedName("xUrl")
    val xUrl: String? = null,

    @SerializedName("hasDalteZa")
    val hasDalteZa: Boolean? = null,

    @SerializedName("directions")
    val directions: List<DirectionResponse>? = emptyList(),

    @SerializedName("stopPoints")
    val stopPoints: List<StopPointMinimalResponse> = emptyList(),

    @SerializedName("mapFiles")
    val mapFiles: List<LineFileResponse> = emptyList(),

    @SerializedName("scheduleFiles")
    val scheduleFiles: List<LineFileResponse> = emptyList(),

    @SerializedName("subNetwork")
    val subNetwork: SubNetworkResponse? = null,

    @SerializedName("stopPointIds")
    val stopPointIds: List<String>? = null,

    @SerializedName("shapes")
    val shapes: List<String>? = null
)

/** The line response under the name the mappers use. */
typealias LineResponse2 = LineResponse
