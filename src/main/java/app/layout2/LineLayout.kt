package app.layout2

import app.line3.TransportMode

/**
 * One tab of the itinerary results: its type and the transport modes it may show.
 */
data class LineLayout(
    val type: LineType,
    val listTypeAllowed: List<TransportMode>,
) {
    /** The modes of the tab, as the route screens read them. */
    val modes: List<TransportMode> get() = listTypeAllowed

    /**
     * The tab names of the layout's itineraryResultLayoutTabModes; value is the name sent as the
     * journey request's mode.
     */
    enum class LineType(val value: String) {
        TRANSPORT("TRANSPORT"),
        BIKE("BIKE"),
        CAR("CAR"),
        RIDESHARING("RIDESHARING"),
        SCOOTER("SCOOTER"),
        VTC("VTC"),
        WALK("WALK"),
        ALL("ALL"),
        RIDEHAILING("RIDEHAILING"),
        PRIVATETAXI("PRIVATETAXI"),
    }
}
