/*
 * Adapts a library LocationCallback to a Google LocationCallback. Each Google result is rebuilt as
 * a library LocationResult, with every location wrapped as AndroidLocation, and then forwarded.
 */
package com.calberio.location.google.model

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.calberio.location.model.AndroidLocation

fun com.calberio.location.model.LocationCallback.toGoogle() = object : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        this@toGoogle.onLocationResult(
            com.calberio.location.model.LocationResult().apply {
                locations = locationResult.locations.map { AndroidLocation.wrap(it) }
            }
        )
    }
}
