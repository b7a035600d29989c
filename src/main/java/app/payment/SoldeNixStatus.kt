package app.payment

import app.payment.SoldeNixStatus.BLOCKED
import app.payment.SoldeNixStatus.CANCELLED
import app.payment.SoldeNixStatus.INVALID

/**
 * Defined on the nullable type: a null status counts as usable.
 */
val SoldeNixStatus?.isUnusable: Boolean
    get() = listOf(BLOCKED, INVALID, CANCELLED).contains(this)

val SoldeNixStatus.isUsable: Boolean
    get() = !isUnusable
