package app.feed.items

/** A service that a bike park offers, as the server words it. */
enum class ProximityService {
    REPAIR,
    TIRE_INFLATION,
    VIDEO_SURVEILLANCE,
    LOCKERS,
    ELECTRIC_BIKE_CHARGING;

    companion object {
        /** The constant the server names, in any case; null for a missing or unknown one. */
        fun fromValue(value: String?): ProximityService? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
