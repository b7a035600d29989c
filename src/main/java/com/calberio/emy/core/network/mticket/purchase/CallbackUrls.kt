/*
 * Groups three nullable URL strings for kotlinx serialization; each defaults to null.
 */
package com.calberio.emy.core.network.mticket.purchase

import kotlinx.serialization.Serializable

@Serializable
data class CallbackUrls(
    var cancelUrl: String? = null,
    var successUrl: String? = null,
    var failureUrl: String? = null
)
