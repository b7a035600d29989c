/*
 * Room row model for an action, such as booking or ticketing, linked by journeyUid.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.PrimaryKey

data class JourneyActionEntity(
    @PrimaryKey
    val actionUid: Long,
    val journeyUid: Long,
    val type: String?,
    val bookingUrl: String?,
    val ticketingUrl: String?,
    val context: String
)
