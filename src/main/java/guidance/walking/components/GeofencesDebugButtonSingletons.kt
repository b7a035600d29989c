package guidance.walking.components

import app.font.e0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons2.ColorTokens
import app.mapping.table.toColor
import p1.w3_2
import app.compose.r3_2

/**
 * The slot is created once here and shared, so the same lambda instance is always passed.
 */
internal object GeofencesDebugButtonSingletons {
    val debugButtonSlot: @Composable () -> Unit =
        { debugButtonContent() }

    @Composable
    private fun debugButtonContent() {
        // This is a one-letter debug marker in the primary color.
        r3_2.j(
            text = "D",
            modifier = w3_2.D(Modifier),
            color = ColorTokens.primary.toColor(),
            fontWeight = e0_2.c.b(),
        )
    }
}
