/*
 * Describes an alternative tied to a path by pathId; battery and autonomy may be null, and a brand
 * is always present.
 */
package com.calberio.emy.core.database.iv.journey.model

internal data class AlternativeEntity(
    val uid: Long,
    val pathId: Long,
    val id: String,
    val type: String,
    val batteryLevel: Int?,
    val autonomy: Int?,
    val brand: BrandEntity,
)
