/*
 * Runs walking guidance as an unbound, started service whose work is chosen by the intent action.
 * The start action posts a guidance notification, the stop action halts the controller and then
 * the service, and a geofence transition is resolved and its entries are handed to the controller.
 * Its three collaborators are injected lazily through Koin. Geofence intents come from the
 * broadcast receiver with the original extras copied in, so the resolver sees the geofencing
 * payload.
 */
package com.calberio.guiding.geofence

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.location.Geofence
import geofencing2.GeofenceIntentResolver
import guidance.GuidanceController
import logging.Logger2
import app.service.guidance.GuidanceNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GuidanceWalkingService : Service(), KoinComponent {
    private val geofenceHandler: GeofenceIntentResolver by inject()
    private val guidanceController: GuidanceController by inject()
    private val guidanceLauncher: GuidanceNotifier by inject()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        Logger2.info("onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            COMMAND_GEOFENCE_TRANSITION -> {
                Logger2.info("onStartCommand GEOFENCE_TRANSITION")
                // The !! cannot fail because a non-null action implies a non-null intent.
                handleGeofenceTransition(intent!!)
            }

            COMMAND_START -> guidanceLauncher.notifyGuidance(
                this,
                COMMAND_START,
                false,
                true,
                emptyList()
            )


            COMMAND_STOP -> {
                Logger2.info("onStartCommand STOP")
                guidanceController.stopGuidance()
                stopSelf()
            }
        }
        // START_STICKY is returned for every action, including after stopSelf in the stop branch;
        // a null or unknown action runs no branch but still returns it.
        return START_STICKY
    }

    // Only geofence entries are handled; the ids of the triggering geofences are forwarded to the controller
    private fun handleGeofenceTransition(intent: Intent) {
        val result = geofenceHandler.resolveIntent(intent)
        // A null result passes this check and reaches the transition test, where its null type
        // produces the error log.
        if (result?.hasError() == true) {
            val formatted = "onHandleWork Error %s".format(result.errorCode())
            Logger2.report(Exception(formatted))
            return
        }
        val geofenceTransition = result?.transitionType()
        if (null == geofenceTransition || geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) {
            Logger2.error(
                Exception(
                    String.format(
                        "Invalid transition type for transition: %s",
                        geofenceTransition
                    )
                )
            )
            return
        }
        // A smart cast makes result non-null here, because the transition taken from it was
        // non-null.
        val targetedSteps = result.triggeringGeofences().toList()
        val listGeofenceIds = targetedSteps.map { it.requestId() }
        guidanceController.onGeofencesEntered(listGeofenceIds)
    }

    companion object {
        const val COMMAND_START: String = "COMMAND_START"
        const val COMMAND_STOP: String = "COMMAND_STOP"
        const val COMMAND_GEOFENCE_TRANSITION: String = "COMMAND_GEOFENCE_TRANSITION"
    }
}
