/*
 * Holds the data behind the schedules search: recents, nearby and all stop areas, and all lines.
 * search() narrows the nearby and recent lists by name and rebuilds the filter chips. The other
 * two methods read those chips to decide what to display, so they only give meaningful answers on
 * a result of search().
 */
package app.favorites.state

import app.line3.Line
import transit.schedule.DepartureResponse.StopArea

data class SchedulesSearchResultData(
    val recents: List<FavoriteItem> = emptyList(),
    val nearbyStopAreas: List<StopArea> = emptyList(),
    val allStopAreas: List<StopArea> = emptyList(),
    val allLines: List<Line> = emptyList(),
    val filteredNearby: List<StopArea> = emptyList(),
    val filteredRecents: List<FavoriteItem> = emptyList(),
    val filterOptions: List<SchedulesFilterOption> = emptyList(),
) {
    // Filters nearby stop areas and recents by the trimmed query and rebuilds the filter options from the results.
    fun search(search: String): SchedulesSearchResultData {
        // The text is trimmed, so a query of only spaces counts as blank and matches everything.
        val query = search.trim()
        // Name matching ignores case, so the query "gare" keeps "Gare Nord".
        val filteredNearby = nearbyStopAreas.filter {
            query.isBlank() || it.name.contains(query, ignoreCase = true)
        }
        val filteredRecents = recents.filter {
            query.isBlank() || it.name.contains(
                query, ignoreCase = true
            )
        }
        // The source lists are carried over unchanged by copy, so search can be run again on its
        // own result. LINES and STOPS count the full unfiltered lists and only show when the query
        // is not blank.
        return this.copy(
            filteredNearby = filteredNearby,
            filteredRecents = filteredRecents,
            filterOptions = listOf(
                SchedulesFilterOption(FilterType.ALL),
                SchedulesFilterOption(
                    FilterType.NEARBY,
                    count = filteredNearby.size,
                    show = filteredNearby.isNotEmpty(),
                ),
                SchedulesFilterOption(
                    FilterType.HISTORY,
                    count = filteredRecents.size,
                    show = filteredRecents.isNotEmpty()
                ),
                SchedulesFilterOption(
                    FilterType.LINES,
                    count = allLines.size,
                    show = allLines.isNotEmpty() && search.isNotBlank(),
                ),
                SchedulesFilterOption(
                    FilterType.STOPS,
                    count = allStopAreas.size,
                    show = allStopAreas.isNotEmpty() && search.isNotBlank()
                ),
            )
        )
    }

    /**
     * This stops at the first shown option other than ALL. It gives false when filterOptions is
     * empty, as it is before any search.
     */
    fun hasSelectedFilter(): Boolean {
        filterOptions.forEach { option ->
            if (option.filter != FilterType.ALL
                && option.show
            ) {
                return true
            }
        }
        return false
    }

    fun isFilterSelected(filter: FilterType, selectedFilter: FilterType): Boolean {
        // A filter with no matching option never counts as selected.
        val option = filterOptions.find { it.filter == filter } ?: return false
        // For example, when HISTORY is shown, it counts as selected if the selected filter is
        // HISTORY or ALL, but not if it is NEARBY.
        return option.show && (selectedFilter == FilterType.ALL || selectedFilter == filter)
    }
}
