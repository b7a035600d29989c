/*
 * Gson-mapped clustering payload with untyped config entries and optional map colors, kept from
 * shrinking by @Keep.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProximityClusteringResponse(
    @SerializedName("config")
    val config: List<Any>,
    @SerializedName("mapColors")
    val mapColors: MapColorsResponse? = null
)
