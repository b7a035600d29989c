/*
 * UI model of a trip dispute: the shared demand fields plus a nullable contestation reason, built
 * by toDemand for DISPUTE_TRIP.
 */
package app.demands.ui

import java.util.Date

import app.demands.DemandStatus

data class DemandDisputeTrip(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: DemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val contestationReason: String?
) : Demand
