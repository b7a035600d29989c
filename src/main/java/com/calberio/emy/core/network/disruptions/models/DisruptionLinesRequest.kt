/*
 * Carries line ids, encoded under the "lineIds" key by kotlinx.serialization.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
internal data class DisruptionLinesRequest(
    val lineIds: List<String>
)
