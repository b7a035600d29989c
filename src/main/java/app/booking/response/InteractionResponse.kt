package app.booking.response

import n00.c_2

data class InteractionResponse(
    @c_2("form") val form: FormResponse? = null,
    @c_2("type") val type: String? = null,
) {
    /**
     * Lists default to empty rather than null, so an absent list reads the same as an empty one.
     */
    data class FormResponse(
        @c_2("components") val components: List<ComponentResponse> = emptyList(),
        @c_2("label") val label: String? = null,
        @c_2("sections") val sections: List<SectionResponse> = emptyList(),
    ) {
        data class ComponentResponse(
            @c_2("fields") val fields: List<FieldResponse> = emptyList(),
            @c_2("label") val label: String? = null,
            @c_2("properties") val properties: PropertyResponse? = null,
            @c_2("type") val type: String? = null,
        ) {
            /**
             * value is Any?, so readers must check its runtime type before use; multiple and
             * required may be null, distinct from false.
             */
            data class FieldResponse(
                @c_2("multiple") val multiple: Boolean? = null,
                @c_2("path") val path: String? = null,
                @c_2("required") val required: Boolean? = null,
                @c_2("type") val type: String? = null,
                @c_2("value") val value: Any? = null,
                @c_2("format") val format: String? = null,
            )

            /**
             * The three date entries nest this same type, so a value can itself carry bounds,
             * deltas or options. Limits and deltas stay strings, so callers parse them and handle
             * bad text.
             */
            data class PropertyResponse(
                @c_2("end-date") val endDate: PropertyResponse? = null,
                @c_2("start-date") val startDate: PropertyResponse? = null,
                @c_2("start-date-roadmap") val startDateRoadmap: PropertyResponse? = null,
                @c_2("max-value") val maxValue: String? = null,
                @c_2("min-value") val minValue: String? = null,
                @c_2("action") val action: String? = null,
                @c_2("placeholder") val placeholder: String? = null,
                @c_2("keyboardType") val keyboardType: String? = null,
                @c_2("min-delta-in-minutes") val minDeltaInMinutes: String? = null,
                @c_2("min-delta") val minDelta: String? = null,
                @c_2("initial-date") val initialDate: String? = null,
                @c_2("operator") val operator: String? = null,
                @c_2("url") val url: String? = null,
                @c_2("initial-value") val initialValue: String? = null,
                @c_2("options") val options: Map<String, OptionsResponse> = emptyMap(),
            ) {
                data class OptionsResponse(
                    @c_2("value") val value: String? = null,
                    @c_2("label") val label: String? = null,
                )
            }
        }

        /**
         * Sections reuse ComponentResponse, so one component reader serves both levels.
         */
        data class SectionResponse(
            @c_2("components") val components: List<ComponentResponse> = emptyList(),
            @c_2("label") val label: String? = null,
        )
    }
}
