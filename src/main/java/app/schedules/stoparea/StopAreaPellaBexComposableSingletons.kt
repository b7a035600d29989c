package app.schedules.stoparea

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import p1.Spacer
import p1.height
import r1.LazyItemScope
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

internal object StopAreaPellaBexComposableSingletons {

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        item()
    }

    @Composable
    fun LazyItemScope.item() {
        // Used as a list item to add a large-token vertical gap between items.
        Spacer(
            modifier =
                Modifier.height(resolveSpacing(SpacingTokens.spacingLg)),
        )
    }
}
