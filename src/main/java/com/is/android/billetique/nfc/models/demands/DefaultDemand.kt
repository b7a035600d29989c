/*
 * Carries only the fields shared by all demand detail items, adding none of its own.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

data class DefaultDemand(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: MyDemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?
) : DemandDetailItem
