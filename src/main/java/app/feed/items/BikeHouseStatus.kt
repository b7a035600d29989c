package app.feed.items

/** Whether a bike house is open, as the server words it. */
enum class BikeHouseStatus {
    OPEN,
    CLOSED;

    companion object {
        /** The constant the server names, in any case; null for a missing or unknown one. */
        fun fromValue(value: String?): BikeHouseStatus? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
