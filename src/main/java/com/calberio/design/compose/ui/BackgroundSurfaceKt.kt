/*
 * Wraps a Material Surface so content is drawn on the app theme's background color, with the
 * content color derived from that same background; callers choose only the modifier and the shape,
 * which is rectangular by default.
 */
package com.calberio.design.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import theme.appColors

@Composable
fun BackgroundSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = MaterialTheme.appColors.background,
        contentColor = contentColorFor(MaterialTheme.appColors.background),
        content = content
    )
}
