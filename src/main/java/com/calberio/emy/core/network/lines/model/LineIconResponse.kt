/*
 * Decodes a line icon's color, text color and text; each is null when absent.
 */
package com.calberio.emy.core.network.lines.model

import kotlinx.serialization.Serializable

@Serializable
data class LineIconResponse(
    val color: String? = null,
    val textColor: String? = null,
    val text: String? = null
)
