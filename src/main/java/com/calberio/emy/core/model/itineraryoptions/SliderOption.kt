/*
 * Holds a serializable section option whose choices carry Float values for a slider and an
 * optional note, with each choice's selection reached only through a setter and a getter.
 */
package com.calberio.emy.core.model.itineraryoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.calberio.emy.core.model.itineraryoptions.ItineraryOptions.SectionOption.SelectableValueOption.SliderOption")
data class SliderOption(
        override val key: String?,
        override val bodyParam: ItineraryOptions.SectionOption.BodyParam,
        val values: List<Value>
) : ItineraryOptions.SectionOption {
    @Serializable
    @SerialName("com.calberio.emy.core.model.itineraryoptions.ItineraryOptions.SectionOption.SelectableValueOption.SliderOption.Value")
    data class Value(
            val key: String,
            val label: String,
            private var selected: Boolean,
            val note: String? = null,
            val value: Float
    ) {

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        fun isSelected() = selected

    }
}
