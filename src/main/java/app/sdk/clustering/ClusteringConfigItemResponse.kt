/*
 * Holds one point or shape entry of the clustering config; names stay raw strings until
 * ClusteringMapper parses them, and the lists default to empty.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ClusteringConfigItemResponse(

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("operator")
	val operator: String? = null,

	@SerializedName("zIndex")
	val zIndex: Int? = null,

	@SerializedName("modes")
	val modes: List<String> = emptyList(),

	@SerializedName("shapes")
	val shapes: List<ClusteringConfigShapeResponse> = emptyList(),

	@SerializedName("display")
	val display: List<ClusteringConfigDisplayResponse> = emptyList(),

	@SerializedName("subCategories")
	val subCategories: List<String> = emptyList()
)
