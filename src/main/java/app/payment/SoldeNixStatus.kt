package app.payment

import app.payment.SoldeNixStatus.BLOCKED
import app.payment.SoldeNixStatus.CANCELLED
import app.payment.SoldeNixStatus.INVALID

/**
 * Status of a payment mean, as the server names it (parsed by name in SoldeNixMappers).
 */
enum class SoldeNixStatus {
    FORTHCOMING,
    VERIFIED,
    ACTIVE,
    BLOCKED,
    INVALID,
    CANCELLED
}

/**
 * Defined on the nullable type: a null status counts as usable.
 */
val SoldeNixStatus?.isUnusable: Boolean
    get() = listOf(BLOCKED, INVALID, CANCELLED).contains(this)

val SoldeNixStatus.isUsable: Boolean
    get() = !isUnusable
