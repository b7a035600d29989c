/*
 * Holds a line's identity and display fields with a disruption total and criticality, nested so
 * kotlinx.serialization encodes them as one object.
 */
package com.calberio.emy.core.navigation.models

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionLineArgs(
    val line: LineArgs,
    val disruptionIndication: DisruptionIndicationArgs
) {
    @Serializable
    data class LineArgs(
        val id: String,
        val name: String,
        val subTitle: String?,
        val number: String,
        val color: String,
        val textColor: String
    )

    @Serializable
    data class DisruptionIndicationArgs(
        val total: Int,
        val criticality: String
    )
}
