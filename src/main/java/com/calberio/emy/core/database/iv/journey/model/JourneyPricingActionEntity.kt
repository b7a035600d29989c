/*
 * Room row model for a pricing action, linked to its pricing through pricingUid.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.PrimaryKey

data class JourneyPricingActionEntity(
    @PrimaryKey
    val actionUid: Long,
    val pricingUid: Long,
    val type: String?,
    val context: String
)
