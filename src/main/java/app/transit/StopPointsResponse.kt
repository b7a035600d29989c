package app.transit

import com.google.gson.annotations.SerializedName

/**
 * StopPoints响应类，对应API返回的stopPoints数组结构
 */
data class StopPointsResponse(
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList()
)
