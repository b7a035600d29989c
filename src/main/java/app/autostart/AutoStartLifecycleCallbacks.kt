/*
 * Starts the SDK once, when the first activity is created, unless the manifest meta-data turns
 * automatic start off. The constructor reads the flag through ManifestAutoStartCheck and registers
 * this object on the Application only when the flag is enabled. onActivityCreated then starts the
 * SDK with the application context and unregisters itself. The other lifecycle callbacks do
 * nothing.
 */
package app.autostart

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.resourceids.SolrarenSdk
import java.util.concurrent.atomic.AtomicBoolean
import log.Logger

/**
 * Automatically starts the Solraren SDK when the first activity is created.
 * It's used only if `com.solraren.android.autostart` meta-data is not in the manifest or is
 * set to true.
 */
internal class AutoStartLifecycleCallbacks(context: Context) : Application.ActivityLifecycleCallbacks {

    /**
     * Guards against starting twice if onActivityCreated is reached again before unregistering
     * takes effect.
     */
    private val activityCreated = AtomicBoolean(false)

    init {
        // Casts applicationContext to Application, so a context whose application context is not
        // an Application throws here.
        if (ManifestAutoStartCheck.isAutoStartEnabled(context)) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the first call flips false to true; later calls skip the block.
        if (activityCreated.compareAndSet(false, true)) {
            logger.value.log("First activity created, starting SDK initialization automatically.")
            SolrarenSdk.start(activity.applicationContext)
            // Unregisters after starting, so later activity creations no longer reach this object.
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // Do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // Do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing
    }

    object ManifestAutoStartCheck {
        @JvmStatic
        fun isAutoStartEnabled(context: Context) = try {
            val applicationInfo = when {
                // API 33 and later take the ApplicationInfoFlags overload; older versions use the
                // deprecated int-flag call.
                Build.VERSION.SDK_INT >= 33 -> context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.ApplicationInfoFlags.of(
                        PackageManager.GET_META_DATA.toLong()
                    )
                )

                else -> @Suppress("DEPRECATION") context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }
            // A missing meta-data bundle counts as the key being absent, which leads to the
            // default of true.
            val containsMetaData = applicationInfo.metaData?.containsKey(autoStartKey) ?: false
            logger.value.log("Is Solraren meta-data present in the manifest: $containsMetaData")
            when (containsMetaData) {
                true -> {
                    val autoStart = applicationInfo.metaData?.getBoolean(autoStartKey) ?: true
                    logger.value.log("Solraren meta-data value in the manifest is: $autoStart")
                    autoStart
                }

                else -> true
            }
        } catch (e: Exception) {
            logger.value.log("Failed to get meta-data in the manifest: $e")
            // Any failure while reading the package info falls back to enabled.
            true
        }
    }

    companion object {
        @JvmField
        val logger = lazy { Logger("AutoStart") }

        private const val autoStartKey = "com.solraren.android.autostart"
    }
}
