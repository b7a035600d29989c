/*
 * Runs while guiding and dispatches start, stop, notification and geofence-transition commands
 * that arrive as intent actions in onStartCommand. Starting requests location updates on the main
 * looper, publishes each last location to bound observers through LiveData, and starts a coroutine
 * that re-posts the guidance notification whenever the schedule flow emits. For each enter or exit
 * transition, every triggering geofence is passed to the guiding manager. Stopping clears the
 * manager, cancels the alarm and the notification job, removes location updates and stops the
 * service. Dismissing does the same and also posts a stop event for observers.
 */
package com.`is`.android.views.guiding.geofencing

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.Event2
import app.guiding.GuidingManager
import app.guiding.notification.GuidingNotifier
import app.locale2.LocaleHelper
import app.service.guidance.GuidanceNotifier
import app.tracking2.ValueEvent
import util.isPermissionDenied
import guiding.usecase.GetNotificationPellaBexUseCase
import compat.ServiceStarter
import locationclient.LocationClient
import locationclient.LocationClientFactory
import geofencing2.GeofenceIntentResolver
import geofencing.Geofence
import maps.LatLng2
import com.google.android.gms.location.LocationCallback
import location.LocationRequest
import location.LocationResult
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Listens for geofence transitions and location updates while guiding.
 */

class GuidingService : Service() {

