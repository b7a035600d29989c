/*
 * Holds a journey's price, matched by journeyUid.
 */
package com.calberio.emy.core.database.journey.model

/**
 * currency is required, while totalCost may be null.
 */
data class PricingEntity(
    val uid: Long = 0,

    val journeyUid: Long = 0,

    val currency: String,

    val totalCost: Int? = null,
)
