package network.json

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Intents that open another app: the store page of a package, the system NFC settings. */
object PackageIntents {

    /** The app store's page of [packageName]. */
    @JvmStatic
    fun marketIntent(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun nfcSettingsIntent(context: Context): Intent = Intent(Settings.ACTION_NFC_SETTINGS)
}
