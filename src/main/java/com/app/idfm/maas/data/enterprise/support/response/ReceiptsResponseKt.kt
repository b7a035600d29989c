@file:JvmName("ReceiptsResponseKt")

package com.app.idfm.maas.data.enterprise.support.response

import com.app.idfm.maas.data.enterprise.support.model.ReceiptsWebViewProperties

/**
 * Map a [ReceiptsResponse] to a [ReceiptsWebViewProperties]
 */
fun ReceiptsResponse.toReceiptsWebViewProperties() = ReceiptsWebViewProperties(
    url = subscriptionUrl!!,
    // a missing callbackUrl falls back to an empty string
    callbackUrl = callbackUrl ?: ""
)
