/*
 * Checks the three status predicates of WelsaRenStatus against pairs of a subscription status and
 * a list of contract reasons, with a new value built for each assertion.
 */
package contract.nl

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContractStatusTest {

    @Test
    fun suspendedOrCancelledCountsAsUnpaidOnlyWithTheUnpaidReason() {
        // A suspended contract counts as unpaid only when UNPAID is among its reasons: the next
        // two lines give it another reason and then none, and both give false.
        assertTrue(WelsaRenStatus(SubscriptionStatus.SUSPENDED, listOf(ContractReason.UNPAID)).isSuspendedUnpaid())
        assertFalse(WelsaRenStatus(SubscriptionStatus.SUSPENDED, listOf(ContractReason.CLIENT_REQUEST)).isSuspendedUnpaid())
        assertFalse(WelsaRenStatus(SubscriptionStatus.SUSPENDED, emptyList()).isSuspendedUnpaid())
        // The unpaid checks are tied to the status: a cancelled contract with UNPAID is not
        // suspended-unpaid, though it is cancelled-unpaid on the next line.
        assertFalse(WelsaRenStatus(SubscriptionStatus.CANCELLED, listOf(ContractReason.UNPAID)).isSuspendedUnpaid())
        assertTrue(WelsaRenStatus(SubscriptionStatus.CANCELLED, listOf(ContractReason.UNPAID)).isCancelledUnpaid())
        // UNPAID on an active contract does not make it cancelled-unpaid either.
        assertFalse(WelsaRenStatus(SubscriptionStatus.ACTIVE, listOf(ContractReason.UNPAID)).isCancelledUnpaid())
    }

    @Test
    fun activeOrValidatedIgnoresReasons() {
        // Here the UNPAID reason does not stop an active contract from counting.
        assertTrue(WelsaRenStatus(SubscriptionStatus.ACTIVE, listOf(ContractReason.UNPAID)).isActiveOrValidated())
        assertTrue(WelsaRenStatus(SubscriptionStatus.VALIDATED, emptyList()).isActiveOrValidated())
        // INITIALIZED and SUSPENDED fall outside the active-or-validated pair, even with no
        // reasons.
        assertFalse(WelsaRenStatus(SubscriptionStatus.INITIALIZED, emptyList()).isActiveOrValidated())
        assertFalse(WelsaRenStatus(SubscriptionStatus.SUSPENDED, emptyList()).isActiveOrValidated())
    }
}
