/*
 * Runs a foreground service that follows the device's location during a shared ride, reports each
 * fix to a ride web service and rebroadcasts it with the latest journey. onStartCommand reads the
 * journey id and ride-sharing type, registers a receiver for other riders' positions, requests
 * location updates when availability reports success, and shows an ongoing notification whose
 * action sends "stop" back to the service. Each fix goes through publishLocation into updateRide
 * on a worker thread, and the server's answer replaces the shared userJourney that later
 * broadcasts serialize. finishTracking sends one final status "2" and a "stop_guidance" broadcast,
 * guarded so repeat calls do nothing.
 */
package com.`is`.android.infrastructure.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.`is`.android.views.userjourneys.navigation.MapNavigationActivity
import com.fasterxml.jackson.core.JsonProcessingException
import fz.UserJourney
import gr.StringResources
import br.LocationAvailability
import br.AvailabilityStatus
import h00.LocationProviderFactory
import p00.LocationCallback
import p00.LocationConverter
import p00.LocationRequest
import p00.LocationResult
import logging.AppLogger
import wb0.DrawableResources
import wb0.WebServices
import yy.ObjectMapperProvider
import bt.Drawables
import xl0.BroadcastAction
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrackingService : Service() {

    /**
     * Created lazily on first use; requesting and removing updates share this one instance and the
     * same locationCallback, which removal matches on.
     */
    private val locationProvider by lazy {
        LocationProviderFactory.create(applicationContext)
    }

    private val availability: LocationAvailability by inject()

    /**
     * Forwards only the most recent fix of each result; a null result or missing last update is
     * ignored.
     */
    private val locationCallback = object : LocationCallback {
        override fun onLocationResult(result: LocationResult?) {
            result?.lastUpdate?.let { publishLocation(LocationConverter.convert(it)) }
        }
    }

    /**
     * Set by publishLocation; finishTracking sends the final report only when this is non-null, so
     * a ride with no fix ends without a "2" status.
     */
    private var lastLocation: Location? = null
    private lateinit var mNotificationManager: NotificationManagerCompat
    private var positionReceiver: PositionReceiver? = null

    /**
     * Status sent with each fix: it starts at "0", and a publishLocation thread sets it to "1"
     * after its broadcast, so fixes sent before that carry "0".
     */
    private var lastStatus: String = "0"
    var running: Boolean = false
    /**
     * Makes finishTracking run once per start; onStartCommand clears it, while the stop command,
     * onDestroy and onTaskRemoved can each reach finishTracking.
     */
    private var trackingFinished: Boolean = false

    private var journeyId: String? = null
    /**
     * Other riders' positions, one entry per user journey id; replaced by an empty list on every
     * start.
     */
    private var otherUsers: MutableList<OtherUser>? = null

    private var locationRequest: LocationRequest? = null

    private var rideSharingType: String? = null

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? = binder

    override fun onCreate() {
        super.onCreate()
        mNotificationManager = NotificationManagerCompat.from(this)
    }

    override fun onDestroy() {
        running = false
        // Same id startForeground uses, so the tracking notification is removed.
        mNotificationManager.cancel(999)
        positionReceiver?.let {
            unregisterReceiver(it)
            positionReceiver = null
        }
        removeLocationUpdates()
        finishTracking()
        AppLogger.info("TrackingService Stopped.")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent means a sticky restart by the system; with no intent or no extras the ride
        // is unknown, so nothing is tracked.
        if (intent == null) {
            return START_NOT_STICKY
        }
        // Comes from the notification's stop action; the onDestroy that follows stopSelf calls
        // finishTracking again, which the guard turns into a no-op.
        if (intent.action != null && intent.action == "stop") {
            running = false
            finishTracking()
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }

        val extras = intent.extras ?: return START_NOT_STICKY

        running = true
        trackingFinished = false
        AppLogger.info("TrackingService Started.")

        journeyId = extras.getString("journeyid")
        rideSharingType = extras.getString("ridesharingtype")

        otherUsers = mutableListOf()

        checkAvailability()

        // Without this, a repeated start command would leave the previous receiver registered next
        // to the new one.
        positionReceiver?.let { unregisterReceiver(it) }
        positionReceiver = PositionReceiver()
        val intentFilter = IntentFilter(BroadcastAction.UPDATEPOSITION.action())
        ContextCompat.registerReceiver(this, positionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // The id 999 is the one onDestroy cancels.
        startForeground(999, createNotification())
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // Tears the service down as onDestroy does, including the final report; on a later system
        // onDestroy the guard and the nulled receiver prevent a second report or unregistration.
        onDestroy()
        super.onTaskRemoved(rootIntent)
    }

    private fun createNotification(): Notification {
        val notificationIcon = Drawables.notificationIcon

        val builder = NotificationCompat.Builder(this@TrackingService, "CAR_POOLING")

        builder.setContentTitle(getString(StringResources.trackingNotificationTitle))

        // The intent targets this service with action "stop", handled at the top of
        // onStartCommand.
        val intent = Intent(this@TrackingService, TrackingService::class.java).setAction("stop")
        val pintent = PendingIntent.getService(this@TrackingService, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        builder.addAction(DrawableResources.stopIcon, getString(StringResources.stopTracking), pintent)

        builder.setOngoing(true)
        builder.setPriority(Notification.PRIORITY_MAX)

        builder.setSmallIcon(notificationIcon)
        // Tapping the notification opens the navigation map for the journey id and ride-sharing
        // type given at start.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, mapIntent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

        return builder.build()

    }

    private fun mapIntent(): Intent {
        val startIntent = Intent(this, MapNavigationActivity::class.java)
        startIntent.putExtra("journeyid", journeyId)
        startIntent.putExtra("ridesharingtype", rideSharingType)
        return startIntent
    }

    /**
     * Updates are requested only when availability reports SUCCESS; otherwise the service stays in
     * the foreground without fixes.
     */
    private fun checkAvailability() {

        val availabilityStatus = availability.status(this)

        if (availabilityStatus == AvailabilityStatus.SUCCESS) {

            locationRequest = LocationRequest()
                    .setPriority(100)
                    .setInterval(30000L)
                    .setSmallestDisplacement(10f)
                    .setFastestInterval(5000L)

            requestLocationUpdates()

        }
    }

    private fun requestLocationUpdates() {

        AppLogger.info("FUSED LOCATION - requestLocationUpdates")

        try {

            // 1000 * 30 gives 30000 ms, so the normal and fastest intervals are both 30 seconds.
            val updatedLocationRequest = LocationRequest.create()
                    .setInterval(1000 * 30.toLong())
                    .setFastestInterval(1000 * 30.toLong())
                    .setPriority(100)

            // get the coordinates of the last known location
            locationProvider.lastLocation.addOnSuccessListener { location ->
                location?.let {
                    publishLocation(LocationConverter.convert(it))
                }
            }

            // Callbacks arrive on the calling thread's looper, which is the main thread when
            // called from onStartCommand.
            locationProvider.requestLocationUpdates(updatedLocationRequest, locationCallback, Looper.myLooper())

        } catch (sex: SecurityException) {
            // A missing location permission lands here, leaving the service running without fixes.
            AppLogger.error(sex)
        } catch (ex: Exception) {
            AppLogger.error(ex)
        }

    }

    private fun finishTracking() {

        if (trackingFinished) return
        trackingFinished = true
        lastLocation?.let {
            // sends the final "2" status for the ride
            Thread { updateRide(lastLocation, "2", journeyId) }.start()
        }
        // Sent whether or not a final report went out, so guidance stops even for a ride with no
        // fix.
        sendStopGuidance()

    }

    private  fun sendStopGuidance() {

        val intent = Intent()
        intent.action = "stop_guidance"
        sendBroadcast(intent)

    }

    private fun removeLocationUpdates() {

        locationProvider.removeLocationUpdates(locationCallback)
    }

    inner class PositionReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action
            if ("UPDATEPOSITION" == action) {
                try {
                    val extras = intent.extras
                    if (extras != null) {
                        // A missing latitude or longitude falls back to 0.0; a non-numeric value
                        // throws, is logged below and leaves the list unchanged.
                        val jid = extras.getString("userjourneyid", "")
                        val location = Location("otherUserLocation")
                        location.latitude = extras.getString("userlat", "0.0").toDouble()
                        location.longitude = extras.getString("userlon", "0.0").toDouble()
                        // A new journey id adds an entry and a known one only gets its location
                        // replaced, so each id appears once.
                        if (!hasOtherUser(jid)) {
                            otherUsers?.add(OtherUser(location, jid!!))
                        } else {
                            updateOtherUser(jid, location)
                        }
                    }
                } catch (ex: Exception) {
                    AppLogger.warn(ex, "Could not read other user position : %s", ex.message)
                }
            }
        }
    }

    /**
     * The fix is stored at once so finishTracking can see it; the worker thread then reports it
     * with the current status and broadcasts "USER_LOCATION" with the fix and, if a journey has
     * already come back from the server, its JSON.
     */
    private fun publishLocation(lastLocation: Location?) {
        lastLocation?.let {
            this.lastLocation = it
            Thread {
                updateRide(lastLocation, lastStatus, journeyId)
                val mapIntent = Intent()
                mapIntent.action = "USER_LOCATION"
                mapIntent.putExtra("location", lastLocation)
                // userJourney comes from an earlier updateRide response, since that call is
                // enqueued and answers later; if serialization fails the broadcast still goes out
                // without it.
                if (userJourney != null) {
                    try {
                        mapIntent.putExtra("userjourney", ObjectMapperProvider.objectMapper().writeValueAsString(userJourney))
                    } catch (ex : JsonProcessingException) {
                        AppLogger.warn(ex, "Failed to serialize user journey")
                    }
                }
                sendBroadcast(mapIntent)
                lastStatus = "1"
            }.start()
        }
    }

    inner class LocalBinder : Binder() {
        val service: TrackingService
            get() = this@TrackingService
    }

    inner class OtherUser (var location: Location?, private val userJourneyId: String) {

        fun getUserJourneyId(): String {
            return this.userJourneyId
        }
    }

    /** Il peut y avoir plusieurs autres trajets en même temps. */
    private fun hasOtherUser(otherUserJourneyId: String?): Boolean {

        // Returns false when the list is null, as before the first start.
        return otherUsers?.firstOrNull { it.getUserJourneyId() == otherUserJourneyId } != null
    }

    private fun updateOtherUser(otherUserJourneyId: String?, newLocation: Location?) {

        otherUsers?.forEach { otherUser ->
            if (otherUser.getUserJourneyId() == otherUserJourneyId) {
                otherUser.location = newLocation
            }
        }
    }

    companion object {

        // Objet me permettant de connaitre à tout moment mes trajets en cours.
        var userJourney: UserJourney? = null
            set(journey) {
                field = journey
            }

        /**
         * Formats the fix time, or the current time when there is no fix, as "yyyy-MM-dd HH:mm:ss"
         * in the device's default locale and time zone.
         */
        fun updateRide(location: Location?, action: String, journeyId: String?) {

            var logDateStr = ""
            location?.let {
                val timeStamped = location.time
                val stamp = java.util.Date()
                stamp.time = timeStamped
                logDateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(stamp)
            } ?: run {
                logDateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            }
            try {
                // Nothing is sent for a null location; the position goes as "lat,lon" text, e.g.
                // 48.85 and 2.35 become "48.85,2.35", with accuracy, speed and bearing.
                location?.let {
                    WebServices.instance().rideService()
                            .updateRide(
                                    action,
                                    journeyId, "${it.latitude},${it.longitude}",
                                    it.accuracy,
                                    it.speed,
                                    it.bearing, logDateStr).enqueue(object: Callback<UserJourney> {
                                        override fun onFailure(call: Call<UserJourney>, t: Throwable) {
                                            AppLogger.warn(t)
                                        }

                                        override fun onResponse(call: Call<UserJourney>, response: Response<UserJourney>) {
                                            // The body replaces the shared journey and may be null
                                            // for an error response, after which broadcasts omit
                                            // the journey.
                                            userJourney = response.body()
                                        }
                                    })

                }
            } catch (ex : java.lang.Exception) {
                // Only failures while building or enqueueing the call land here; network errors go
                // to onFailure, which logs them without retrying.
                AppLogger.error(ex, "UpdateRide FAILED ! Status : %s", action)
            }
        }

    }

}
