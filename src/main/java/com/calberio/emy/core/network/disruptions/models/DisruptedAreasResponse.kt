/*
 * Holds the decoded disrupted-areas payload; a missing "disruptedAreas" key leaves areas null, not
 * empty.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DisruptedAreasResponse(
    @SerialName("disruptedAreas") val areas: List<DisruptedAreasResponseArea>? = null
)
