/*
 * Universe data decoded with kotlinx.serialization: text fields the input omits become null, and
 * omitted widget or sub-universe lists become empty.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class UniverseResponse(
    val id: String? = null,
    val name: String? = null,
    val iconUrl: String? = null,
    val iconSelectedUrl: String? = null,
    val widgets: List<HomeWidgetResponse> = emptyList(),
    val subUniverses: List<String> = emptyList(),
)
