/*
 * Section configuration carrying an optional list of mode strings, null when the field is omitted.
 */
package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSectionConfiguration(
    val modes: List<String>? = null
)
