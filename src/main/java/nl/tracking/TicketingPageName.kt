package nl.tracking

/** The tracked names of the NL ongoing-month screens: the month (NlEncoursFragment) and a journey's detail. */
enum class TicketingPageName(val value: String) {
    NL_ENCOURS("nl_encours"),
    NL_TRAVEL_DETAIL("nl_travel_detail"),
}
