/*
 * Holds a composable that draws SearchToolBar with two no-op callbacks and 10 dp padding on every
 * side.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val SearchToolbarPreview: @Composable () -> Unit = {
    val modifier = Modifier.padding(10.dp)
    SearchToolBar({}, {}, modifier = modifier)
}
