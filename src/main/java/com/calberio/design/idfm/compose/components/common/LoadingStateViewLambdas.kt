/*
 * Holds two composable lambdas that call the tram loading composables with fixed arguments.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The tram keeps its own measured size, with 120 dp of empty space above and below it.
 */
internal val Preview_MovingTram: @Composable () -> Unit = {
    MovingTram(
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = 120.dp)
    )
}

internal val Preview_TramLoadingStatView: @Composable () -> Unit = {
    TramLoadingStatView()
}
