package app.favorites.state

import app.schedules.R

/**
 * The sections of the stop search that a filter chip shows; ALL shows every section. Each chip is
 * labelled with its section's title.
 */
enum class FilterType(val labelRes: Int) {
    ALL(R.string.stop_area_search_filter_all),
    NEARBY(R.string.stop_area_search_nearby_title),
    HISTORY(R.string.stop_area_search_history_title),
    LINES(R.string.stop_area_search_lines_title),
    STOPS(R.string.stop_area_search_stops_title),
}
