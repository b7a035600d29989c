package app.feed.items

/** The kind of a bike house, as the server words it. */
enum class BikeHouseType {
    BIKE_HOUSE;

    companion object {
        /** The constant the server names, in any case; null for a missing or unknown one. */
        fun fromValue(value: String?): BikeHouseType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
