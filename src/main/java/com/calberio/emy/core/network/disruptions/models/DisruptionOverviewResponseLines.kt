/*
 * One line entry in a disruption overview response, holding its id, icon and disruption flag.
 */
package com.calberio.emy.core.network.disruptions.models

import com.calberio.emy.core.network.lines.model.DisruptionFlagResponse
import com.calberio.emy.core.network.lines.model.LineIconResponse
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON still decode.
 */
@Serializable
data class DisruptionOverviewResponseLines(
    val id: String? = null,
    val icon: LineIconResponse? = null,
    val disruptionsFlag: DisruptionFlagResponse? = null,
)
