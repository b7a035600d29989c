/*
 * Models a demand disputing a trip: the shared demand fields plus an optional contestation reason,
 * with no invoice reference.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

data class DemandDisputeTrip(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: MyDemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val contestationReason: String?
) : DemandDetailItem
