/*
 * Answers questions about NFC and wallet apps on the device, and builds intents for other apps and
 * for NFC settings. NFC queries go through the default adapter of the system NfcManager, and app
 * checks go through PackageManager lookups by package name. nfcState is set at construction and
 * refreshed by updateNfcState.
 */
package nfc.wallet

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcManager
import network.json.PackageIntents

class NfcWalletChecker(
    private val context: Context
) {
    /**
     * Null when the system has no NFC service; every NFC check then reports false.
     */
    private val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager?

    var nfcState: Int = -1

    init {
        updateNfcState()
    }

    /* ---------- Logique interne ---------- */

    // 3 when NFC is enabled, 1 otherwise
    fun updateNfcState() {
        nfcState = if (isNfcEnabled()) 3 else 1
    }

    fun hasNfcAdapter(): Boolean = (nfcManager?.defaultAdapter != null)

    fun isNfcEnabled(): Boolean = nfcManager?.defaultAdapter?.isEnabled == true

    fun hasWalletApp(): Boolean =
        isPackageInstalled("com.worldline.wallet") ||
                isPackageInstalled("com.selbevia.walletapp")

    fun hasMelrodexAgent(): Boolean =
        isPackageInstalled("com.melrodex.nfcagent")

    /**
     * Only a missing package is caught; any other lookup failure reaches the caller.
     */
    fun isPackageInstalled(name: String): Boolean = try {
        context.packageManager.getApplicationInfo(name, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Null both when the package is missing and when it has no launcher activity.
     */
    fun getLaunchIntent(name: String): Intent? =
        if (isPackageInstalled(name)) context.packageManager.getLaunchIntentForPackage(name) else null

    /* ---------- Intents handy ---------- */

    fun getMelrodexAgentIntent(): Intent? = PackageIntents.marketIntent("com.melrodex.nfcagent")

    /** Opens a deep link handed back by another app; null when no app on the device handles it. */
    fun intentForDeepLink(deepLink: String): Intent? =
        Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).takeIf { it.resolveActivity(context.packageManager) != null }

    fun getNfcSettingsIntent(): Intent = PackageIntents.nfcSettingsIntent(context)

    fun getWorldlineWalletIntent(): Intent? = PackageIntents.marketIntent("com.worldline.wallet")

    companion object {}
}
