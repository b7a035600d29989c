package transit

/** The kind of a point drawn on the transit map, as the server names it. */
enum class LevelType {
    GROUPPOINT,
    STOPAREA,
    STOPPOINT,
    POINTOFINTEREST,
    POINTOFSALE,
    BIKEPARK,
    SECUREBIKEPARK,
    PARKANDRIDE,
    BIKESHARINGSTATION,
    CARSHARINGSTATION,
    RIDESHARINGSTATION,
    RIDESHARINGPARK,
    FREEFLOATINGVEHICLE,
    ENTRANCE,
    BIKEHOUSE;

    companion object {
        /** The kind named [value], or null for a null or unknown name. */
        fun fromValue(value: String?): LevelType? = entries.firstOrNull { it.name == value }
    }
}
