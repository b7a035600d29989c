/*
 * Boots the Android process: wraps the base context for locale, then onCreate sets up monitoring
 * and starts Koin with the modules from getModules. It then runs the setup that depends on Koin,
 * such as the image loader, ActivityProvider, LocationHolder, loggers and notification channels.
 * Subclasses customize startup through the open hooks getModules, onBeforeInit and onFirstLaunch.
 * A lifecycle logger reports activity and fragment resumes as navigation events. The companion
 * caches a TopicClient and uses it to subscribe to or unsubscribe from the topic named by the
 * network suffix.
 */
package app.config3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.bootstrap.ActivityProvider
import app.chart.init.ContextInitializer
import app.extensions.initialize
import app.features.FeatureToggles
import app.locale2.LocaleHelper
import logging.Logger2
import app.map.CrashlyticsTree
import app.map.LogcatTree
import app.map.logDisplayInfo
import app.mapview.MapInitializer
import app.notifications2.NotificationChannelBuilder
import app.notifications2.NotificationChannels
import app.resources6.AppResources
import app.push3.TopicClient
import app.user.UserIdStorage
import app.util.getBooleanPref
import app.util.getPreferences
import app.util.isProductionBuild
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent
import org.koin.android.ext.koin.androidLogger

/**
 * Application that starts Koin and runs the app-wide initialization:
 * logging, Crashlytics user tracking, notification channels and the
 * shared [LocationHolder].
 */
open class MainApplication : Application() {
    /**
     * attachBaseContext runs before onCreate, so the application context already carries the
     * locale applied by LocaleHelper.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(base))
    }

    /**
     * Hook called from [onCreate] once loggers and tracking are set up,
     * before the notification channels are created. Default: no-op.
     */
    open fun onBeforeInit() {
    }

    /**
     * Returns the [Module] list handed over to Koin. Default:
     * delegates to [KoinModuleLoader.loadAllModules].
     */
    open fun getModules(): List<Module> {
        // An override replaces this list entirely; it is read once in onCreate before startKoin,
        // so it cannot resolve anything from Koin.
        return KoinModuleLoader.loadAllModules(this)
    }

    /**
     * Called from [onCreate] right after the notification channels are created. Does nothing.
     */
    fun onAfterInit() {
    }

    /**
     * Hook called from [onCreate] while the "is_first_launch" preference is
     * true (or unset). Default: no-op.
     */
    open fun onFirstLaunch() {
    }

