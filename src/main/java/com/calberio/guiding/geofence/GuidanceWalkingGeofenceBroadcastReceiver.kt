/*
 * Forwards a geofence broadcast to GuidanceWalkingService by starting it with an explicit intent
 * that carries the geofence-transition action. Any failure is reported rather than rethrown.
 */
package com.calberio.guiding.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger2

internal class GuidanceWalkingGeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logger2.info("Trying to start geofence service: ${intent.extras}")
            val i = Intent(context, GuidanceWalkingService::class.java)
            i.action = GuidanceWalkingService.COMMAND_GEOFENCE_TRANSITION
            // The original extras are copied so the service can resolve the geofencing payload; a
            // broadcast without extras starts the service with the action alone.
            intent.extras?.let(i::putExtras)
            context.startService(i)
        } catch (e: Exception) {
            Logger2.report(e)
        }
    }
}
