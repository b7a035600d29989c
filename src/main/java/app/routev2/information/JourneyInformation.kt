package app.routev2.information

/**
 * An information block of the route results (on-demand transport, bikes on trains ...): a title
 * and its entries, each with the text it expands to ([type]) and the icon of its action.
 */
data class JourneyInformation(
    val title: String?,
    val items: List<RouteTabInfo>,
) {
    data class RouteTabInfo(
        val title: String,
        val actionType: ActionType?,
        val type: Period2?,
    )

    /** The action an entry's icon shows. */
    enum class ActionType {
        INFO,
        PHONE;

        companion object {
            /** Exact name match; any other value, or null, gives null. */
            fun fromValue(value: String?): ActionType? = entries.firstOrNull { it.name == value }
        }
    }

    /** Which explanation an entry expands to; the server's type value names one of these. */
    enum class Period2 {
        TOD_HOW_IT_WORKS,
        TOD_APPROXIMATE_ARRIVAL,
        TOD_DESCRIPTION,
        TOD_EVENING_BUS_DESCRIPTION,
        TOD_SCHEDULES_DESCRIPTION,
        BIKE_IN_TRAIN,
        SECURE_BIKE_PARKING;

        companion object {
            /** Exact name match; any other value, or null, gives null. */
            fun fromValue(value: String?): Period2? = entries.firstOrNull { it.name == value }
        }
    }
}
