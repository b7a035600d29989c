package app.sdk.clustering

import com.google.gson.annotations.SerializedName

/**
 * The drawn line of one transit line near a position, as the proximity search answers it: the
 * line's id, its encoded polyline and its colour.
 */
data class Shape(
    @SerializedName("lineId")
    val lineId: String,
    @SerializedName("shape")
    val shape: String,
    @SerializedName("color")
    val color: String,
)
