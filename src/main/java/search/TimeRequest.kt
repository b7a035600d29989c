package search

import java.util.Date

/** When a trip search leaves or arrives: now, or departing or arriving at [date]. */
data class TimeRequest(val type: Type, val date: Date) {
    enum class Type { NOW, ARRIVAL, DEPARTURE }
}
