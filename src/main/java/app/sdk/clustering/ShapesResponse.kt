/*
 * Gson wrapper holding one optional Shape under the shapeLine key.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ShapesResponse(
    @SerializedName("shapeLine")
    val shapeLine: Shape? = null,
)
