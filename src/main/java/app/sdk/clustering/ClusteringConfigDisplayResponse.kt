package app.sdk.clustering

import n00.c_2

/**
 * All fields are optional here. toDisplay uses 0 for min and 100 for max and requires
 * renderingType.
 */
data class ClusteringConfigDisplayResponse(

	@c_2("min")
	val min: Int? = null,

	@c_2("max")
	val max: Int? = null,

	@c_2("renderingType")
	val renderingType: String? = null,

	@c_2("innerColor")
	val innerColor: String? = null,

	@c_2("outerColor")
	val outerColor: String? = null
)
