package app.transport

/** What a zone allows or restricts for a vehicle in it. */
class ZoneStatus {
    class Restriction {
        enum class RestrictionType {
            OPERATING,
            FORCED_PARKING,
            PREFERENTIAL_PARKING,
            NO_PARKING,
            SPEED_LIMIT,
            NO_RIDING_ZONE,
        }
    }
}
