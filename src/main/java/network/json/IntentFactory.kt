package network.json

import android.content.Context
import android.content.Intent

/** The intent that opens the app store's page of this app, to update it. */
object IntentFactory {

    @JvmStatic
    fun create(context: Context): Intent = PackageIntents.marketIntent(context.packageName)
}
