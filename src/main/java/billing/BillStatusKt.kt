/*
 * Groups bill statuses: isUnpayable holds for four of them, and toPaymentState turns a status plus
 * a price into a BillStatus2.
 */
package billing

import billing.BillStatus.*
import billing.BillStatus2.*

fun BillStatus.isUnpayable() = listOf(
        DEADLINE_EXCEEDED,
        REJECTED,
        FAILED,
        IN_LOSS
).contains(this)

/**
 * A price of zero counts as a refund for EMITTED and PAYMENT_COMPLETED, but gives UNPAID for
 * FAILED.
 */
fun BillStatus.toPaymentState(billPrice: Int): BillStatus2 {
    return when (this) {
        EMITTED -> when {
            billPrice > 0 -> WAITING_PAYMENT
            else -> WAITING_REFUND
        }
        PAYMENT_COMPLETED -> when {
            billPrice > 0 -> PAID
            else -> REFUNDED
        }
        FAILED -> when {
            billPrice < 0 -> FAILED_REFUND
            else -> UNPAID
        }
        DEADLINE_EXCEEDED, IN_LOSS -> UNPAID
        REJECTED, CANCELLED, TO_ARCHIVE, ARCHIVED -> OTHER
    }
}
