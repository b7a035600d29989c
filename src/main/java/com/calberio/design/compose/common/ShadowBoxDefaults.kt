package com.calberio.design.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size ShadowBox and FadeBox take before the caller's modifier: full width, a thin strip. */
object ShadowBoxDefaults {
    val height: Dp = 8.dp

    fun modifier(modifier: Modifier): Modifier = modifier.fillMaxWidth().height(height)
}
