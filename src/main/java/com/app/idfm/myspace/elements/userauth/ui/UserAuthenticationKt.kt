/*
 * Wraps WelcomeHeader in a Surface filled with the theme's surface color and given a soft shadow
 * tinted by the primary color. The caller's resolveTarget callback is passed unchanged to the
 * header. A private preview renders the component inside PreviewInstantTheme with default
 * arguments.
 */
package com.app.idfm.myspace.elements.userauth.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.idfm.myspace.menu.domain.model.TargetAction
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.advancedShadow

@Composable
public fun UserAuthentication(
    modifier: Modifier = Modifier,
    resolveTarget: (TargetAction) -> Unit = {},
) {
    // The shadow is appended to the caller's modifier at 10% alpha, shifted 8 dp downward and
    // blurred over 34 dp.
    Surface(
        modifier = modifier.advancedShadow(
            color = MaterialTheme.colors.primary,
            alpha = .1f,
            offsetY = 8.dp,
            blurRadius = 34.dp
        ),
        color = MaterialTheme.colors.surface
    ) {
        // The first argument is fixed at true here, so callers control only the callback.
        WelcomeHeader(true, resolveTarget = resolveTarget)
    }
}

@Composable
private fun UserAuthenticationPreview() = PreviewInstantTheme {
    // With no arguments, the modifier is empty and resolveTarget does nothing.
    UserAuthentication()
}
