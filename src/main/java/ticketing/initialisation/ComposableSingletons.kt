/*
 * Holds one shared composable lambda that fills its box with a column padded by the screen-padding
 * spacing token. The column shows the update title and message through the loading-screen content,
 * with its animation turned on.
 */
package ticketing.initialisation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import components.LoadingScreen as MessageContent

/**
 * As an object, the lambda is created once and shared by every caller rather than rebuilt on each
 * composition.
 */
object ComposableSingletons {

    // Content of the update screen, drawn inside its background box
    val composableLambda: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().padding(resolveSpacing(SpacingTokens.spacingScreenPadding))
        ) {
            // Both strings are resolved during composition, so they come from the current
            // resources.
            MessageContent(
                title = stringResource(ResourceIds2.updateTitle),
                message = stringResource(ResourceIds2.updateMessage),
                showAnimation = true,
            )
        }
    }
}
