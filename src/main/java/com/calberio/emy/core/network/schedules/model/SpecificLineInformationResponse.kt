/*
 * Models a decoded line-information payload: header text and icon, plus sections that each carry
 * optional type, text, icon and link.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

/**
 * Defaults let a payload omit any key, with a missing sections array decoding as an empty list.
 */
@Serializable
data class SpecificLineInformationResponse(
    val title: String? = null,
    val subtitle: String? = null,
    val iconUrl: String? = null,
    val sections: List<InformationSectionResponse> = emptyList(),
) {
    @Serializable
    data class InformationSectionResponse(
        val type: String? = null,
        val text: String? = null,
        val iconUrl: String? = null,
        val url: String? = null
    )
}
