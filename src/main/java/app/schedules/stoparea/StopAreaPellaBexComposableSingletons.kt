/*
 * Holds one reusable LazyItemScope lambda for a lazy list item that shows only a vertical gap the
 * height of the large spacing token.
 */
package app.schedules.stoparea

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

internal object StopAreaPellaBexComposableSingletons {

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        item()
    }

    @Composable
    fun LazyItemScope.item() {
        Spacer(
            modifier =
                Modifier.height(resolveSpacing(SpacingTokens.spacingLg)),
        )
    }
}
