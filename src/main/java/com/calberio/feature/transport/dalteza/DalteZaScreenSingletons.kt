package com.calberio.feature.transport.dalteza

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas of the vehicle monitoring screen kept as singletons.
 */
internal object DalteZaScreenSingletons {
    /**
     * Indeterminate progress bar, built once and reused wherever the screen shows this animated
     * content.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator()
    }
}
