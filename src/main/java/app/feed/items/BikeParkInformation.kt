package app.feed.items

/** An information block that a bike park shows, as the server words it. */
enum class BikeParkInformation {
    SECURE_BIKE_PARK_INFORMATION;

    companion object {
        /** The constant the server names, in any case; null for a missing or unknown one. */
        fun fromValue(value: String?): BikeParkInformation? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
