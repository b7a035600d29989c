package app.demand

import app.domain.Demand
import app.util.parseDateFormat
import app.util.parseIsoOffset

/**
 * Throws NullPointerException if status cannot be parsed, or if type, idClientStatus,
 * creationDate, category, caseNumber or modificationDate is missing. Optional fields pass through
 * as they are.
 */
fun MyDemandResponse.toDomain(): Demand {
    // Status is evaluated first. A missing idClientStatus reaches parseStatus as the text "null".
    // typeId drops the first character of type, so "T12" becomes "12". An empty type throws.
    return Demand(
        status = parseStatus(idClientStatus.toString())!!,
        type = type!!.let { parseDemandType(it) },
        idClientStatus = idClientStatus!!,
        creationDate = creationDate?.let { parseIsoOffset(it) }!!,
        category = category!!,
        typeId = type!!.substring(1),
        caseId = caseNumber!!,
        userComment = userComment,
        modificationDate = modificationDate?.let { parseIsoOffset(it) }!!,
        subStatusSugarCRM = subStatusSugarCRM,
        subCategory = subCategory,
        rejectionPaymentOrderLabel = rejectionPaymentOrderLabel,
        rejectionPaymentOrderDate = rejectionPaymentOrderDate,
        newLastName = newLastName,
        newFirstName = newFirstName,
        newCivility = newCivility,
        newBirthDate = newBirthDate?.let { parseDateFormat(it, "yyyy-MM-dd") },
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
