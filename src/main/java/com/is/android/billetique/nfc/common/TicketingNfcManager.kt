/*
 * Wraps the Android NFC service and the package manager. It reports whether the device has an NFC
 * adapter and whether that adapter is switched on, checks whether companion packages are
 * installed, and builds intents to launch them, open their store pages or open wireless settings.
 * The constructor fills nfcState once, and it changes only when a caller runs updateState again.
 */
package com.`is`.android.billetique.nfc.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.provider.Settings

import network.json.PackageIntents.marketIntent as getAppStoreIntent
import update.AppUpdateIntents.storeIntent as getCalbeRioAppStoreIntent

class TicketingNfcManager constructor(
    private val context: Context
) {

    /**
     * Holds NfcAdapter.STATE_ON or STATE_OFF once init has run. The intermediate adapter states
     * are never stored here.
     */
    var nfcState: Int = -1

    /**
     * This is a nullable cast, so a device without the NFC service gives null, and the checks
     * below then report false instead of throwing.
     */
    private val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager?

    init {
        updateState()
    }

    fun updateState() {
        nfcState = if (isNfcEnabled()) {
            NfcAdapter.STATE_ON
        } else {
            NfcAdapter.STATE_OFF
        }
    }

    fun isDeviceNFCCapable(): Boolean {
        return nfcManager?.defaultAdapter != null
    }

    fun isNfcEnabled(): Boolean {
        return nfcManager?.defaultAdapter?.isEnabled ?: false
    }

    fun hasPackage(name: String): Boolean {
        return try {
            // Flag 0 requests no extra data, because only whether NameNotFoundException is thrown
            // matters.
            context.packageManager.getApplicationInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun launchApp(name: String): Intent? {
        return if (hasPackage(name)) {
            // This can still be null for an installed package that has no launchable activity.
            context.packageManager.getLaunchIntentForPackage(name)
        } else null
    }

    fun hasMelrodexAgent() = hasPackage(MELRODEX_PACKAGE)

    /**
     * Either wallet package counts, and the newer one is checked first.
     */
    fun hasWallet() = hasPackage(WALLET_V2) || hasPackage(WALLET)

    fun agentIntent() = getAppStoreIntent(MELRODEX_PACKAGE)

    /**
     * Always targets the newer wallet package, even when hasWallet matched only the older one.
     */
    fun getWalletIntent() = getAppStoreIntent(WALLET_V2)

    fun appIntent() = getCalbeRioAppStoreIntent(context)

    fun connectivityIntent() = Intent(Settings.ACTION_WIRELESS_SETTINGS)

    companion object {
        const val MELRODEX_PACKAGE: String = "com.melrodex.nfcagent"
        const val WALLET: String = "com.selbevia.walletapp"
        const val WALLET_V2: String = "com.worldline.wallet"
    }
}
