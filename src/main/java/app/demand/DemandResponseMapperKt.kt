/*
 * Maps a demand detail response into the domain Demand, passing optional fields through and
 * failing fast when core fields are absent.
 */
package app.demand

import app.domain.Demand
import app.util.parseDateFormat

/**
 * Throws NullPointerException if type, idClientStatus, creationDate, category, caseNumber or
 * modificationDate is null, or if either date parses to null.
 */
fun MyDemandResponse.toDomain(): Demand {
    // typeId is type minus its first character, so "A12" gives "12"; newBirthDate alone uses the
    // yyyy-MM-dd pattern and may stay null.
    return Demand(
        status = idClientStatus.toString().parseStatus()!!,
        type = type!!.parseDemandType(),
        idClientStatus = idClientStatus!!,
        creationDate = creationDate?.parseDateFormat()!!,
        category = category!!,
        typeId = type!!.substring(1),
        caseId = caseNumber!!,
        userComment = userComment,
        modificationDate = modificationDate?.parseDateFormat()!!,
        subStatusSugarCRM = subStatusSugarCRM,
        subCategory = subCategory,
        rejectionPaymentOrderLabel = rejectionPaymentOrderLabel,
        rejectionPaymentOrderDate = rejectionPaymentOrderDate,
        newLastName = newLastName,
        newFirstName = newFirstName,
        newCivility = newCivility,
        newBirthDate = newBirthDate?.parseDateFormat("yyyy-MM-dd"),
        journeyId = journeyId,
        invoiceNumber = invoiceNumber,
        invoiceMonth = invoiceMonth,
        invoiceId = invoiceId,
        invoiceAmount = invoiceAmount,
        gdprRightRequested = gdprRightRequested,
        contestedValidationName = contestedValidationName,
        contestedValidationId = contestedValidationId,
        contestationReason = contestationReason,
        billingDate = billingDate,
        agentComment = agentComment,
    )
}
