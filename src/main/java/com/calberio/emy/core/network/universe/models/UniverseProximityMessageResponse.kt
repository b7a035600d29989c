/*
 * Holds one message's optional type, which is null if the input omits it.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class UniverseProximityMessageResponse(
    val type: String? = null,
)
