/*
 * Checks the NFC manager on a bare Application under Robolectric, where these tests expect no NFC
 * adapter and none of the wallet or agent packages at first. Packages are added through the shadow
 * package manager. The manager created before the installs still sees them, so its answers come
 * from the package manager at call time.
 */
package com.`is`.android.billetique.nfc.common

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.nfc.NfcAdapter
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingNfcManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Registers a package by name only; the checks here need nothing but its presence.
     */
    private fun install(name: String) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = name })
    }

    @Test
    fun withoutNfcAdapterNorAgentTheDeviceIsNotCapableAndTheStoreIsOffered() {
        val manager = TicketingNfcManager(context)

        assertFalse(manager.isDeviceNFCCapable())
        assertFalse(manager.isNfcEnabled())
        // With no adapter the state reads as STATE_OFF instead of failing.
        assertEquals(NfcAdapter.STATE_OFF, manager.nfcState)
        assertFalse(manager.hasMelrodexAgent())
        // Launching the absent agent gives null, while the agent intent points at the agent's
        // store page instead.
        assertNull(manager.launchApp(TicketingNfcManager.MELRODEX_PACKAGE))
        assertEquals(
            "market://details?id=" + TicketingNfcManager.MELRODEX_PACKAGE,
            manager.agentIntent().data.toString()
        )
    }

    @Test
    fun eitherWalletPackageCountsButTheStoreIntentTargetsTheNewOne() {
        val manager = TicketingNfcManager(context)
        assertFalse(manager.hasWallet())

        install(TicketingNfcManager.WALLET)
        install(TicketingNfcManager.MELRODEX_PACKAGE)

        assertTrue(manager.hasWallet())
        assertTrue(manager.hasMelrodexAgent())
        // Both the WALLET package and the agent are installed, and hasWallet is already true, yet
        // the store intent still names WALLET_V2.
        assertEquals(
            "market://details?id=" + TicketingNfcManager.WALLET_V2,
            manager.getWalletIntent().data.toString()
        )
    }
}
