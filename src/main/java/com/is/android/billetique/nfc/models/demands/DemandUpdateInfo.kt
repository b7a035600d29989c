/*
 * Models a demand to change personal details, adding the requested name, civility and birth date
 * to the shared fields.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

data class DemandUpdateInfo(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: MyDemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val newLastName: String?,
    val newFirstName: String?,
    val newCivility: String?,
    val newBirthDate: Date?
) : DemandDetailItem
