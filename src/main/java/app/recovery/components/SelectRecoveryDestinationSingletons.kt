/*
 * Provides the recovery destination screen's content as composable lambdas, each of which
 * delegates to a function of the object. The content function stacks a title, an illustration and
 * a subtitle in a horizontally centred column. The placeholder function only renders
 * SelectRecoveryDestinationScreen with its default arguments.
 */
package app.recovery.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources3.DrawableIds
import resources.ResourceIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Composable lambdas used by the recovery destination screen.
 */
object SelectRecoveryDestinationSingletons {
    /** Title, illustration and subtitle slot. */
    val contentSlot: @Composable () -> Unit = @Composable {
        SelectRecoveryDestinationContent()
    }

    /** Slot showing [SelectRecoveryDestinationScreen]. */
    val previewSlot: @Composable () -> Unit = @Composable {
        SelectRecoveryDestinationPlaceholder()
    }

    /**
     * Shows the recovery destination screen with its defaults.
     */
    @Composable
    fun SelectRecoveryDestinationPlaceholder() {
        SelectRecoveryDestinationScreen()
    }

    /**
     * Title, illustration and subtitle stacked with uniform spacing.
     */
    @Composable
    fun SelectRecoveryDestinationContent() {
        // The one spacingXl token sets both the outer padding and, through spacedBy, the gap
        // between each pair of the three children, with no extra gap before the first or after the
        // last.
        Column(
            modifier = Modifier
                .padding(resolveSpacing(SpacingTokens.spacingXl)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXl)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(ResourceIds.select_destination_title),
                style = MaterialTheme.typography.h6,
            )
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services do not announce it.
            Image(
                painter = painterResource(
                    id = DrawableIds.select_destination_illustration,
                ),
                contentDescription = null,
            )
            // Uses the same h6 style as the title above, so both lines render at one size.
            Text(
                text = stringResource(ResourceIds.select_destination_subtitle),
                style = MaterialTheme.typography.h6,
            )
        }
    }
}
