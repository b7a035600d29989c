package update

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that send the user to the store to update the app.
 */
object AppUpdateIntents {

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app can
     * handle it.
     */
    fun storeIntent(context: Context): Intent {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (market.resolveActivity(context.packageManager) != null) return market
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        )
    }
}
