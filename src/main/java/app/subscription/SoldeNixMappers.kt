package app.subscription

import app.payment.fromValue
import app.payment.SoldeNix
import app.payment.SoldeNixStatus
import app.payment.isUsable

/**
 * Throws NullPointerException if id, name, type, description or status is null. Throws
 * IllegalArgumentException if status names no SoldeNixStatus constant.
 */
fun PaymentMeansResponse.toSoldeNix(): SoldeNix {
  // A null scheduledAttachment counts as false for both status and scheduledAttachment.
  return SoldeNix(
    id = id!!,
    name = name!!,
    type = type!!,
    soldeNixReference = soldeNixReference,
    expirationDate = expirationDate,
    issueDate = issueDate,
    description = description!!,
    status = SoldeNixStatus.valueOf(status!!).let { parsedStatus ->
      // A usable mean with a scheduled attachment is reported as forthcoming
      if (parsedStatus.isUsable && scheduledAttachment == true) SoldeNixStatus.FORTHCOMING else parsedStatus
    },
    invalidationDate = invalidationDate,
    invalidationReason = invalidationReason.fromValue(),
    attachmentDate = attachmentDate,
    scheduledAttachment = scheduledAttachment == true
  )
}
