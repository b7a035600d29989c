/*
 * Shows a full-width modal dialog around an alert card with one primary button, whose custom
 * content is a bordered, padded column centering a fixed icon above the caller's body text.
 * Because back and outside taps do nothing, the dialog stays up until the caller stops composing
 * it, typically from onPrimaryClick.
 */
package app.dialog2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import compose.card.AlertCard as alertCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.ColorIds as DesignColors

/**
 * The body parameter is not the card description; it is shown only in the inner column, while
 * iconId and title go to the card header.
 */
@Composable
fun AskCompleteProfileDialog(@DrawableRes iconId: Int, title: String, body: String, primaryText: String, modifier: Modifier = Modifier, onPrimaryClick: () -> Unit) {
    // Dismiss requests are ignored.
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // With the platform default width disabled, the card's modifier decides the dialog width;
        // description stays null so body does not appear twice.
        alertCard(
            iconRes = iconId,
            title = title,
            description = null,
            modifier = modifier,
            primaryButtonText = primaryText,
            onPrimaryClick = onPrimaryClick,
            content = {
                Column(
                    modifier = Modifier
                        .border(1.dp, colorResource(id = ColorIds.accent), MaterialTheme.shapes.medium)
                        .background(colorResource(id = DesignColors.container))
                        .padding(resolveSpacing(SpacingTokens.medium)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // ColorIds.accent tints this icon and also draws the column border, so
                    // changing that color changes both.
                    Icon(painter = painterResource(id = DrawableIds.bodyIcon), contentDescription = null, modifier = Modifier.size(30.dp), tint = colorResource(id = ColorIds.accent))
                    Text(text = body, style = MaterialTheme.typography.bodyLarge)
                }
            },
        )
    }
}
