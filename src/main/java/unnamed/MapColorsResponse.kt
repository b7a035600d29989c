/*
 * Gson-mapped colors: an optional default color string and untyped operator color entries.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MapColorsResponse(
    @SerializedName("defaultColor")
    val defaultColor: String? = null,
    @SerializedName("operatorsColors")
    val operatorsColors: List<Any> = emptyList()
)
