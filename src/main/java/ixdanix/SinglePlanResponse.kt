package ixdanix

import n00.c_2

/**
 * Every field defaults to null, so any of them may be absent.
 */
data class SinglePlanResponse(
    @c_2("label")
    val label: String? = null,
    @c_2("link")
    val link: String? = null,
    @c_2("timestamp")
    val timestamp: Long? = null,
    @c_2("size")
    val sizeInMb: Double? = null,
)
