package app.sdk.clustering

import n00.c_2

/**
 * toItem requires type, which must match a LevelType name. List fields default to empty lists.
 */
data class ClusteringConfigItemResponse(

	@c_2("type")
	val type: String? = null,

	@c_2("operator")
	val operator: String? = null,

	@c_2("zIndex")
	val zIndex: Int? = null,

	@c_2("modes")
	val modes: List<String> = emptyList(),

	@c_2("shapes")
	val shapes: List<ClusteringConfigShapeResponse> = emptyList(),

	@c_2("display")
	val display: List<ClusteringConfigDisplayResponse> = emptyList(),

	@c_2("subCategories")
	val subCategories: List<String> = emptyList()
)
