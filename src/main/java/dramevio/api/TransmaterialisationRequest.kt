package dramevio.api

import n00.c_2

/**
 * All four fields are required; both card images are free-form maps.
 */
data class TransmaterialisationRequest(
    @c_2("idfmConnectId") private val idfmConnectId: String,
    @c_2("sourceCardImage") private val sourceCardImage: Map<String, Any>,
    @c_2("targetSerialNumber") private val targetSerialNumber: String,
    @c_2("targetCardImage") private val targetCardImage: Map<String, Any>
)
