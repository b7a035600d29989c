package app.action

/**
 * The transport an action is about, as the tracking events name it: its name, its mode code and
 * whether it is on an itinerary (true) or around the user (false); null where unknown.
 */
data class TransportInfo(
    private val transportName: String?,
    private val transportMode: String?,
    private val itinerary: Boolean?
) {
    fun name() = transportName

    fun mode() = transportMode

    fun isItinerary() = itinerary
}
