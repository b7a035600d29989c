/*
 * Pairs a stop point id with a disruption total and criticality as one kotlinx-serializable value.
 */
package com.calberio.emy.core.navigation.models

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionStopArgs(
    val stopPointId: String,
    val disruptionIndication: DisruptionIndicationArgs
) {
    @Serializable
    data class DisruptionIndicationArgs(
        val total: Int,
        val criticality: String
    )
}
