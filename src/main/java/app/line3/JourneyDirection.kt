package app.line3

import maps.LatLng

/**
 * The vehicles running on one way of a line, as the real-time service reports them.
 */
data class JourneyDirection(
    val direction: JourneyDirectionType,
    val vehicleJourneys: List<VehicleJourney>,
) {
    enum class JourneyDirectionType {
        OUTWARD,
        RETURN,
    }

    /**
     * One vehicle: its [position], its heading [bear] in degrees and whether the position is
     * real-time.
     */
    data class VehicleJourney(
        val id: String,
        val position: LatLng,
        val realTime: Boolean,
        val bear: Int,
    )
}
