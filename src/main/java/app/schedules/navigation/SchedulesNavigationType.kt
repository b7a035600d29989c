package app.schedules.navigation

/**
 * What the next departures screen was opened on, as PellaBexNavigator passes it in
 * ARG_SCHEDULES_ND3_TYPE.
 */
enum class SchedulesNavigationType {
    STOPAREA,
    STOPPOINT,
    FROM_TO;

    companion object {
        /** Null for a missing or unknown value. */
        fun fromValue(value: String?): SchedulesNavigationType? = entries.firstOrNull { it.name == value }
    }
}
