package app.transit

import n00.c_2

/**
 * Category and criticity may be null, but every list defaults to empty, so callers can iterate
 * without null checks.
 */
data class DisruptionListInfoResponse(
    @c_2("category") val category: String? = null,
    @c_2("criticity") val criticity: String? = null,
    @c_2("currents") val currents: List<DisruptionLink> = emptyList(),
    @c_2("futures") val futures: List<DisruptionLink> = emptyList(),
    @c_2("groupedFutures") val groupedFutures: List<DisruptionGroup> = emptyList(),
    @c_2("groupedCurrents") val groupedCurrents: List<DisruptionGroup> = emptyList()
)
