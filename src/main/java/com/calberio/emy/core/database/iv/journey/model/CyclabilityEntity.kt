/*
 * Holds a path's recommended, normal and discouraged cyclability percentages, linked by pathId.
 */
package com.calberio.emy.core.database.iv.journey.model

internal data class CyclabilityEntity(
    val uid: Long,
    val pathId: Long,
    val recommendedPercent: Int,
    val normalPercent: Int,
    val discouragedPercent: Int
)
