/*
 * Models a demand disputing a bill: the shared demand fields plus the invoice and the contested
 * reason.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

data class DemandDisputeBill(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: MyDemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val invoiceId: String?,
    val contestationReason: String?
) : DemandDetailItem