    /**
     * Returns the running instance so in-process clients that bind can observe geofenceEventsView
     * and stopTriggerView directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): GuidingService = this@GuidingService
    }

    companion object {

        /**
         * Sent when a geofence transition takes place.
         */
        fun sendGeofenceTransition(context: Context, extras: Bundle?) {
            // Any exception from building or starting the intent is logged and swallowed, so
            // callers get no signal that the command failed.
            try {
                Logger2.i("Trying to start geofence service: $extras")
                Intent(context, GuidingService::class.java).also {
                    it.action = "COMMAND_GEOFENCE_TRANSITION"
                    // With null extras the intent carries only the action, and the geofence
                    // resolver receives it as is.
                    extras?.let { bundle -> it.putExtras(bundle) }
                    context.startService(it)
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        fun startGuidingService(context: Context) {
            try {
                Intent(context, GuidingService::class.java).also {
                    it.action = "COMMAND_START"
                    // Only the start command goes through the foreground start helper; stop and
                    // transition commands use plain startService on an already running service.
                    ServiceStarter.startForegroundService(context, it)
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        fun stopGuidingService(context: Context) {
            try {
                Intent(context, GuidingService::class.java).also {
                    it.action = "COMMAND_STOP"
                    context.startService(it)
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        /**
         * Passed as the configuration for the arrival event tracked in onStartCommand, applying
         * one setup to each of the two tracker blocks.
         */
        private fun configureTracking(track: EventTracker) {
            track.matomo { configureMatomo(this) }
            track.solraren { configureSolraren(this) }
        }

        private fun configureMatomo(matomo: ClickEvent) {
        }

        private fun configureSolraren(solraren: MutableTaggedEvent) {
        }
    }

    private val geofenceParser by inject<GeofenceIntentResolver>()
    private val notifier by inject<GuidanceNotifier>()
    private val guidanceStore by inject<GuidingNotifier>()
    private val analyticsTracker by inject<FeedbackTracker>()
    private val scheduleRepository by inject<GetNotificationPellaBexUseCase>()

    private val binder = LocalBinder()
    private val geofenceEvents = MutableLiveData<LatLng2>()
    val geofenceEventsView: LiveData<LatLng2>
        get() = geofenceEvents

    /**
     * Lazy because field initializers run before the base context is attached, when
     * applicationContext is not yet available; the client is built on first use.
     */
    private val geofenceClient: LocationClient by lazy {
        LocationClientFactory.create(applicationContext)
    }

    private val geofenceRepository by inject<GuidingManager>()

    /**
     * A new Event2 is posted on each dismissal, so observers get a fresh value even when it
     * carries no data.
     */
    private val stopTrigger = MutableLiveData<Event2<Unit>>()
    val stopTriggerView: LiveData<Event2<Unit>> = stopTrigger

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            Logger2.trace("LocationResult: ${locationResult?.lastLocation}")

            // Setting value directly requires the main thread, which holds because the updates are
            // requested with the main looper.
            locationResult?.lastLocation?.let { location ->
                geofenceEvents.value = LatLng2(location.latitude, location.longitude)
            }
        }
    }

    /**
     * Used to process the schedules to be shown in the notification.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Job used to control the [serviceScope] coroutine cycle.
     */
    private var notifyJob: Job? = null

    /**
     * Wraps the base context so resources from this service, including those passed to
     * handleTransition, follow the locale chosen by the helper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    /**
     * Help to clean up all the resources used.
     */
    private fun cleanUp() {
        // Shared by stopGuiding and onDestroy, so it can run twice; nulling notifyJob makes the
        // second cancel a no-op.
        geofenceRepository.clear()
        guidanceStore.cancelAlarm()
        notifyJob?.cancel()
        notifyJob = null
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        cleanUp()
        // The scope is cancelled only here, not in cleanUp, so a later start command on the same
        // instance can still launch a job.
        serviceScope.cancel()
        super.onDestroy()
    }

    /**
     * Starts a [Job] cycle to notify the received [command].
     */
    private fun notifyGuidance(command: String) {
        // Posts the notification right away with an empty schedule list, before the flow delivers
        // any schedules.
        notifier.notifyGuidance(
            context = this,
            guidingCommand = command,
            screenShown = false,
            pellaBex = listOf()
        )
        // Cancels any previous collector so only one job updates the notification; previous and
        // next commands replace the running one.
        notifyJob?.cancel()
        notifyJob = serviceScope.launch {
            // Collected on the IO dispatcher; each emitted list re-posts the notification under
            // the next-departures command.
            scheduleRepository()
                .onEach {
                    notifier.notifyGuidance(
                        this@GuidingService,
                        "COMMAND_NOTIF_NEXT_DEPARTURES",
                        screenShown = false,
                        pellaBex = it
                    )
                }
                .launchIn(this)
        }
    }

    /**
     * Uses the [geofenceParser] to make use of geofence data within its [Intent].
     */
    private fun handleGeofenceTransition(intent: Intent) {
        val geofencingEvent = geofenceParser.resolveIntent(intent)

        // A null event skips this check, leaves transitionType null, and ends in the
        // invalid-transition log below.
        if (geofencingEvent?.hasError == true) {
            val errorMsg = String.format("onHandleWork Error %s", geofencingEvent.errorCode)
            Logger2.error(Exception(errorMsg))
            return
        }

        // Get the transition type (1 = enter, 2 = exit).
        val transitionType = geofencingEvent?.transitionType
        // Only enter and exit are handled; every other value, including null, is logged at debug
        // level and ignored.
        if (transitionType == 1 ||
            transitionType == 2) {

            // Get the geofences that were triggered.
            // A single event can trigger multiple geofences.
            val triggeringGeofences = geofencingEvent!!.triggeringGeofences

            // Each geofence is handed over separately with the same transition type and the
            // locale-wrapped resources.
            triggeringGeofences.forEach {
                geofenceRepository.handleTransition(transitionType, it, resources)
            }

            // Log the transition details.
            val logMessage = buildTransitionMessage(transitionType, triggeringGeofences)
            Logger2.i(logMessage)
        } else {
            // Log the error.
            Logger2.d(Exception("Invalid transition type for transition: $transitionType"))
        }
    }

    /**
     * Attaches the triggered stops and the detected transition type to a user-friendly message.
     */
    private fun buildTransitionMessage(
        geofenceTransition: Int,
        triggeringGeofences: List<Geofence>
    ): String {
        val transitionStr = transitionLabel(geofenceTransition)

        // For example, entering a geofence with request id 42 whose place is named Central gives
        // "Entered geofence: Central - 42"; an unknown id gives "null - 42".
        val stops = triggeringGeofences
            .mapTo(ArrayList()) { geofence ->
                val transitPoint = geofenceRepository.findPlace(geofence.requestId)
                val geofenceTransitionString = "${transitPoint?.name} - ${geofence.requestId}"

                return@mapTo geofenceTransitionString
            }

        return "$transitionStr: ${TextUtils.join(", ", stops)}"
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // If either location permission is denied, it returns before requesting updates and before
        // posting any guidance notification.
        if (applicationContext.isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION) ||
            applicationContext.isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            return
        }

        // Updates are requested every 60 seconds but accepted as often as every 10 seconds.
        val locationRequest = LocationRequest.create()
            .setInterval(60 * 1000L)
            .setFastestInterval(10 * 1000L)
            .setPriority(100)


        // The main looper makes the callback run on the main thread, where it can set LiveData
        // values.
        geofenceClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

        notifyGuidance("COMMAND_START")
    }

    /**
     * Stops geofence service and all interaction with it.
     */
    private fun stopGuiding() {
        cleanUp()
        geofenceClient.removeLocationUpdates(locationCallback)
        // Passing true also removes the foreground notification.
        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "COMMAND_START" -> startLocationUpdates()
            "COMMAND_STOP" -> stopGuiding()
            "COMMAND_NOTIF_PREVIOUS",
            "COMMAND_NOTIF_NEXT" -> notifyGuidance(intent.action!!)
            "COMMAND_NOTIF_CLOSE" -> dismissNotification()
            "COMMAND_NOTIF_ARRIVED" -> {
                // Dismiss notification type and send tracking event.
                dismissNotification()
                // Tracks the end of the persistent notification only after the guiding has been
                // dismissed.
                analyticsTracker.track(ValueEvent.PERSISTENT_NOTIFICATION_END.value, Companion::configureTracking)
            }
            "COMMAND_GEOFENCE_TRANSITION" -> {
                handleGeofenceTransition(intent)
            }
        }

        // START_STICKY lets the system recreate the service with a null intent; a null action
        // matches no branch, so nothing restarts until the next command.
        return START_STICKY
    }

    /**
     * Stops guiding and tells observers that the guidance was closed.
     */
    private fun dismissNotification() {
        stopGuiding()
        // Observers are told only after guiding has fully stopped; onStartCommand runs on the main
        // thread, so setting value here is allowed.
        stopTrigger.value = Event2(Unit)
    }

    /**
     * Maps transition types 1 and 2 to log labels; any other type is labelled unknown.
     */
    private fun transitionLabel(transitionType: Int) = when (transitionType) {
        1 -> "Entered geofence"
        2 -> "Exited geofence"
        else -> "Unknown geofence transition"
    }
}
