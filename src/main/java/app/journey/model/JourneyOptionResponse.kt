package app.journey.model

import n00.c_2

/**
 * Sections defaults to an empty list, never null, so callers can iterate without a null check.
 */
data class JourneyOptionResponse(
    @c_2("sectionLabel")
    val sectionLabel: String? = null,
    @c_2("sections")
    val sections: List<JourneyOptionSectionResponse> = emptyList()
)
