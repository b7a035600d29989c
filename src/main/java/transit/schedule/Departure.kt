package transit.schedule

import java.util.Date

/**
 * One departure of a vehicle journey from a stop: when it is expected to leave (live or from the
 * timetable, as [realTime] tells), where it goes, and from which platform.
 */
data class Departure(
    val expectedOriginStartDate: Date? = null,
    val vehicleJourneyId: String? = null,
    val vehicleJourneyName: String? = null,
    val destinationId: String,
    val destinationDisplay: String,
    val direction: String? = null,
    val originStopAreaId: String? = null,
    val destinationStopAreaId: String? = null,
    val expectedDepartureStopPointId: String? = null,
    val expectedDepartureStopPointName: String? = null,
    val expectedDepartureStopPointLatitude: Double? = null,
    val expectedDepartureStopPointLongitude: Double? = null,
    val expectedDepartureTime: Date,
    val theoreticalDepartureTime: Date? = null,
    val reliability: Long = 0,
    val precision: Int? = null,
    val hasBoarding: Boolean = false,
    val hasAlighting: Boolean = false,
    val realTime: DepartureKind = DepartureKind.THEORETIC,
    val isMaj: String? = null,
    val updateTime: Date? = null,
    val updateType: String? = null,
    val info: String? = null,
    val platform: String? = null,
    val vehicleFeature: VehicleFeature? = null,
) {
    /** The length of the train, which tells where on the platform to wait. */
    enum class VehicleFeature(val code: String) {
        LONG_TRAIN("LONG_TRAIN"),
        SHORT_TRAIN("SHORT_TRAIN");

        companion object {
            /** The feature sent as [code], or null when none is sent or it names none. */
            fun fromCode(code: String?): VehicleFeature? = entries.firstOrNull { it.code == code }
        }
    }
}
