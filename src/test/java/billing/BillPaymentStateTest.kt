/*
 * Checks how a bill's status and its signed amount map to the payment state shown for it, and
 * which statuses count as unpayable. For emitted, completed and failed bills, the amount's sign
 * picks the side: a strictly positive amount is a payment, while zero or a negative amount is a
 * refund. The status then decides whether that payment or refund is waiting, done or failed.
 */
package billing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BillPaymentStateTest {

    @Test
    fun emittedBillWaitsForPaymentOrRefundByItsSign() {
        assertEquals(BillStatus2.WAITING_PAYMENT, BillStatus.EMITTED.toPaymentState(1200))
        // Zero falls on the refund side. Only an amount above zero waits for payment.
        assertEquals(BillStatus2.WAITING_REFUND, BillStatus.EMITTED.toPaymentState(0))
        assertEquals(BillStatus2.WAITING_REFUND, BillStatus.EMITTED.toPaymentState(-300))
    }

    @Test
    fun completedBillIsPaidOrRefunded() {
        assertEquals(BillStatus2.PAID, BillStatus.PAYMENT_COMPLETED.toPaymentState(1200))
        assertEquals(BillStatus2.REFUNDED, BillStatus.PAYMENT_COMPLETED.toPaymentState(-300))
    }

    @Test
    fun failedBillIsUnpaidExceptForAFailedRefund() {
        assertEquals(BillStatus2.UNPAID, BillStatus.FAILED.toPaymentState(1200))
        assertEquals(BillStatus2.UNPAID, BillStatus.FAILED.toPaymentState(0))
        // Only FAILED with a negative amount gives FAILED_REFUND. FAILED with zero stays UNPAID,
        // and so do DEADLINE_EXCEEDED and IN_LOSS, even with a negative amount.
        assertEquals(BillStatus2.FAILED_REFUND, BillStatus.FAILED.toPaymentState(-300))
        assertEquals(BillStatus2.UNPAID, BillStatus.DEADLINE_EXCEEDED.toPaymentState(-300))
        assertEquals(BillStatus2.UNPAID, BillStatus.IN_LOSS.toPaymentState(1200))
    }

    @Test
    fun archivedOrRejectedBillsShowNoPaymentState() {
        // For these statuses the amount is not looked at, so one positive amount is enough.
        listOf(BillStatus.REJECTED, BillStatus.CANCELLED, BillStatus.TO_ARCHIVE, BillStatus.ARCHIVED).forEach {
            assertEquals(BillStatus2.OTHER, it.toPaymentState(1200))
        }
    }

    @Test
    fun onlyClosedOrFailedBillsAreUnpayable() {
        assertTrue(BillStatus.FAILED.isUnpayable())
        assertTrue(BillStatus.DEADLINE_EXCEEDED.isUnpayable())
        assertTrue(BillStatus.REJECTED.isUnpayable())
        assertTrue(BillStatus.IN_LOSS.isUnpayable())
        assertFalse(BillStatus.EMITTED.isUnpayable())
        assertFalse(BillStatus.PAYMENT_COMPLETED.isUnpayable())
    }
}