    override fun onCreate() {
        super.onCreate()

        val context = applicationContext
        // initMonitoring catches every Exception itself, so a failure there is logged and startup
        // continues.
        initMonitoring(context)

        val modules = getModules()
        startKoin {
            androidLogger()

            // attach Android context
            androidContext(this@MainApplication)

            // Modules
            this.modules(modules)
        }

        // Enable coroutine debug mode
        System.setProperty(
            "kotlinx.coroutines.debug",
            "on"
        )

        // Swaps Coil's singleton loader for the one from Koin, so an ImageLoader must be declared
        // in a module.
        coil.Coil.setImageLoader(get<coil.ImageLoader>())

        // The result is discarded; resolving it here makes Koin build or fetch it now instead of
        // on first use.
        get<ActivityProvider>()
        // The new LocationHolder reads Koin-injected objects while it is constructed, which is why
        // this comes after startKoin.
        LocationHolder.reset()
        MapInitializer.init(context)
        plantLoggers()

        initTracking()
        logDisplayInfo()

        onBeforeInit()
        startInitializers()
        onAfterInit()

        // Defaults to true, so a missing key counts as a first launch.
        if (this.getBooleanPref("is_first_launch", true)) {
            onFirstLaunch()
        }

        // Allow WebView debugging outside production builds
        if (!isProductionBuild(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    fun initTracking() {
        // getOrNull lets builds without a ContextInitializer binding skip this step without
        // failing.
        getKoin().getOrNull<ContextInitializer>()?.bindContext(this)
    }

    /**
     * Creates the notification channels, some of them only when enabled for this app.
     */
    fun startInitializers() {
        // distinct drops builders that are equal to one another, so a builder returned twice by
        // getAll is handed over once.
        val channelBuilders = getKoin().getAll<NotificationChannelBuilder>().distinct()
        val channelsCreator = NotificationChannels(this, channelBuilders)
        // The disruption and map-download channels are always requested. The others depend on app
        // configuration. registerChannels runs last, after every request is made.
        channelsCreator.createDisruptionChannel()
        if (NetworkConfig.isAnyFeatureEnabled(this)) {
            channelsCreator.createPushChannel()
        }
        if (FeatureToggles.isEnabled(this)) {
            channelsCreator.createGiroPushChannel()
        }
        if (resources.getBoolean(AppResources.defaultChannelEnabled)) {
            channelsCreator.createBralaLorReminderChannel()
        }

        channelsCreator.createMapDownloadChannel()
        channelsCreator.registerChannels()
    }

    fun plantLoggers() {
        Logger2.plant(LogcatTree())
        Logger2.plant(CrashlyticsTree())
    }

    fun initMonitoring(context: Context) {
        try {
            // Steps run in order inside one try, so if initialize or updateUserId throws, the
            // lifecycle logger and the Crashlytics user id are skipped and only the exception is
            // logged.
            context.initialize()
            updateUserId(context)
            registerLifecycleCallbacks()

            val sharedPrefs = context.getPreferences()
            // With no preferences or no stored id, the Crashlytics user id is left unset.
            if (sharedPrefs != null) {
                val userId = UserIdStorage.readUserId(sharedPrefs)

                userId?.let {
                    FirebaseCrashlytics.getInstance().setUserId(it)
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    /**
     * Registers a logger for activity and fragment navigation.
     */
    fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
    }

    /**
     * Logs activity navigation to Crashlytics and registers a
     * [FragmentLifecycleLogger] on fragment activities.
     */
    class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
        /**
         * Registered recursively, so resumes of child fragments are logged as well as top-level
         * ones.
         */
        class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                val crashlytics = FirebaseCrashlytics.getInstance()
                // simpleName is null for anonymous classes, giving the message "event_navigation :
                // null".
                val className = f::class.simpleName
                val eventMessage = "event_navigation : $className"
                Logger2.logMessage(eventMessage)
                crashlytics.log(eventMessage)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is FragmentActivity) {
                // The true argument makes the callbacks apply to nested fragment managers too.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(), true)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // runCatching swallows any failure from Crashlytics so a resume never crashes. Unlike
            // the fragment path, this one does not write to Logger2.
            runCatching {
                val className = activity::class.simpleName
                FirebaseCrashlytics.getInstance().log("event_navigation : $className")
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {
        /**
         * Null until the first getOrCreateAppComponent call.
         */
        private var appComponent: TopicClient? = null

        /**
         * The first call resolves TopicClient from the global Koin context and caches it; later
         * calls return the cached client without going through Koin.
         */
        internal fun getOrCreateAppComponent(): TopicClient {
            var appComponent = this.appComponent
            if (appComponent == null) {
                appComponent = KoinJavaComponent.getKoin().get<TopicClient>()
                this.appComponent = appComponent
            }
            return appComponent
        }

        /**
         * Subscribes the cached client to the network suffix; when getNetworkSuffix returns null,
         * nothing is subscribed, and any exception is logged instead of thrown.
         */
        fun storeUserId(context: Context) {
            try {
                val subToMap = getOrCreateAppComponent()
                NetworkConfig.getNetworkSuffix(context)?.let { suffix ->
                    subToMap.subscribe(suffix)
                }
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }

        /**
         * The reverse of storeUserId: it unsubscribes from the network suffix. It runs at startup
         * from initMonitoring.
         */
        fun updateUserId(context: Context) {
            try {
                val subToMap = getOrCreateAppComponent()
                NetworkConfig.getNetworkSuffix(context)?.let { suffix ->
                    subToMap.unsubscribe(suffix)
                }
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }
}
