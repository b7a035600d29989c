/*
 * Holds a Double value, a nullable Int car value and an Int delta percentage.
 */
package com.calberio.emy.core.database.iv.journey.model

data class EnvironmentalEntity(
    val uid: Long,
    val value: Double,
    val carValue: Int?,
    val deltaPercentage: Int
)
