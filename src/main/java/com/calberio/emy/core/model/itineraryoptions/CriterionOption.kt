/*
 * Holds a serializable section option made of labelled string choices, each with a mutable
 * selected flag so the choice can be marked on the existing object.
 */
package com.calberio.emy.core.model.itineraryoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.calberio.emy.core.model.itineraryoptions.ItineraryOptions.SectionOption.SelectableValueOption.CriterionOption")
data class CriterionOption(
        override val key: String?,
        override val bodyParam: ItineraryOptions.SectionOption.BodyParam,
        val values: List<Value>
) : ItineraryOptions.SectionOption {

    @Serializable
    @SerialName("com.calberio.emy.core.model.itineraryoptions.ItineraryOptions.SectionOption.SelectableValueOption.CriterionOption.Value")
    data class Value (
        val key: String,
        val label: String,
        var selected: Boolean,
        val value: String
    )
}
