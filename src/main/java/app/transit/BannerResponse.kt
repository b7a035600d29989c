package app.transit

import java.util.Date
import n00.c_2

/**
 * linkType and position default to 0 when absent. The dates become epoch milliseconds in
 * toBannerDomain.
 */
data class BannerResponse(
    @c_2("id") val id: String? = null,
    @c_2("title") val title: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("color") var color: String? = null,
    @c_2("linkType") val linkType: Int = 0,
    @c_2("picto") var picto: String? = null,
    @c_2("link") val link: String? = null,
    @c_2("position") val position: Int = 0,
    @c_2("buttonText") val buttonText: String? = null,
    @c_2("titleColor") val titleColor: String? = null,
    @c_2("createdDate") val createdDate: Date? = null,
    @c_2("updatedDate") val updatedDate: Date? = null,
)
