/*
 * Gson-mapped map response holding a code, a name and its list of plans.
 */
package ixdanix

import com.google.gson.annotations.SerializedName

data class NetworkPlanResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("maps") val maps: List<SinglePlanResponse> = emptyList()
)
