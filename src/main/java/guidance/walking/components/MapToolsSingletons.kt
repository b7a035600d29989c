/*
 * Supplies two composables with an AnimatedVisibilityScope receiver: spacerSlot renders
 * MapToolsContent, while dividerSlot renders a progress indicator in the scheme's primary color.
 */
package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons2.SpacingTokens
import app.mapping.table.toDp
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size

/**
 * Both slots are created once with a AnimatedVisibilityScope receiver, so callers reuse the same instances.
 */
internal object MapToolsSingletons {
    val spacerSlot: @Composable AnimatedVisibilityScope.() -> Unit =
        { spacerContent() }
    val dividerSlot: @Composable AnimatedVisibilityScope.() -> Unit =
        { dividerContent() }

    @Composable
    private fun AnimatedVisibilityScope.dividerContent() {
        // Size comes before padding, so the spacingS end padding is taken out of the 20 dp box,
        // narrowing the indicator rather than adding space outside it.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp).padding(end = SpacingTokens.spacingS.toDp()),
            color = MaterialTheme.colorScheme.primary,
        )
    }

    @Composable
    private fun AnimatedVisibilityScope.spacerContent() {
        MapToolsContent()
    }

}
