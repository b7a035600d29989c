/*
 * Holds whether the refresh-journey control shows, whether it is loading, and the callback to run.
 */
package app.guidance2

data class MapToolsRefreshOptions(
    val showRefreshJourney: Boolean,
    val refreshLoading: Boolean,
    val onRefreshJourney: () -> Unit,
)
