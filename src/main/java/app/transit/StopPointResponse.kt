package app.transit

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * 站点信息响应类，对接后端API返回的站点数据
 * 包含站点的完整信息，包括位置、名称、类型、设施等
 */
data class StopPointResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName(value = "lat", alternate = ["latitude"]) val lat: Double? = null,
    @SerializedName(value = "lon", alternate = ["longitude"]) val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("codes") val codes: List<CodeResponse> = emptyList(),
    @SerializedName("stopArea") val stopArea: StopAreaResponse? = null,
    @SerializedName("audioinformation") val audioInformation: String? = null,
    @SerializedName("visualinformation") val visualInformation: String? = null,
    @SerializedName("wheelchairboarding") val wheelchairBoarding: String? = null,
    @SerializedName("haselevator") val haselevator: String? = null,
    @SerializedName("extid") val extid: String? = null,
    @SerializedName("timetableid") val timetableid: Any? = null,
    @SerializedName("realtime") val realtime: Int? = null,
    @SerializedName("timetableinfo") val timetableinfo: Any? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("description") val description: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("stopareaid") val stopareaid: String? = null,
    @SerializedName("stopareaname") val stopareaname: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("lines") val lines: List<LineResponse2> = emptyList(),
    @SerializedName("oppositeStopPoint") val oppositeStopPoint: StopPointResponse? = null,
    @SerializedName("link") val link: PlaceLinkResponse? = null
)
