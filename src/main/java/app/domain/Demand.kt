package app.domain

import app.demands.DemandStatus
import app.demands.DemandType
import java.util.Date

/**
 * One after-sales demand in full, as its details are read from the server (MyDemandResponse.toDomain).
 */
data class Demand(
    val status: DemandStatus,
    val type: DemandType,
    val idClientStatus: Int,
    val creationDate: Date,
    val category: String,
    val typeId: String,
    val caseId: Int,
    val userComment: String?,
    val modificationDate: Date,
    val subStatusSugarCRM: String?,
    val subCategory: String?,
    val rejectionPaymentOrderLabel: String?,
    val rejectionPaymentOrderDate: String?,
    val newLastName: String?,
    val newFirstName: String?,
    val newCivility: String?,
    val newBirthDate: Date?,
    val journeyId: String?,
    val invoiceNumber: String?,
    val invoiceMonth: String?,
    val invoiceId: String?,
    val invoiceAmount: String?,
    val gdprRightRequested: String?,
    val contestedValidationName: String?,
    val contestedValidationId: String?,
    val contestationReason: String?,
    val billingDate: String?,
    val agentComment: String?,
)
