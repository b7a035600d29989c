/*
 * Checks which SoldeNixStatus values count as unusable: BLOCKED, INVALID and CANCELLED do, while
 * ACTIVE, FORTHCOMING, VERIFIED and a null status do not.
 */
package app.payment

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SoldeNixStatusTest {

    @Test
    fun blockedInvalidOrCancelledPaymentMeansAreUnusable() {
        assertTrue(SoldeNixStatus.BLOCKED.isUnusable)
        assertTrue(SoldeNixStatus.INVALID.isUnusable)
        assertTrue(SoldeNixStatus.CANCELLED.isUnusable)
        assertFalse(SoldeNixStatus.BLOCKED.isUsable)
    }

    @Test
    fun activeForthcomingOrMissingStatusStaysUsable() {
        assertFalse(SoldeNixStatus.ACTIVE.isUnusable)
        assertFalse(SoldeNixStatus.FORTHCOMING.isUnusable)
        assertFalse(SoldeNixStatus.VERIFIED.isUnusable)
        // isUnusable is read on a typed null without a safe call, so it is an extension on the
        // nullable type. A missing status counts as usable.
        val none: SoldeNixStatus? = null
        assertFalse(none.isUnusable)
        assertTrue(SoldeNixStatus.ACTIVE.isUsable)
    }
}
