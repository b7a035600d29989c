package unnamed

import androidx.annotation.Keep
import n00.c_2

@Keep
data class ProximityClusteringResponse(
    @c_2("config")
    val config: List<Any>,
    @c_2("mapColors")
    val mapColors: MapColorsResponse? = null
)
