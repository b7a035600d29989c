/*
 * Decodable icon reference holding one id, which is null when absent.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionOverviewIconResponse(
  val id: String? = null
)
