package disruptions.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.StringIds

/**
 * Composables for the error screen.
 */
object ErrorScreenComposables {
    // ErrorScreen with the default modifier and a retry callback that does nothing
    val retryButtonLambda: @Composable () -> Unit = {
        ErrorScreen(
            onRetry = {},
        )
    }

    /**
     * Matches a Button's RowScope content slot; the label is read from resources during
     * composition, so it follows the current locale.
     */
    val buttonContentLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.errorScreenButtonLabel))
    }
}
