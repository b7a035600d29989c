/*
 * Converts a MyDemandResponse into the MyDemandDetails model. It decodes the status and type codes
 * with toDemandStatus and toDemandType and parses the date strings into dates. Optional fields are
 * copied unchanged.
 */
package com.`is`.android.billetique.nfc.dal.models.demands

import com.`is`.android.billetique.nfc.models.demands.MyDemandDetails
import com.`is`.android.sharedextensions.toDate
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded

/**
 * Any field forced with !! throws NullPointerException when it is absent. For status, a null
 * idClientStatus becomes the text "null", which toDemandStatus maps to null before !! throws.
 * subCategoryKey drops the first character of type, so "c401" gives "401".
 */
fun MyDemandResponse.toModel() =
    MyDemandDetails(
        status = this.idClientStatus.toString().toDemandStatus()!!,
        type = this.type!!.toDemandType(),
        demandNumber = this.idClientStatus!!,
        creationDate = this.creationDate?.toDateFromIso8601Expanded()!!,
        categoryKey = this.category!!,
        subCategoryKey = this.type!!.substring(1),
        caseNumber = this.caseNumber!!,
        description = this.userComment,
        journeyId = this.journeyId,
        stepNumber = this.subStatusSugarCRM,
        subCategory = this.subCategory,
        paymentOrderRejectionLabel = this.rejectionPaymentOrderLabel,
        paymentOrderRejectionDate = this.rejectionPaymentOrderDate,
        typoNewLastName = this.newLastName,
        typoNewFirstName = this.newFirstName,
        typoNewCivility = this.newCivility,
        typoNewBirthDate = this.newBirthDate?.toDate("yyyy-MM-dd"),
        updateDate = this.modificationDate?.toDateFromIso8601Expanded()!!,
        invoiceNumber = this.invoiceNumber,
        invoiceMonth = this.invoiceMonth,
        invoiceId = this.invoiceId,
        invoiceAmount = this.invoiceAmount,
        gdprRightRequested = this.gdprRightRequested,
        contestedValidationName = this.contestedValidationName,
        contestedValidationId = this.contestedValidationId,
        contestationReason = this.contestationReason,
        billingDate = this.billingDate,
        agentComment = this.agentComment
    )
