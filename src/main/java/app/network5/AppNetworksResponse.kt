/*
 * Holds the network responses read from the "networks" JSON field.
 */
package app.network5

import com.google.gson.annotations.SerializedName

data class AppNetworksResponse(
    @SerializedName("networks")
    val networks: List<AppNetworkResponse> = emptyList(),
)
