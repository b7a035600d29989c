package app.journey.data

/** Where a journey schedule is requested from; tags a [JourneyScheduleKey]. */
enum class JourneyContext {
    NOTIFICATION,
}
