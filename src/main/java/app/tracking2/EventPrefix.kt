package app.tracking2

/** Prefixes of event names that end with a value (a transport mode, ...). */
enum class EventPrefix(val value: String) {
    RI_TRAVEL_OPTIONS_PREFIX("ri_travel_options_"),
}
