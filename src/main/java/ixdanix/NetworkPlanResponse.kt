package ixdanix

import n00.c_2

/**
 * Every field has a default: null for code and name, empty list for maps.
 */
data class NetworkPlanResponse(
    @c_2("code") val code: Int? = null,
    @c_2("name") val name: String? = null,
    @c_2("maps") val maps: List<SinglePlanResponse> = emptyList()
)
