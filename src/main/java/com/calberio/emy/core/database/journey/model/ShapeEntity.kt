/*
 * Keeps one shape string for the path that pathUid refers to.
 */
package com.calberio.emy.core.database.journey.model

data class ShapeEntity(
    val uid: Long = 0,

    val pathUid: Long = 0,

    val shape: String,
)
