package app.layout2

/**
 * The home widgets the server's layout can name, in its homePanel and obvoVel lists; each constant
 * is the name the layout uses, so valueOf reads it directly.
 */
enum class WidgetType {
    CONFIGURATION,
    DISPLAY_TICKETING_CONTRACTS,
    ETICKET_IN_USE,
    FAVOURITE_BIKESHARINGSTATION,
    FAVOURITE_PLACES,
    FAVOURITE_SCHEDULES,
    FAVOURITE_STOPS,
    INCOMING_TRIPS,
    NETWORK_MAPS,
    NEWS_FEED,
    NLP_CONSUMPTION,
    ONGOING_TRIPS,
    RECENT_ROADMAP,
    SAVED_ROADMAPS,
    SAVED_ROADMAPS_V2,
    TOD_TRIPS,
}
