package app.feed.items

/** Whether a park-and-ride is open, as the server words it. */
enum class ParkingStatus {
    OPEN,
    CLOSED;

    companion object {
        /** The constant the server names, in any case; null for a missing or unknown one. */
        fun fromValue(value: String?): ParkingStatus? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
