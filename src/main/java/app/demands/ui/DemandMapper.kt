/*
 * Converts a domain demand into the sealed UI subtype picked by its type. Shared fields are copied
 * one-for-one, with caseId renamed to caseNumber. Each subtype then takes only its own extra
 * fields from the source.
 */
package app.demands.ui

import app.domain.Demand as DemandSource
import app.demands.DemandType

fun DemandSource.toDemand(): Demand {
    // Only three types get a dedicated subtype. Any other type falls to DefaultDemand, which keeps
    // just the shared fields, so extras such as invoiceId or newLastName are dropped.
    return when (type) {
        DemandType.UPDATE_PERSONAL_INFO -> DemandUpdateInfo(
            caseNumber = caseId,
            creationDate = creationDate,
            status = status,
            modificationDate = modificationDate,
            category = category,
            userComment = userComment,
            newLastName = newLastName,
            newFirstName = newFirstName,
            newCivility = newCivility,
            newBirthDate = newBirthDate
        )

        DemandType.DISPUTE_TRIP -> DemandDisputeTrip(
            caseNumber = caseId,
            creationDate = creationDate,
            status = status,
            modificationDate = modificationDate,
            category = category,
            userComment = userComment,
            contestationReason = contestationReason
        )

        // This is the only branch that copies invoiceId; DISPUTE_TRIP shares contestationReason
        // but not the invoice.
        DemandType.DISPUTE_BILL -> DemandDisputeBill(
            caseNumber = caseId,
            creationDate = creationDate,
            status = status,
            modificationDate = modificationDate,
            category = category,
            userComment = userComment,
            invoiceId = invoiceId,
            contestationReason = contestationReason
        )

        else -> DefaultDemand(
            caseNumber = caseId,
            creationDate = creationDate,
            status = status,
            modificationDate = modificationDate,
            category = category,
            userComment = userComment,
        )
    }
}
