package app.transit

import n00.c_2

/**
 * Both fields default to null, so StopPointMinimalResponse() carries neither value.
 */
data class StopPointMinimalResponse(
    @field:c_2("direction")
    val direction: String? = null,
    @field:c_2("stopPointsId")
    val stopPointsId: String? = null
)
