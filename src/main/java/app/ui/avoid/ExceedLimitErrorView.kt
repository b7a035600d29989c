/*
 * Shows an error card: a bordered surface holding a row with an error icon and a message read from
 * a string resource. The public ExceedLimitErrorView draws the card frame and applies the caller's
 * modifier, while the private content function lays out the icon and text inside it. Callers pass
 * only the message's resource id.
 */
package app.ui.avoid

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources5.ColorIds2
import app.resources6.StringIds2

@Composable
fun ExceedLimitErrorView(
    @StringRes messageRes: Int,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero, so no shadow is drawn; the one-dp border in errorAccent, the same color
    // that tints the icon, is what sets the card off from its background.
    Surface(
        modifier = modifier,
        color = colorResource(ColorIds2.cardBackground),
        border =
            BorderStroke(
                1.dp,
                colorResource(ColorIds.errorAccent),
            ),
        elevation = 0.dp,
    ) {
        ExceedLimitErrorViewContent(messageRes = messageRes)
    }
}

@Composable
private fun ExceedLimitErrorViewContent(@StringRes messageRes: Int) {
    Row(
        modifier = Modifier
            .padding(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalArrangement =
            Arrangement
                .spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed at 30 dp and given its own description, so screen readers announce the icon
        // separately from the message.
        Icon(
            painter = painterResource(DrawableIds.errorIcon),
            contentDescription = stringResource(StringIds2.errorIconDescription),
            modifier = Modifier.size(30.dp),
            tint = colorResource(ColorIds.errorAccent),
        )

        // weight(1f) lets the message fill and wrap within the width left after the icon and
        // spacing.
        Text(
            text = stringResource(messageRes),
            modifier = Modifier.weight(1f),
            style =
                MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
        )
    }
}
