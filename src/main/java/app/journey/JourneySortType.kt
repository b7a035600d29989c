package app.journey

/**
 * The order of the journeys within each day of the ongoing-journeys list; NlEncoursViewModel
 * stores its name under JOURNEY_SORT_PREFERENCE.
 */
enum class JourneySortType {
    ASCENDING,
    DESCENDING;

    companion object {
        /** The type stored under [name], or null for a missing or unknown name. */
        fun fromName(name: String?): JourneySortType? = entries.firstOrNull { it.name == name }
    }
}
