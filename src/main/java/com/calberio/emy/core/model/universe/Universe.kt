/*
 * Describes one serializable universe with its icons, active color, map and sheet widgets, and
 * nested subUniverses of the same type.
 */
package com.calberio.emy.core.model.universe

import kotlinx.serialization.Serializable
import serialization.ColorSerializer
import serialization.IconUrlSerializer
import androidx.compose.ui.graphics.Color

/**
 * Icon fields are typed Any and go through IconUrlSerializer; activeColor falls back to
 * Color.Unspecified when input omits it.
 */
@Serializable
data class Universe(
    val id: String,
    val name: String,
    @Serializable(with = IconUrlSerializer::class)
    val iconUrl: Any,
    @Serializable(with = IconUrlSerializer::class)
    val activeIconUrl: Any,
    @Serializable(with = ColorSerializer::class)
    val activeColor: Color = Color.Unspecified,
    val mapWidgets: List<UniverseWidget>,
    val sheetWidgets: List<UniverseWidget2>,
    val subUniverses: List<Universe>
)
