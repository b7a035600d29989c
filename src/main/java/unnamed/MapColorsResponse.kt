package unnamed

import n00.c_2

/**
 * operatorsColors defaults to an empty list, so a constructor call that omits it never yields
 * null.
 */
data class MapColorsResponse(
    @c_2("defaultColor")
    val defaultColor: String? = null,
    @c_2("operatorsColors")
    val operatorsColors: List<Any> = emptyList()
)
