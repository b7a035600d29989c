package app.sdk.clustering

import n00.c_2

/**
 * shape must be a MapShape name. priormode is passed to TransportMode.fromString even when null.
 */
data class ClusteringConfigShapeResponse(

	@c_2("priormode")
	val priormode: String? = null,

	@c_2("shape")
	val shape: String? = null
)
