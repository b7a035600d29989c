package transit.schedule

/**
 * The subcategory of a point of interest (school, museum, drinking fountain...) as the server names
 * it; it picks the icon, colour and label the map and the lists show.
 */
enum class FountainKind {
    HIGH_SCHOOL,
    MIDDLE_SCHOOL,
    MIDDLE_SCHOOL_JD_ID,
    HIGH_SCHOOL_JD_ID,
    SCHOOL,
    SCHOLAR,
    UNIVERSITY,
    ADMINISTRATIVE_CENTER,
    POST_OFFICE,
    PRISON,
    EMPLOYMENT,
    CONSULATE,
    SOCIAL_SERVICES,
    POLICE,
    CITY_HALL,
    CEMETORY,
    PLACE_OF_WHORSHIP,
    CLINIC,
    HOSPITAL,
    SCREENING_CENTER,
    VACCINATION_CENTER,
    CINEMA,
    PARK,
    RECREATION_CENTER,
    LIBRARY,
    CULTURAL_CENTER,
    MUSIC,
    FESTIVAL_HALL,
    THEATER,
    AIRPORT,
    BIKE_RENTAL_AGENCY,
    COMMERCIAL_AGENCY,
    INFORMATION_POINT,
    PORT,
    RENTAL_AGENCY,
    SERVICE_POINT,
    E_TELECY_STATION,
    TICKET_SALE_POINT,
    MOBILITY_HUB,
    AREA_OF_ACTIVITY,
    COMMERCE,
    SHOPPING_MALL,
    SWIMMING_POOL,
    SPORT_COMPLEX,
    HOTEL,
    MONUMENT,
    MUSEUM,
    TOURISM_OFFICE,
    TOURISTIC_ATTRACTION,
    TRAIN_STATION,
    BANK,
    PLACE,
    BAR,
    CAFE,
    CASTLE,
    CIRCUS,
    FOREST,
    RESTAURANT,
    SYNDICAT_INITIATIVE,
    STIF,
    CAMPING,
    HOSTEL,
    SPARKLING_WATER,
    STILL_WATER,
    WATER_SHOP,
    SECURE_BIKE_PARK,
    PARK_AND_RIDE,
    BIKE_PARK,
    GOOGLE;

    companion object {
        /** The kind the server names [id] (case ignored), or null for a null or unknown id. */
        fun fromId(id: String?): FountainKind? = entries.firstOrNull { it.name.equals(id, ignoreCase = true) }

        /** The kind a favorite's [source] names, or null. */
        fun from(source: String?): FountainKind? = fromId(source)
    }
}
