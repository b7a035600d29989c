/*
 * Renders preview content inside AppTheme on a Surface painted with the theme's background colour;
 * the caller's modifier goes on that Surface.
 */
package com.calberio.design.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

@Composable
fun PreviewInstantTheme(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    AppTheme {
        Surface(
            modifier = modifier,
            color = MaterialTheme.colors.background,
        ) {
            content()
        }
    }
}
