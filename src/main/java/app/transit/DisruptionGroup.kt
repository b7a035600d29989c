package app.transit

import n00.c_2

/**
 * Every field has a default, so label and type may be null and links empty.
 */
data class DisruptionGroup(
    @c_2("label") val label: String? = null,
    @c_2("disruptionLinks") val disruptionLinks: List<DisruptionLink> = emptyList(),
    @c_2("type") val type: String? = null
)
