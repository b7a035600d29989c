/*
 * Holds a single composable slot with a RowScope receiver, such as button content, created once so
 * every caller reuses the same lambda. It draws the outlinedButtonIcon image from MapConstants
 * with a localized description, tinted with the primary color token.
 */
package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import app.icons2.ColorTokens
import app.mapping.table.toColor
import guidance.resources.MapConstants
import guidance.resources.StringIds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope

internal object JourneyDataSingletons {
    val outlinedButtonSlot: @Composable RowScope.() -> Unit =
        { outlinedButtonContent() }

    @Composable
    private fun RowScope.outlinedButtonContent() {
        Image(
            painter = painterResource(MapConstants.outlinedButtonIcon),
            contentDescription = stringResource(StringIds.outlinedButtonIconDescription),
            colorFilter = ColorFilter.tint(ColorTokens.primary.toColor()),
        )
    }
}
