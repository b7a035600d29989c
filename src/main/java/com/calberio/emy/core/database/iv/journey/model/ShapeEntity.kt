/*
 * Stores a path's shape as one string, keyed by pathUid.
 */
package com.calberio.emy.core.database.iv.journey.model

data class ShapeEntity(
    val uid: Long,
    val pathUid: Long,
    val shape: String
)
