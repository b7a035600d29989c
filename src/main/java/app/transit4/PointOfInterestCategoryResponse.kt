/*
 * Gson model of a labelled point-of-interest category that may nest another category of the same
 * type.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class PointOfInterestCategoryResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("category")
    val category: PointOfInterestCategoryResponse? = null
)
