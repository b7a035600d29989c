/*
 * Holds three composable lambdas, each created once as a property of this object, that draw the
 * accessibility content: a horizontally padded row inside a RowScope, a button, and an unpadded
 * row.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Shared composable lambdas of the roadmap accessibility button.
 */
internal object ComposableSingletons {
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        accessibilityRow(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)))
    }

    /**
     * Clicks are routed to noOp, so pressing this button has no effect.
     */
    val clickableButtonLambda: @Composable () -> Unit = {
        accessibilityButton(onClick = ::noOp)
    }

    val plainButtonLambda: @Composable () -> Unit = {
        accessibilityRow()
    }

    private fun noOp() {
        // No operation
    }
}
