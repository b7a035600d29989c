/*
 * Configures the Batch push SDK as an app lifecycle hook. On app creation it chooses a development
 * or production key from the environment stored in shared preferences. It also installs a deeplink
 * interceptor that turns one navigation deeplink into an intent for the given activity class,
 * starts Batch, registers its lifecycle helper, names the notification channel and disables
 * find-my-installation. The other hooks forward attach, new intents and user identity calls to
 * Batch.
 */
package app.push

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
import com.calberio.repository.core.Secrets
import app.messaging.AppLifecycleHooks
import environment.R as EnvironmentR

internal class BatchPushProvider(
    private val prefs: SharedPreferences,
    private val activityIntentClass: Class<Activity>,
) : AppLifecycleHooks {

    override fun onAppCreate(app: Application) {
        // The Secrets class's package name is the id for both key lookups. The non-null assertion
        // throws if that class has no package.
        val applicationId = Secrets()::class.java.`package`!!.name
        // The listed environments use the development key, any other one the production key
        val apiKey = when (getCustomIpAddress(prefs, app)) {
            // A blank key from Secrets falls back to the matching resource string. With no stored
            // preference, the custom environment string is compared, and it takes the production
            // branch unless it equals one of these three.
            app.resources.getString(EnvironmentR.string.flocon),
            app.resources.getString(EnvironmentR.string.staging),
            app.resources.getString(EnvironmentR.string.preprod) ->
                Secrets().getBatchDevKey(applicationId).takeIf { it.isNotBlank() }
                    ?: app.resources.getString(R.string.batch_dev)
            else ->
                Secrets().getBatchProdKey(applicationId).takeIf { it.isNotBlank() }
                    ?: app.resources.getString(R.string.batch)
        }
        Batch.Actions.setDeeplinkInterceptor(object: BatchDeeplinkInterceptor {
            override fun getIntent(context: Context, deeplink: String): Intent? {
                // The last path segment becomes the navigation extra, so the bare prefix yields
                // "navigate". Any other deeplink, or one with no path segment, returns null.
                if (deeplink.startsWith("https://deeplink.example/navigate")) {
                    var pathSegment = Uri.parse(deeplink).lastPathSegment
                    if (pathSegment != null) {
                        val intent = Intent(context.applicationContext, activityIntentClass)
                        intent.putExtra("MainCalbeRio.fragment.navigation", pathSegment)
                        return intent
                    }
                }
                return null
            }

            override fun getTaskStackBuilder(context: Context, deeplink: String): TaskStackBuilder? {
                return null
            }
        })

        Batch.start(apiKey)
        app.registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        Batch.Push.getChannelsManager().setChannelName(
            app.applicationContext,
            R.string.batch_channel_name
        );

        Batch.setFindMyInstallationEnabled(false)
    }

    override fun onAttach(context: Context) {
        Batch.Debug.startDebugActivity(context)
    }

    override fun onActivityIntent(activity: Activity, intent: Intent?) {
        Batch.onNewIntent(activity, intent)
    }

    override fun getUserId(): String? {
        // Reports Batch's installation ID, not the identifier passed to setUserId.
        return Batch.User.getInstallationID()
    }

    override fun setUserId(userId: String?) {
        Batch.Profile.identify(userId)
    }

    fun getCustomIpAddress(prefs: SharedPreferences, context: Context): String? {
        return prefs.getString("KEY_ADDRESS_IP_CUSTOM_2", context.getString(EnvironmentR.string.custom))
    }

    companion object {}
}
