package app.journey5

import com.calberio.instantbase.model.stop.StopPoint

/** The car part of a journey: its price (with the main pricing's currency), ends and distance. */
data class CarLeg(
    val price: Int,
    val currency: String?,
    val start: StopPoint?,
    val end: StopPoint?,
    val distance: Long,
)
