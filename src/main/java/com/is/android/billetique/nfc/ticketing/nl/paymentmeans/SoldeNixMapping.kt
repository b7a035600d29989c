/*
 * Builds a SoldeNixItem from a SoldeNix, copying its fields and adding the caller's active flag
 * and contract reference. isSelected keeps its default of false.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.payment.SoldeNix
import app.payment.isUnusable

fun SoldeNix.toSoldeNixItem(
    isActive: Boolean,
    contractReference: String?,
): SoldeNixItem {
    return SoldeNixItem(
        id = id,
        name = name,
        code = description,
        soldeNixReference = soldeNixReference,
        expirationDate = expirationDate,
        issueDate = issueDate,
        status = status,
        contractReference = contractReference,
        isActive = isActive,
        isInvalid = status.isUnusable,
        invalidationDate = invalidationDate,
        invalidationReason = invalidationReason,
        attachmentDate = attachmentDate,
        scheduledAttachment = scheduledAttachment,
    )
}
