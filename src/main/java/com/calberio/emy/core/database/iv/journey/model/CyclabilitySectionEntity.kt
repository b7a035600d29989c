/*
 * Describes one section of a cyclability record, linked by cyclabilityUid, with a distance, a
 * percent, a CyclabilityDegree value and an optional shape.
 */
package com.calberio.emy.core.database.iv.journey.model

import cyclability.CyclabilityDegree

internal data class CyclabilitySectionEntity(
    val uid: Long,
    val cyclabilityUid: Long,
    val distance: Int,
    val percent: Int,
    val value: CyclabilityDegree,
    val shape: String?
)
