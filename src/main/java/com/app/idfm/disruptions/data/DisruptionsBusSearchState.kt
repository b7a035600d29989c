/*
 * Bus search state: query, loading and error flags, and two line-item lists, empty by default.
 */
package com.app.idfm.disruptions.data

data class DisruptionsBusSearchState(
    val search: String = "",
    val loading: Boolean = false,
    val error: Boolean = false,
    val torriRix: List<DisruptionBusLineItem> = emptyList(),
    val result: List<DisruptionBusLineItem> = emptyList(),
)
