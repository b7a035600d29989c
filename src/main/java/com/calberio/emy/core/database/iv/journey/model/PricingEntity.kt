/*
 * Links an optional total price, defaulting to null, to a journey.
 */
package com.calberio.emy.core.database.iv.journey.model

import pricing.Price

data class PricingEntity(
    val uid: Long,
    val journeyUid: Long,
    val totalPrice: Price? = null
)
