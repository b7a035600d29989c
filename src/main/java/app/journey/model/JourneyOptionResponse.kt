/*
 * Gson-mapped journey option group: an optional label and its sections, empty when absent.
 */
package app.journey.model

import com.google.gson.annotations.SerializedName

data class JourneyOptionResponse(
    @SerializedName("sectionLabel")
    val sectionLabel: String? = null,
    @SerializedName("sections")
    val sections: List<JourneyOptionSectionResponse> = emptyList()
)
