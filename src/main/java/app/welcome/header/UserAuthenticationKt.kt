/*
 * Wraps WelcomeHeader, with its title shown, in a Card filled with the theme's surface colour. The
 * caller's modifier is extended by advancedShadow in the primary colour, and each TargetAction the
 * header emits goes straight to the caller's onEvent.
 */
package app.welcome.header

import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model2.TargetAction
import app.modifiers.advancedShadow

@Composable
fun UserAuthentication(
    modifier: Modifier = Modifier,
    onEvent: (TargetAction) -> Unit = {},
) {
    val containerColor = MaterialTheme.colors.surface
    // advancedShadow is appended to the caller's modifier rather than replacing it, so any size or
    // padding the caller sets still applies to the Card.
    val shadowModifier = modifier.advancedShadow(
        color = MaterialTheme.colors.primary,
        alpha = 0.1f,
        cornersRadius = 8.dp,
        shadowBlurRadius = 34.dp
    )
    Card(
        modifier = shadowModifier,
        backgroundColor = containerColor
    ) {
        WelcomeHeader(
            showTitle = true,
            onEvent = onEvent
        )
    }
}
