package app.journey.model

import n00.c_2

/**
 * Unlike modes, operators defaults to null, so absent and empty stay distinguishable.
 */
data class JourneyOptionSectionResponse(
    @c_2("displayMode")
    val displayMode: String? = null,
    @c_2("modes")
    val modes: List<String> = emptyList(),
    @c_2("showChildren")
    val showChildren: Boolean? = null,
    @c_2("operators")
    val operators: List<String>? = null
)
