package com.calberio.design.compose.util

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The shadow that the theme gives raised surfaces (cards, headers). */
data class Shadow(
    val blurRadius: Dp,
    val spotColor: Color,
    val ambientColor: Color
)

/** The current theme's shadow; a plain black 10 dp shadow where no theme provides one. */
val LocalShadow = staticCompositionLocalOf { Shadow(10.dp, Color.Black, Color.Black) }
