/*
 * A Gson-mapped list reply made of an optional key and a list of plan items.
 */
package ixdanix

import com.google.gson.annotations.SerializedName

data class NetworkPlanListResponse(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("items")
    val items: List<NetworkPlanResponse> = listOf(),
)
