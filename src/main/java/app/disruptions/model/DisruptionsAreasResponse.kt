/*
 * Gson model of one area: a nullable id and name, and its subnetworks, which are empty when
 * absent.
 */
package app.disruptions.model

import com.google.gson.annotations.SerializedName

data class DisruptionsAreasResponse(
	@field:SerializedName("id")
	val id: String? = null,
	@field:SerializedName("name")
	val name: String? = null,
	@field:SerializedName("subNetworks")
	val subNetworks: List<DisruptionAreaSubnetworkResponse> = emptyList(),
)
