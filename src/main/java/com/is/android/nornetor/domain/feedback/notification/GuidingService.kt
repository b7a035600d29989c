/*
 * Runs as a started, unbound service that shows the current journey's guiding notification in the
 * foreground and feeds device locations into the NavigationManager. Callers go through the
 * companion start and stop functions, which send action intents that onStartCommand dispatches.
 * Starting needs both location permissions and a current journey. Without them, the service enters
 * the foreground with a bare notification and stops. Stopping removes location updates and the
 * foreground notification, and onDestroy releases the manager and removes the guiding
 * notification.
 */
package com.`is`.android.nornetor.domain.feedback.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.text.format.DateUtils
import com.google.android.gms.location.LocationCallback
import location.LocationRequest
import location.LocationResult
import locationprovider.LocationProvider
import locationprovider.LocationProviderFactory
import logging.AppLogger
import navigation.DeepLink
import navigation.NavigationManager
import org.koin.core.qualifier.StringQualifier
import utils.ServiceUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.getKoin

class GuidingService : Service() {

    // Resolved lazily from the dependency container.
    private val navigationManager: NavigationManager by lazy<NavigationManager>(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@GuidingService.getKoin().get(NavigationManager::class, null, null)
    }
    /**
     * The lookup uses a string qualifier and happens on first access, not when the service is
     * created, so a missing binding fails at that point.
     */
    private val mainActivityClass: Class<out Activity> by lazy<Class<out Activity>>(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@GuidingService.getKoin().get(Class::class, StringQualifier("mainActivityClass"), null)
    }
    private val notificationChannelId: String by lazy<String>(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@GuidingService.getKoin().get(String::class, StringQualifier("guidingNotificationChannelId"), null)
    }

    /**
     * stopGuiding also touches this provider, so even a start that guides nothing builds it.
     */
    private val locationProvider: LocationProvider by lazy {
        LocationProviderFactory.getLocationProvider(applicationContext)
    }

    /**
     * A null result, or one without a last location, is ignored.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.lastLocation?.let {
                navigationManager.updateLocation(it)
            }
        }
    }

    /**
     * Returning null means the service cannot be bound and works only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The release runs even when guiding never started.
     */
    override fun onDestroy() {
        navigationManager.release()
        GuidingNotification.removeNotification(applicationContext)
        super.onDestroy()
    }

    /**
     * After a sticky restart the intent can be null; no branch matches, so nothing happens.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            COMMAND_START -> startGuiding(intent)
            COMMAND_STOP -> stopGuiding()
            COMMAND_STOP_NAVIGATION -> stopNavigation()
        }

        return START_STICKY
    }

    fun isPermissionDenied(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun startGuiding(intent: Intent?) {
        // Guiding only starts when both fine and coarse location are granted.
        if (isPermissionDenied(applicationContext, "android.permission.ACCESS_FINE_LOCATION").not() &&
            isPermissionDenied(applicationContext, "android.permission.ACCESS_COARSE_LOCATION").not()
        ) {
            // When the intent is null this is null too, and the builder falls back to an empty
            // DeepLink().
            val deeplink: DeepLink? =
                intent?.run {
                    val data: Uri? = this.data
                    val argsMap: Parcelable? = getParcelableExtra("deepLinkJourneyArgs")
                    DeepLink(data, argsMap)
                }

            // The elvis applies only when currentJourney() is null, because also returns the
            // non-null journey.
            navigationManager.currentJourney()?.also { journey ->

                val notification = GuidingNotification.Builder(
                    applicationContext,
                    journey,
                    notificationChannelId,
                    deeplink ?: DeepLink()
                ).build(applicationContext, mainActivityClass, true)

                // The guiding notification exists only when permissions are granted and a
                // current journey exists; otherwise the service stops at once.
                startForeground(2401, notification?.c())

                // Seeding with the last known location updates the journey before the first
                // periodic fix arrives.
                locationProvider.lastLocation().onResult {
                    if (it != null) {
                        navigationManager.updateLocation(it)
                    }
                }

                // Updates are requested every 10 × 1000 = 10000 ms. Looper.myLooper() is the
                // looper of the thread running onStartCommand, so locationCallback fires on that
                // thread.
                locationProvider.requestLocationUpdates(
                    LocationRequest
                        .create()
                        .setInterval(10 * DateUtils.SECOND_IN_MILLIS)
                        .setFastestInterval(10 * DateUtils.SECOND_IN_MILLIS)
                        .setPriority(100),
                    locationCallback,
                    Looper.myLooper()
                )
            } ?: stopUnstarted()
        } else {
            stopUnstarted()
        }
    }

    /**
     * A service started with startForegroundService must call startForeground before it stops,
     * so a start that guides nothing goes to the foreground with a bare notification and stops.
     */
    private fun stopUnstarted() {
        // The notification uses the app's own icon, because startForeground needs a notification
        // with a small icon.
        startForeground(2401, NotificationCompat.Builder(applicationContext, notificationChannelId).setSmallIcon(applicationInfo.icon).build())
        stopGuiding()
    }

    /**
     * Unlike COMMAND_STOP, this action also stops the manager's navigation before the service
     * stops.
     */
    private fun stopNavigation() {
        navigationManager.stop()
        stopGuiding()
    }

    /**
     * Leaving the foreground and removing the callback before stopSelf keeps location results from
     * reaching the manager after the stop.
     */
    private fun stopGuiding() {
        stopForeground(true)
        locationProvider.removeLocationUpdates(locationCallback)
        stopSelf()
    }

    companion object {
        private const val COMMAND_START = "COMMAND_START"
        private const val COMMAND_STOP = "COMMAND_STOP"
        private const val COMMAND_STOP_NAVIGATION = "COMMAND_STOP_NAVIGATION"

        /**
         * Because it uses startForegroundService, every COMMAND_START path in startGuiding must
         * call startForeground. Exceptions from starting are logged and not rethrown.
         */
        fun start(context: Context, deepLink: DeepLink) {
            try {
                val intent = Intent(context, GuidingService::class.java)
                intent.action = COMMAND_START
                intent.data = deepLink.uri
                intent.putExtra("deepLinkJourneyArgs", deepLink.arguments)

                ContextCompat.startForegroundService(context, intent)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        /**
         * A stop is sent only when the service is running, so a stop request never creates the
         * service.
         */
        fun stop(context: Context) {
            if (ServiceUtils.isServiceRunning(context, GuidingService::class.java)) {
                try {
                    val intent = Intent(context, GuidingService::class.java)
                    intent.action = COMMAND_STOP

                    context.startService(intent)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
        }
    }
}
