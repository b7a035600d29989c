/*
 * Holds the full detail record of one demand and turns it into a display item through
 * toDemandItem. The demand's type picks which DemandDetailItem subtype is built. Every branch
 * copies the same common fields, and only the matched type's extra fields are carried over.
 */
package com.`is`.android.billetique.nfc.models.demands

import java.util.Date

/**
 * Of the 29 fields, 21 are nullable. toDemandItem reads only some of them, so idClientStatus,
 * categoryId and the invoice month and amount, among others, reach no item.
 */
data class MyDemandDetails(
    val status: MyDemandStatus,
    val type: MyDemandType,
    val idClientStatus: Int,
    val creationDate: Date,
    val category: String,
    val categoryId: String,
    val caseNumber: Int,
    val userComment: String?,
    val subStatusSugarCRM: String?,
    val subCategory: String?,
    val rejectionPaymentOrderLabel: String?,
    val rejectionPaymentOrderDate: String?,
    val newLastName: String?,
    val newFirstName: String?,
    val newCivility: String?,
    val newBirthDate: Date?,
    val modificationDate: Date,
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
    val agentComment: String?
)

/**
 * Every branch maps creationDate to date, modificationDate to lastUpdate, category to title and
 * userComment to description. Nullable extras pass through unchanged, so a null stays null.
 */
fun MyDemandDetails.toDemandItem() : DemandDetailItem {
    return when (this.type) {
        // Personal-info updates carry the four requested new identity values.
        MyDemandType.UPDATE_PERSONAL_INFO -> DemandUpdateInfo(
            caseNumber = this.caseNumber,
            date = this.creationDate,
            status = this.status,
            lastUpdate = this.modificationDate,
            title = this.category,
            description = this.userComment,
            newLastName = this.newLastName,
            newFirstName = this.newFirstName,
            newCivility = this.newCivility,
            newBirthDate = this.newBirthDate
        )
        // A disputed trip keeps only the contestation reason; journeyId and the contested
        // validation fields are not passed.
        MyDemandType.DISPUTE_TRIP -> DemandDisputeTrip(
            caseNumber = this.caseNumber,
            date = this.creationDate,
            status = this.status,
            lastUpdate = this.modificationDate,
            title = this.category,
            description = this.userComment,
            reason = this.contestationReason
        )
        // A disputed bill passes invoiceId, not invoiceNumber, as the item's invoice number,
        // alongside the reason.
        MyDemandType.DISPUTE_BILL -> DemandDisputeBill(
            caseNumber = this.caseNumber,
            date = this.creationDate,
            status = this.status,
            lastUpdate = this.modificationDate,
            title = this.category,
            description = this.userComment,
            invoiceNumber = this.invoiceId,
            reason = this.contestationReason
        )
        else -> DefaultDemand(
            caseNumber = this.caseNumber,
            date = this.creationDate,
            status = this.status,
            lastUpdate = this.modificationDate,
            title = this.category,
            description = this.userComment
        )
    }
}
