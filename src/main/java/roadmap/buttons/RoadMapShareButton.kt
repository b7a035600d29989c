/*
 * Draws a share button through the imported base icon button. Its content switches between a
 * progress spinner and a share icon depending on isLoading. The caller owns the loading flag.
 * onShare is passed as the click handler in both states, so it is the same handler whether or not
 * loading is shown.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.compose.map.drawBaseButton as BaseIconButton
import resources.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds

/**
 * Кнопка "Поделиться"
 *
 * Показывает иконку share или спиннер во время загрузки
 */
@Composable
fun RoadMapShareButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onShare: () -> Unit,
) {
    BaseIconButton(
        content = {
            if (isLoading) {
                // Both branches use the same small-spacing padding, and the spinner is fixed at 24
                // dp. That matches the default Material icon size, so switching states keeps the
                // button's footprint about the same.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(resolveSpacing(SpacingTokens.spacingSm))
                        .size(24.dp),
                    color = MaterialTheme.colors.primary,
                    strokeWidth = 2.dp,
                )
            } else {
                // The icon carries a localized content description, while the spinner above has
                // none.
                Icon(
                    painter = painterResource(DrawableIds.ic_share),
                    contentDescription = stringResource(StringIds.share_button),
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                    tint = MaterialTheme.colors.primary,
                )
            }
        },
        modifier = modifier,
        onClick = onShare,
    )
}
