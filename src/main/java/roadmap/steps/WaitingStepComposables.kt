package roadmap.steps

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.StringIds

/** Shared composable lambdas for the waiting step. */
internal object WaitingStepComposables {
    /** Renders the waiting step with its default arguments. */
    @Composable
    private fun WaitingStepIndicator() {
        // This is called through the property of the same name, so callers share one lambda
        // instance held by the object.
        renderWaiting()
    }

    /** Renders the waiting label. */
    @Composable
    private fun WaitingStepText() {
        // The waiting label uses LG horizontal padding and XS vertical padding.
        Text(
            text = stringResource(StringIds.waitingLabel),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(
                vertical = SpacingTokens.SPACING_XS.resolveSpacing(),
                horizontal = SpacingTokens.SPACING_LG.resolveSpacing()
            )
        )
    }

    /** Reusable lambda composable for the waiting step. */
    val WaitingStepIndicator: @Composable () -> Unit = { WaitingStepIndicator() }
    /** Reusable lambda composable for the waiting text. */
    val WaitingStepTextLambda: @Composable () -> Unit = { WaitingStepText() }
}
