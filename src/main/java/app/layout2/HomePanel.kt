package app.layout2

/**
 * The panels the server's layout lists in homePanel: the home widgets and the two panels that the
 * network mapper reads by name (BANNERS, CROWDSOURCING_ATTENDANCE). A name not listed here is
 * dropped by the mappers, which call valueOf inside a try.
 */
enum class HomePanel {
    BANNERS,
    CROWDSOURCING_ATTENDANCE,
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
