package app.sdk.clustering

import n00.c_2

/**
 * Entries in points become ClusterLevel and entries in shapes become ClusterShape. Each entry is
 * converted separately.
 */
data class ClusteringConfigResponse(

	@c_2("points")
	val points: List<ClusteringConfigItemResponse> = emptyList(),

	@c_2("shapes")
	val shapes: List<ClusteringConfigItemResponse> = emptyList()
)
