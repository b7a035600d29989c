package app.line3

/**
 * Transport modes the app knows. The value a server sends for a mode is the constant's name
 * ([value], also read as [code], [key], [label], [id] and [apiName]).
 */
enum class TransportMode {
    WALK,
    BUS,
    COACH,
    METRO,
    TRAMWAY,
    TRAIN,
    LOCALTRAIN,
    REGIONALRAIL,
    RAPIDTRANSIT,
    TRAIN_RAPIDTRANSIT,
    RAILSHUTTLE,
    SHUTTLE,
    FEEDERPUBLICTRANSPORT,
    FUNICULAR,
    AERIALLIFT,
    FERRY,
    FLIGHT,
    TOD,
    TALNOTOR,
    BIKE,
    E_BIKE,
    PBIKE,
    BIKEPARK,
    SECUREBIKEPARK,
    BIKESHARINGSTATION,
    SCOOTER,
    KICKSCOOTERSTATION,
    FREEFLOATINGCAR,
    FREEFLOATINGSCOOTER,
    FREEFLOATINGKICKSCOOTER,
    FREEFLOATINGVEHICLECHECKIN,
    FREEFLOATINGVEHICLECHECKOUT,
    FREEFLOATINGVEHICLEINFORMATION,
    CAR,
    DRIVE,
    CARCHECKIN,
    CARRENTAL,
    CARRENTALCHECKIN,
    CARSHARING,
    CARSHARINGSTATION,
    CARSTREETPARK,
    GE_CARTRAFFIC,
    PARK,
    PARKANDRIDE,
    AIRPARK,
    AIRPORT,
    AIRRESUME,
    AIRSECURITY,
    GATE,
    CHECK,
    WAITING,
    VIASTEP,
    RIDESHARING,
    RIDESHARINGAD,
    RIDESHARINGCHECKIN,
    RIDESHARINGCHECKOUT,
    RIDESHARINGSTATION,
    PRIVATETAXI,
    VTC,
    RSP,
    POINTOFSALE,
    RER,
    UNKNOWN;

    val value: String get() = name
    val code: String get() = name
    val key: String get() = name
    val label: String get() = name
    val id: String get() = name

    fun code(): String = name

    fun apiName(): String = name

    /** The id of the [Group] this mode belongs to. */
    val groupId: Int get() = if (this in publicTransportModes()) Group.PUBLIC.id else Group.OTHER.id

    /** The groups of modes: public transport lines, or any other way of travel. */
    enum class Group(val id: Int) {
        PUBLIC(0),
        OTHER(1);

        companion object {
            /** Whether [groupId] is the id of the public transport group. */
            @JvmStatic
            fun isPublic(groupId: Int): Boolean = groupId == PUBLIC.id
        }
    }

    companion object {
        /** The mode whose value is [value] (case ignored), or null. */
        fun fromValue(value: String?): TransportMode? =
            value?.let { v -> entries.firstOrNull { it.value.equals(v.trim(), ignoreCase = true) } }

        /** The constant named exactly [name], or null for a null or unknown name. */
        fun fromEnumNullable(name: String?): TransportMode? = entries.firstOrNull { it.name == name }

        fun fromName(name: String?): TransportMode? = fromValue(name)

        fun fromCode(code: String?): TransportMode? = fromValue(code)

        fun fromMode(mode: String?): TransportMode? = fromValue(mode)

        fun match(value: String?): TransportMode? = fromValue(value)

        /** The modes that public transport lines run in. */
        fun publicTransportModes(): List<TransportMode> = listOf(
            BUS, COACH, METRO, TRAMWAY, TRAIN, LOCALTRAIN, REGIONALRAIL, RAPIDTRANSIT, TRAIN_RAPIDTRANSIT,
            RAILSHUTTLE, SHUTTLE, FEEDERPUBLICTRANSPORT, FUNICULAR, AERIALLIFT, FERRY, TOD,
        )

        /** Whether [mode] (a server value) is a public transport mode. */
        fun isPublicTransport(mode: String?): Boolean = fromValue(mode) in publicTransportModes()

        /** The modes of car parks a journey path can stop at. */
        fun parkingModes(): List<TransportMode> = listOf(PARK, PARKANDRIDE, AIRPARK)

        /** The modes of shared vehicles and services, whose paths name their operator. */
        val sharedModes: List<TransportMode> = listOf(
            FREEFLOATINGVEHICLECHECKIN, FREEFLOATINGVEHICLECHECKOUT, FREEFLOATINGVEHICLEINFORMATION, FREEFLOATINGCAR,
            VTC, PARK, PRIVATETAXI, TALNOTOR, CARRENTAL, CARRENTALCHECKIN, RIDESHARING, RIDESHARINGCHECKIN,
            RIDESHARINGCHECKOUT, BIKESHARINGSTATION,
        )

        /** Like [fromValue], park modes included: null for a value that names no mode. */
        fun fromStringIncludingParks(value: String?): TransportMode? = fromValue(value)

        /** Like [fromValue], but throws IllegalArgumentException for a value that names no mode. */
        fun fromString(value: String?): TransportMode =
            fromValue(value) ?: throw IllegalArgumentException("No TransportMode for '$value'")
    }
}
