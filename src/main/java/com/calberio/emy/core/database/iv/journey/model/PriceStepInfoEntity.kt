/*
 * Holds a price step endpoint's uid, name and city, all required.
 */
package com.calberio.emy.core.database.iv.journey.model

data class PriceStepInfoEntity(
    val uid: Long,
    val name: String,
    val city: String
)
