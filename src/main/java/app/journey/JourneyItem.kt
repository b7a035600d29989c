package app.journey

/** One entry of a roadmap's timeline: a path of the journey ([index] in the journey's order). */
data class JourneyItem(val index: Int, val path: app.fare.Journey)
