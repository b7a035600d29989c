/*
 * Serializable home widget settings; every field is optional and becomes null when absent from the
 * input.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeWidgetResponse(
    val map: Boolean? = null,
    val sheet: Boolean? = null,
    val type: String? = null
)
