/*
 * Data classes that kotlinx.serialization decodes from JSON: a list of labelled sections, each
 * holding typed options with optional filter or map-display payloads.
 */
package com.calberio.emy.core.network.proximity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProximityOptionsSectionsResponse(
    val sections: List<SectionResponse> = emptyList(),
) {
    @Serializable
    data class SectionResponse(
        val label: String,
        val options: List<OptionResponse> = emptyList(),
    ) {
        /**
         * The keys modeFilter, poiFilter and pomFilter all decode into FilterOptionResponse, and
         * an absent key leaves its property null.
         */
        @Serializable
        data class OptionResponse(
            val type: String,
            @SerialName("modeFilter")
            val modeOption: FilterOptionResponse? = null,
            @SerialName("mapSelector")
            val mapDisplaySelector: MapDisplaySelectorResponse? = null,
            @SerialName("poiFilter")
            val poiOption: FilterOptionResponse? = null,
            @SerialName("pomFilter")
            val pomOption: FilterOptionResponse? = null,
        ) {
            /**
             * A missing values list decodes as empty and a missing selected as false, but label,
             * queryParam and iconUrl are required.
             */
            @Serializable
            data class FilterOptionResponse(
                val label: String,
                val queryParam: String,
                @SerialName("values")
                val modes: List<String> = emptyList(),
                val iconUrl: String,
                val selected: Boolean = false,
            )

            /**
             * The required selectedMapDisplay is not checked against the values list.
             */
            @Serializable
            data class MapDisplaySelectorResponse(
                @SerialName("selectedMapDisplay")
                val selected: String,
                @SerialName("values")
                val mapDisplays: List<String> = emptyList(),
            )
        }
    }
}
