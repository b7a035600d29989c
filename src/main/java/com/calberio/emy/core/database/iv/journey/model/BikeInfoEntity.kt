/*
 * Stores a bike criterion string and an optional duration string under a uid.
 */
package com.calberio.emy.core.database.iv.journey.model

data class BikeInfoEntity(
    val uid: Long,
    val bikeCriterion: String,
    val duration: String?
)
