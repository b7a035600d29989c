package app.payment.dto

import n00.c_2

/**
 * Both fields are private, so they are only seen once serialized.
 */
data class CancelPayLoad(
    @c_2("ceb") private val ceb: String,
    @c_2("extOrderId") private val extOrderId: String
)
