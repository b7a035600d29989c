/*
 * Holds the top-level clustering config from JSON, with point entries and shape entries kept in
 * separate lists.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ClusteringConfigResponse(

	@SerializedName("points")
	val points: List<ClusteringConfigItemResponse> = emptyList(),

	@SerializedName("shapes")
	val shapes: List<ClusteringConfigItemResponse> = emptyList()
)
