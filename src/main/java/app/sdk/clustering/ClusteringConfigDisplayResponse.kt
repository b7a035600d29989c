/*
 * Holds one display entry of the clustering config as read from JSON: value bounds, rendering type
 * name and colours, all optional.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ClusteringConfigDisplayResponse(

	@SerializedName("min")
	val min: Int? = null,

	@SerializedName("max")
	val max: Int? = null,

	@SerializedName("renderingType")
	val renderingType: String? = null,

	@SerializedName("innerColor")
	val innerColor: String? = null,

	@SerializedName("outerColor")
	val outerColor: String? = null
)
