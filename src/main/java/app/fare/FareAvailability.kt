package app.fare

/** How far a journey's fares are known ("fareAvailability" of a journey and of its pricing). */
enum class FareAvailability {
    PARTIAL,
}
