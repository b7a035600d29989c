/*
 * Gson model for the incentive list: an optional header, plus sections and urls lists that are
 * empty by default.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class IncentivesResponse(
    @SerializedName("header")
    val header: Header? = null,
    @SerializedName("sections")
    val sections: List<Section> = emptyList(),
    @SerializedName("urls")
    val urls: List<Url> = emptyList()
)
