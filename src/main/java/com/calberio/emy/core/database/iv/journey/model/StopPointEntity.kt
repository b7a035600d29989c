/*
 * Describes a stop point with coordinates, names and two hide flags; only city may be null.
 */
package com.calberio.emy.core.database.iv.journey.model

data class StopPointEntity(
    val uid: Long,
    val id: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val hide: Boolean,
    val city: String?,
    val displayName: String,
    val hideTransitInstruction: Boolean
)
