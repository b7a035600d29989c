/*
 * Decodes one legal link entry from JSON; every field defaults to null, so missing keys still
 * decode.
 */
package com.calberio.emy.core.network.legal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LegalLinkResponse(
    val url: String? = null,
    val label: String? = null,

    @SerialName("display-index")
    val displayIndex: Int? = null,

    @SerialName("open-method")
    val openMethod: String? = null
)
