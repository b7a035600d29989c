/*
 * Checks how HceSupport, RemoteEseSupport and ExternalCardSupport derive availability,
 * initialisation, blocking and related flags from a status, a cause and an eligibility. It also
 * checks that update replaces all three on the same object.
 */
package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardSupportRulesTest {

    @Test
    fun hceSupportReadsItsStoredState() {
        val hce = HceSupport(InitState.INITIALIZED_HCE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)

        assertEquals(SupportType.HCE, hce.type)
        assertTrue(hce.isAvailable())
        assertTrue(hce.isInitialized())
        assertFalse(hce.isBlocked())
        // The state key joins the status, cause and eligibility names with underscores.
        assertEquals("INITIALIZED_HCE_NO_CAUSE_ELIGIBLE", hce.stateKey)

        hce.update(InitState.NOT_INITIALIZED, CauseCode.HCE_REVOKED, InitState.NOT_ELIGIBLE)

        assertEquals("NOT_INITIALIZED_HCE_REVOKED_NOT_ELIGIBLE", hce.stateKey)
        assertFalse(hce.isInitialized())
        // A revoked HCE still counts as available, and is reported as invalidated. It is not
        // blocked: only a NOT_ELIGIBLE status or a black-listed / not-eligible cause blocks.
        assertTrue(hce.isAvailable())
        assertTrue(hce.isInvalidated())
        assertFalse(hce.isBlocked())

        // A NOT_ELIGIBLE status blocks even with no cause.
        hce.update(InitState.NOT_ELIGIBLE, CauseCode.NO_CAUSE, InitState.NOT_ELIGIBLE)
        assertTrue(hce.isBlocked())
    }

    @Test
    fun missingWalletOrNfcAgentIsNeverUnavailable() {
        // A NO_WALLET cause is neither unavailable nor blocked, although status and eligibility
        // are both NOT_ELIGIBLE.
        val noWallet = HceSupport(InitState.NOT_ELIGIBLE, CauseCode.NO_WALLET, InitState.NOT_ELIGIBLE)
        assertFalse(noWallet.isUnavailable())
        assertFalse(noWallet.isBlocked())

        // A black-listed cause, by contrast, makes the support unavailable and unsupported by the
        // device.
        val blackListed = HceSupport(InitState.INITIALIZATION_ERROR, CauseCode.BLACK_LISTED, InitState.NOT_ELIGIBLE)
        assertTrue(blackListed.isUnavailable())
        assertTrue(blackListed.isUnsupportedByDevice())

        val agentMissing = RemoteEseSupport(InitState.NO_SE_FOUND, CauseCode.NFC_AGENT_NOT_INSTALLED, InitState.NOT_ELIGIBLE)
        // A missing NFC agent is reported through isNfcAgentMissing, not as unavailable.
        assertFalse(agentMissing.isUnavailable())
        assertTrue(agentMissing.isNfcAgentMissing())
    }

    @Test
    fun remoteEseCountsALocalEseAsInitialized() {
        val remote = RemoteEseSupport(InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.NOT_ELIGIBLE)
        assertTrue(remote.isInitialized())
        // Availability depends on eligibility only.
        assertFalse(remote.isAvailable())
        assertEquals(SupportType.REMOTE_ESE, remote.type)

        val external = ExternalCardSupport(InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)
        // The same INITIALIZED_ESE status does not count as initialized for an external card,
        // which is available once eligible.
        assertFalse(external.isInitialized())
        assertTrue(external.isAvailable())
    }
}
