package routev2.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2

/**
 * Holds the content lambda of the text button shown by the journey result error.
 */
internal object JourneyResultErrorSingletons {
    /**
     * Created once with the object, so every outlined error button gets the same lambda instance
     * instead of a new one per composition.
     */
    val journeyResultErrorLambda: @Composable RowScope.() -> Unit = {
        TextButtonContent()
    }

    @Composable
    private fun RowScope.TextButtonContent() {
        Text(stringResource(StringIds2.journeyErrorAction))
    }
}
