package app.sdk.clustering

import n00.c_2

/**
 * shapeLine defaults to null, so callers must check it before mapping.
 */
data class ShapesResponse(
    @c_2("shapeLine")
    val shapeLine: Shape? = null,
)
