/*
 * Builds a ComposeView for a fragment, runs the caller's configuration before setting
 * AppTheme-wrapped content, and returns null if any step throws.
 */
package com.calberio.design.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import theme.AppTheme

fun Fragment.themedComposeView(
    composeViewConfig: ComposeView.() -> Unit = {},
    block: @Composable () -> Unit,
): ComposeView? {
    // requireContext throws when the fragment is not attached, and runCatching turns that into a
    // null result.
    return runCatching {
        ComposeView(requireContext()).apply(composeViewConfig).apply {
            setContent {
                AppTheme {
                    block()
                }
            }
        }
    }.getOrNull()
}
