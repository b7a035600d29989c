/*
 * Keeps two fixed pieces of card item content as shared composable lambdas, so the same instances
 * are reused across recompositions instead of being rebuilt.
 */
package design.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableIds
import androidx.compose.material.MaterialTheme
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width

internal object ComposableSingletonsCardItemKt {
    /**
     * Horizontal gap whose width comes from the large spacing token, resolved when the lambda is
     * composed.
     */
    val spacerContent: @Composable () -> Unit = {
        Spacer(
                Modifier.width(
                        resolveSpacing(
                                SpacingTokens.spacingLg
                        )
                )
        )
    }

    /**
     * The content description is localized for accessibility, and the tint is read from the
     * current theme, so the icon follows theme changes.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
                painterResource(
                        DrawableIds.cardItemIcon
                ),
                stringResource(StringIds.cardItemIconDescription),
                tint = MaterialTheme.colors.primary
        )
    }
}
