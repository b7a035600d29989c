/*
 * Accessibility details decoded as three strings; any key the payload omits stays null.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

@Serializable
data class MobilityFacilitiesResponse(
    val audio: String? = null,
    val visual: String? = null,
    val wheelchairs: String? = null,
)
