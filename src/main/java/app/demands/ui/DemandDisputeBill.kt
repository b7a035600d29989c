/*
 * UI model of a bill dispute: the shared demand fields plus a nullable invoice id and contestation
 * reason, copied by toDemand.
 */
package app.demands.ui

import java.util.Date

import app.demands.DemandStatus

data class DemandDisputeBill(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: DemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val invoiceId: String?,
    val contestationReason: String?
) : Demand
