/*
 * Serializable models for an itinerary options payload, nested as sections holding options and
 * each option holding its request parameter, criteria, modes and display mode. Every property has
 * a default, so keys absent from the input decode to an empty list or null rather than failing.
 */
package com.calberio.emy.core.network.itineraryoptions.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItineraryOptionsResponse(
    val sections: List<Section> = emptyList(),
) {
    /**
     * The JSON key "sectionKey" is read into key.
     */
    @Serializable
    data class Section(
        @SerialName("sectionKey")
        val key: String? = null,
        val label: String? = null,
        val options: List<Option>? = null
    ) {
        /**
         * A null options list stays distinct from an empty one.
         */
        @Serializable
        data class Option(
            val id: String? = null,
            val label: String? = null,
            val bodyParam: BodyParam? = null,
            val type: String? = null,
            val selectedKey: String? = null,
            val criteria: List<Criterion>? = null,
            val modes: List<String>? = null,
            val displayMode: DisplayMode? = null
        ) {
            @Serializable
            data class BodyParam(
                val name: String? = null,
                val type: String? = null,
                val multiple: Boolean? = null
            )

            @Serializable
            data class Criterion(
                val key: String? = null,
                val label: String? = null,
                val note: String? = null,
                val value: String? = null
            )

            @Serializable
            data class DisplayMode(
                val mode: String? = null,
                val service: String? = null
            )
        }
    }

    /**
     * The empty companion lets extension functions be declared on
     * ItineraryOptionsResponse.Companion.
     */
    companion object {}
}
