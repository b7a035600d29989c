package app.journey.model

/**
 * A saved journey, recent or favourite (type). json holds the journey as Gson JSON and journeyType
 * the journey's own type, which is copied back onto the journey read from json. origin,
 * destination and the request date are filled from the journey request before the item is
 * stored; position orders the favourites.
 */
data class RecentJourney(
    val uuid: String,
    val json: String,
    val type: RecentJourneyType = RecentJourneyType.RECENT,
    val journeyType: Int? = null,
    var origin: String? = null,
    var destination: String? = null,
    var arrivalDate: String? = null,
    var departureDate: String? = null,
    val name: String? = null,
    val rank: Int? = null,
    val position: Int = 0,
    val isResumed: Boolean? = null,
)
