/*
 * Describes a stop on a path with coordinates, name and an integer realtime value.
 */
package com.calberio.emy.core.database.iv.journey.model

data class StopEntity(
    val uid: Long,
    val pathUid: Long,
    val id: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val realtime: Int
)
