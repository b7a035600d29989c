package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.f_2
import app.icons2.ColorTokens
import app.mapping.table.toColor
import guidance.resources.MapConstants
import guidance.resources.StringIds
import j1.i1_2
import p1.s3_2
import r4.d_2
import r4.g_2

/**
 * The slot lambda is kept in this object, so every caller reuses the same instance.
 */
internal object JourneyDataSingletons {
    val outlinedButtonSlot: @Composable s3_2.() -> Unit =
        { outlinedButtonContent() }

    @Composable
    private fun s3_2.outlinedButtonContent() {
        // The color filter tints the icon with the primary color, whatever colors the drawable
        // has.
        i1_2.c(
            painter = d_2.c(MapConstants.outlinedButtonIcon),
            contentDescription = g_2.d(StringIds.outlinedButtonIconDescription),
            colorFilter = f_2.b.c(ColorTokens.primary.toColor()),
        )
    }
}
