/*
 * Holds the PelneDex alert card as a composable function and as a stored lambda. The lambda lets
 * callers pass a single ready-made content slot.
 */
package pelnedex.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources.icons.StringIds
import app.resources.shared.SharedStrings
import compose.card.alertCard
import androidx.compose.foundation.layout.padding

internal object PelneDexSingletons {

    /**
     * Created once with the object, so every caller receives the same lambda instance, which only
     * delegates to PelneDexContent.
     */
    val lambdaContent: @Composable () -> Unit = @Composable {
        PelneDexContent()
    }

    @Composable
    fun PelneDexContent() {
        // Pads the card by the small spacing token.
        val modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))
        alertCard(
            iconId = DrawableIds.alertIcon,
            title = stringResource(SharedStrings.alertCardTitle),
            subtitle = stringResource(StringIds.alertMessage),
            modifier = modifier,
        )
    }

}
