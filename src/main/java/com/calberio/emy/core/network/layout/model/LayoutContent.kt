/*
 * Serializable layout payload holding an optional list of sections, null when the field is
 * omitted.
 */
package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutContent(
    val sections: List<LayoutContentSections>? = null
)
