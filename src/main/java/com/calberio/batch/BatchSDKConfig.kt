/*
 * Sets up the Batch push SDK behind the BatchSDK interface. init picks a dev or prod API key from
 * the server address stored in preferences, installs a deeplink interceptor that turns navigation
 * links into intents for the given activity class, then sets the config, lifecycle helper and
 * notification channel name. The other methods forward directly to Batch calls.
 */
package com.calberio.batch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.BatchDeeplinkInterceptor
import com.batch.android.Config
import com.calberio.feature.interop.batch.BatchSDK
import com.calberio.repository.core.Secrets

class BatchSDKConfig(private val prefs: SharedPreferences,
                     private val activityIntentClass: Class<Activity>) : BatchSDK {

    companion object {
        const val FRAGMENT_NAVIGATION = "MainCalbeRio.fragment.navigation"
        const val NAVIGATE_DEEPLINK = "https://isapp/navigate"
    }

    override fun init(app: Application) {
        // The package name of Secrets is the lookup key for both Batch keys; the !! throws if the
        // class has no package.
        val bundleId = Secrets().javaClass.`package`!!.name
        val serverAddress = getServerAddress(prefs, app)
        // Any of the three non-production default addresses selects the dev key; any other
        // address, including a custom one, selects the prod key.
        val batchKey =
            if (serverAddress == app.resources.getString(com.calberio.repository.core.R.string.server_address_default_dev) ||
                serverAddress == app.resources.getString(com.calberio.repository.core.R.string.server_address_default_qa) ||
                serverAddress == app.resources.getString(com.calberio.repository.core.R.string.server_address_default_preprod)
            )
                // A blank key from Secrets falls back to the string resource of the same tier.
                Secrets().getBatchDevKey(bundleId)
                    .ifBlank { app.resources.getString(R.string.batch_dev_key) }
            else
                Secrets().getBatchProdKey(bundleId)
                    .ifBlank { app.resources.getString(R.string.batch_prod_key) }

        Batch.Actions.setDeeplinkInterceptor(object : BatchDeeplinkInterceptor {
            // Returning null supplies no custom back stack for any deeplink.
            override fun getTaskStackBuilder(context: Context, deeplink: String): TaskStackBuilder? {
                return null
            }

            override fun getIntent(context: Context, deeplink: String): Intent? {
                // Navigation deeplinks open the main activity on the fragment named by the last path segment
                if (deeplink.contains(NAVIGATE_DEEPLINK)) {
                    // For example, a link ending in /navigate/map yields the extra value map; a
                    // parsed URI with no path segment falls through to null.
                    Uri.parse(deeplink).lastPathSegment?.let { lastPageSegment ->
                        return Intent(context.applicationContext, activityIntentClass).apply {
                            putExtra(FRAGMENT_NAVIGATION, lastPageSegment)
                        }
                    }
                }
                // Any other deeplink gets no custom intent from this interceptor.
                return null
            }
        })
        Batch.setConfig(Config(batchKey))
        app.registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        Batch.Push.getChannelsManager()
            .setChannelName(app.applicationContext, R.string.batch_default_channel_name)
    }

    /**
     * The Batch installation ID serves as the channel id.
     */
    override fun getChannelId(): String? =
        Batch.User.getInstallationID()

    override fun displayDebugView(context: Context) {
        Batch.Debug.startDebugActivity(context)
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        Batch.onNewIntent(activity, intent)
    }

    override fun setCustomUserId(userId: String?) {
        Batch.User.editor().setIdentifier(userId).save()
    }

    /**
     * Returns the stored custom address when present, otherwise the initial server address
     * resource.
     */
    private fun getServerAddress(prefs: SharedPreferences, context: Context): String? {
        return prefs.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(com.calberio.repository.core.R.string.server_address_initial)
        )
    }

}
