/*
 * Stores a disruption total, a criticality key, and the disruption ids as one String.
 */
package com.calberio.emy.core.database.iv.journey.model

internal data class DisruptionIndicationEntity(
    val uid: Long,
    val total: Int,
    val criticalityKey: String,
    val disruptionsIds: String
)
