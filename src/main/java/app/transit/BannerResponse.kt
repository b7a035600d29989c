/*
 * Describes one banner as read from JSON, with each key set by its SerializedName annotation.
 * Every parameter has a default, so the class can be built with no arguments, and toBannerDomain
 * reshapes it for the domain layer. Only color and picto are mutable.
 */
package app.transit

import java.util.Date
import com.google.gson.annotations.SerializedName

data class BannerResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("color") var color: String? = null,
    @SerializedName("linkType") val linkType: Int = 0,
    @SerializedName("picto") var picto: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("titleColor") val titleColor: String? = null,
    @SerializedName("createdDate") val createdDate: Date? = null,
    @SerializedName("updatedDate") val updatedDate: Date? = null,
)
