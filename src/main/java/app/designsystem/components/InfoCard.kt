/*
 * Draws a full-width card. A padded column holds a row with the icon and title, then the message,
 * then one or two text buttons. The second button exists only when a secondaryAction label is
 * given. Its handler defaults to an empty lambda, so a label passed without a handler gives a
 * button that does nothing.
 */
package app.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.AppCard

/**
 * A card with an icon, a title, a message and one action button that calls [onAction]; with
 * [secondaryAction], a second button after it calls [onSecondaryAction].
 */
@Composable
fun InfoCard(
    @DrawableRes icon: Int,
    title: String,
    message: String,
    action: String,
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
    secondaryAction: String? = null,
    onSecondaryAction: () -> Unit = {},
) {
    // The caller's modifiers are applied before fillMaxWidth, so the card fills whatever width
    // those modifiers leave it.
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(SpacingTokens.spacingMd.resolveSpacing())) {
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())) {
                // The icon has no content description, so screen readers read only the title and
                // message.
                Icon(painterResource(icon), contentDescription = null)
                Text(title, style = MaterialTheme.typography.titleMedium)
            }
            Text(message, style = MaterialTheme.typography.bodyMedium)
            TextButton(onClick = onAction) { Text(action) }
            // A null label hides the button entirely; onSecondaryAction is then never called.
            if (secondaryAction != null) TextButton(onClick = onSecondaryAction) { Text(secondaryAction) }
        }
    }
}
