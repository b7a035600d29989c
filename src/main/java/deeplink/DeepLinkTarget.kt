package deeplink

/**
 * The screens a deep link can open. A [DeepLinkRouter] serves one of them; a link reaches it when
 * its last path segment, or the whole link, equals [path].
 */
enum class DeepLinkTarget(val path: String) {
    AROUND_ME("aroundMe"),
    JOURNEY_SETTINGS("journeySettings"),
    MY_SPACE("mySpace"),
    NEWS_DETAILS("newsDetails"),
    NL_PRESENTATION("nlPresentation"),
    SAV_JOURNEY("savJourney"),
    SAV_TICKETING("savTicketing"),
    SAV_TICKETING_HOME("savTicketingHome"),
    SCHEDULES("schedules"),
    SEARCH_ITINERARY("searchItinerary"),
    SEARCH_JOURNEYS("searchJourneys"),
    TRAFFIC("traffic"),
    UGAP_TICKETING("ugapTicketing"),
}
