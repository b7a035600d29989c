/*
 * Serializable request that pairs a type string with line subscriptions, where only the id is
 * required because direction and terminus default to null.
 */
package com.calberio.emy.core.model.livemap

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionRequest(
    val type: String,
    val data: List<LineSubscription>,
) {
    @Serializable
    data class LineSubscription(
        val id: String,
        val direction: String? = null,
        val terminus: String? = null,
    )
}
