package com.calberio.location.geofence.model

/**
 * A geofence as the app describes it, apart from any location provider. Only requestId is
 * required; a circular region needs latitude, longitude and radius together.
 */
data class Geofence(
    var requestId: String,
    var notificationResponsiveness: Int? = null,
    var loiteringDelay: Int? = null,
    var expirationDuration: Long? = null,
    var transitionTypes: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var radius: Float? = null,
)
