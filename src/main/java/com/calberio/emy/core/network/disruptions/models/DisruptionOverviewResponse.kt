/*
 * Decodable overview whose lines list is null, not empty, when the field is absent.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionOverviewResponse(
  val lines: List<DisruptionOverviewResponseLines>? = null
)
