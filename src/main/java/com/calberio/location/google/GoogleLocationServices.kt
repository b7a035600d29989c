/*
 * Implements BaseLocationServices with Google Play services. Each getter obtains the matching
 * Google client from LocationServices for the given Context or Activity and wraps it in this
 * library's client type.
 */
package com.calberio.location.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.LocationServices
import com.calberio.location.BaseLocationServices
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.google.geofence.GoogleGeofencingClient
import com.calberio.location.google.settings.GoogleSettingsClient
import com.calberio.location.settings.SettingsClient

class GoogleLocationServices: BaseLocationServices {

    override fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = GoogleFusedLocationProviderClient.wrap(LocationServices.getFusedLocationProviderClient(context))

    /**
     * Unlike the other two getters, the settings client is obtained from an Activity rather than a
     * plain Context.
     */
    override fun getSettingsClient(activity: Activity): SettingsClient = GoogleSettingsClient.wrap(LocationServices.getSettingsClient(activity))

    override fun getGeofencingClient(context: Context): GeofencingClient = GoogleGeofencingClient.wrap(LocationServices.getGeofencingClient(context))
}
