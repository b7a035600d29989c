package app.network5

/**
 * Without a "networks" entry, the list defaults to empty rather than null.
 */
internal data class AppNetworksResponse(
    @n00.c_2("networks")
    val networks: List<AppNetworkResponse> = emptyList(),
)
