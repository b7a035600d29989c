/*
 * Decodable payload listing lines, each pairing an optional line id with its disruption
 * indication; absent fields take their defaults.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionLinesResponse(
  val lines: List<DisruptionLineResponse> = emptyList()
) {
  @Serializable
  data class DisruptionLineResponse(
    val lineId: String? = null,
    val disruptions: DisruptionIndicationResponse? = null
  )
}
