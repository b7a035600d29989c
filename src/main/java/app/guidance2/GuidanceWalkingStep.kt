/*
 * Describes one guidance step with its distance, duration, position, message and optional
 * direction and mode.
 */
package app.guidance2

import app.line3.TransportMode as Mode
import com.calberio.emy.core.model.geo.LatLng
import kotlin.time.Duration

/**
 * geofencingRadius is mutable and defaults to null.
 */
data class GuidanceWalkingStep(
    val stepDistance: Long,
    val stepDuration: Duration,
    val position: LatLng,
    val direction: LineDirection?,
    val message: String,
    val mode: Mode? = null,
    var geofencingRadius: Float? = null
)
