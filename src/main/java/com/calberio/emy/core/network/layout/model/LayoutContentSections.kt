/*
 * One layout section: an optional widget string and an optional configuration, both defaulting to
 * null.
 */
package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutContentSections(
    val widget: String? = null,
    val configuration: LayoutSectionConfiguration? = null
)
