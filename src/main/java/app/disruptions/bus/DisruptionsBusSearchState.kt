/*
 * UI state of the bus line search: the query, loading and error flags, and two item lists.
 */
package app.disruptions.bus

internal data class DisruptionsBusSearchState(
    val search: String = "",
    val loading: Boolean = false,
    val error: Boolean = false,
    val torriRix: List<DisruptionBusLineItem> = emptyList(),
    val result: List<DisruptionBusLineItem> = emptyList()
)
