/*
 * Maps a JSON interaction payload onto nested Gson data classes: an optional form holds components
 * directly and also inside labeled sections, each component carries fields and a properties
 * object, and date properties nest further property objects. Every constructor parameter has a
 * default, so Kotlin also generates a no-arg constructor, and keys missing from the JSON keep
 * these defaults.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

data class InteractionResponse(
    @SerializedName("form") val form: FormResponse? = null,
    @SerializedName("type") val type: String? = null,
) {
    /**
     * Components can appear both at top level and inside sections, so a full walk of the form
     * reads both lists.
     */
    data class FormResponse(
        @SerializedName("components") val components: List<ComponentResponse> = emptyList(),
        @SerializedName("label") val label: String? = null,
        @SerializedName("sections") val sections: List<SectionResponse> = emptyList(),
    ) {
        /**
         * A component's type, label and properties describe the component itself, while fields
         * lists its entries, each addressed by a path.
         */
        data class ComponentResponse(
            @SerializedName("fields") val fields: List<FieldResponse> = emptyList(),
            @SerializedName("label") val label: String? = null,
            @SerializedName("properties") val properties: PropertyResponse? = null,
            @SerializedName("type") val type: String? = null,
        ) {
            data class FieldResponse(
                @SerializedName("multiple") val multiple: Boolean? = null,
                @SerializedName("path") val path: String? = null,
                @SerializedName("required") val required: Boolean? = null,
                @SerializedName("type") val type: String? = null,
                @SerializedName("value") val value: Any? = null,
                @SerializedName("format") val format: String? = null,
            )

            /**
             * Limits, deltas and initial values are kept as strings and are never parsed here;
             * endDate, startDate and startDateRoadmap reuse this class, so each date can carry its
             * own limits.
             */
            data class PropertyResponse(
                @SerializedName("end-date") val endDate: PropertyResponse? = null,
                @SerializedName("start-date") val startDate: PropertyResponse? = null,
                @SerializedName("start-date-roadmap") val startDateRoadmap: PropertyResponse? = null,
                @SerializedName("max-value") val maxValue: String? = null,
                @SerializedName("min-value") val minValue: String? = null,
                @SerializedName("action") val action: String? = null,
                @SerializedName("placeholder") val placeholder: String? = null,
                @SerializedName("keyboardType") val keyboardType: String? = null,
                @SerializedName("min-delta-in-minutes") val minDeltaInMinutes: String? = null,
                @SerializedName("min-delta") val minDelta: String? = null,
                @SerializedName("initial-date") val initialDate: String? = null,
                @SerializedName("operator") val operator: String? = null,
                @SerializedName("url") val url: String? = null,
                @SerializedName("initial-value") val initialValue: String? = null,
                @SerializedName("options") val options: Map<String, OptionsResponse> = emptyMap(),
            ) {
                // Options come as a JSON object, so each entry keeps its key in the map alongside
                // its own value and label.
                data class OptionsResponse(
                    @SerializedName("value") val value: String? = null,
                    @SerializedName("label") val label: String? = null,
                )
            }
        }

        data class SectionResponse(
            @SerializedName("components") val components: List<ComponentResponse> = emptyList(),
            @SerializedName("label") val label: String? = null,
        )
    }
}
