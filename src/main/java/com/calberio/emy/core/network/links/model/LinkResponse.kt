/*
 * Serializable link payload; each field defaults to null when absent from input.
 */
package com.calberio.emy.core.network.links.model

import kotlinx.serialization.Serializable

@Serializable
public data class LinkResponse(
    val url: String? = null,
    val label: String? = null,
    val description: String? = null,
    val openMethod: String? = null,
)
