package app.incentives.model

import n00.c_2

/**
 * Missing lists default to empty, but a missing header still fails mapping.
 */
data class IncentivesResponse(
    @c_2("header")
    val header: Header? = null,
    @c_2("sections")
    val sections: List<Section> = emptyList(),
    @c_2("urls")
    val urls: List<Url> = emptyList()
)
