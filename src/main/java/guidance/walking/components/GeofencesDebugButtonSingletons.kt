/*
 * Holds one composable slot, created once so each caller reuses the same lambda, that shows a bold
 * letter "D" in the primary color token, sized to wrap its text.
 */
package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons2.ColorTokens
import app.mapping.table.toColor
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.wrapContentSize

internal object GeofencesDebugButtonSingletons {
    val debugButtonSlot: @Composable () -> Unit =
        { debugButtonContent() }

    @Composable
    private fun debugButtonContent() {
        Text(
            text = "D",
            modifier = Modifier.wrapContentSize(),
            color = ColorTokens.primary.toColor(),
            fontWeight = FontWeight.Bold,
        )
    }
}
