/*
 * Holds the raw prior-mode and shape names for one shape entry of a config item.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ClusteringConfigShapeResponse(

	@SerializedName("priormode")
	val priormode: String? = null,

	@SerializedName("shape")
	val shape: String? = null
)
