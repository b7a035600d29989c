/*
 * Page number and size recap, with either field null when absent from the payload.
 */
package com.calberio.emy.core.network.lines.model

import kotlinx.serialization.Serializable

@Serializable
data class PageRecapResponse(
    val number: Int? = null,
    val size: Int? = null,
)
