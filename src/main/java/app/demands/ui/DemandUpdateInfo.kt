/*
 * UI model of a personal-info change request: the shared demand fields plus the requested name,
 * civility and birth date, each nullable and copied as-is by toDemand.
 */
package app.demands.ui

import java.util.Date

import app.demands.DemandStatus

data class DemandUpdateInfo(
    override val caseNumber: Int,
    override val creationDate: Date,
    override val status: DemandStatus,
    override val modificationDate: Date,
    override val category: String,
    override val userComment: String?,
    val newLastName: String?,
    val newFirstName: String?,
    val newCivility: String?,
    val newBirthDate: Date?
) : Demand
