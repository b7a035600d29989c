/*
 * Converts the library's LocationRequest into Google's, copying interval, fastest interval,
 * expiration and smallest displacement unchanged.
 */
package com.calberio.location.google.model

import com.google.android.gms.location.LocationRequest

internal fun com.calberio.location.model.LocationRequest.toGoogle(): LocationRequest {

    // priority must already hold one of Google's four priority constants, and each maps to itself.
    // Any other value makes error() throw IllegalStateException.
    val priority = when (priority) {
        LocationRequest.PRIORITY_HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        LocationRequest.PRIORITY_LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
        LocationRequest.PRIORITY_NO_POWER -> LocationRequest.PRIORITY_NO_POWER
        else -> error("Priority not mapped")
    }

    return LocationRequest.create()
        .setPriority(priority)
        .setInterval(interval)
        .setFastestInterval(fastestInterval)
        .setExpirationDuration(expirationDuration)
        .setSmallestDisplacement(smallestDisplacement)
}
