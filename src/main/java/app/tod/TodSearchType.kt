package app.tod

/**
 * The kind of on-demand transport search the TOD search screen opens on, passed under
 * "arg_tod_search_type": a flexible door-to-door search, a virtual-line search, or a search for
 * reduced-mobility passengers on a line's zone.
 */
enum class TodSearchType {
    FLEXIBLE,
    VIRTUAL,
    PMR
}
