package app.disruptions.model

import com.google.gson.annotations.SerializedName

/**
 * Gson subnetwork entry. Every field is nullable or defaulted, so absent keys parse without error.
 */
data class DisruptionAreaSubnetworkResponse(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("disruptions")
    val disruptions: SubnetworkDisruptionsResponse? = null,
) {
    data class SubnetworkDisruptionsResponse(
        @field:SerializedName("level")
        val level: String? = null,
        @field:SerializedName("category")
        val category: String? = null,
        @field:SerializedName("criticity")
        val criticity: String? = null,
        @field:SerializedName("currents")
        val currents: List<SubNetworkInnerDisruptionId> = emptyList(),
        @field:SerializedName("futures")
        val futures: List<SubNetworkInnerDisruptionId> = emptyList()
    ) {
        data class SubNetworkInnerDisruptionId(
            @field:SerializedName("id")
            val id: String? = null
        )
    }
}
