package nl.renteto.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import androidx.compose.ui.unit.Dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size

/**
 * Shared composable lambdas of the journeys section.
 */
object JourneysSectionSingletons {

    /**
     * Needs an LazyItemScope receiver, so it only runs inside that scope.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // Padded box holding the indicator as a list item
            Box(
                modifier = Modifier.fillMaxWidth().padding(SpacingTokens.spacingLg.resolveSpacing()),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

    /**
     * Draws exactly what DocumentsSectionSingletons.content draws, again as a decorative icon.
     */
    val iconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(DrawableIds.sectionIcon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

    /**
     * Same icon as iconLambda, but with a modifier built from 20 and a tint from MaterialTheme instead of
     * Color.
     */
    val paddedLambda: @Composable () -> Unit =
        @Composable {
            val iconP = Modifier.size(20.dp)
            Icon(painter = painterResource(DrawableIds.sectionIcon), contentDescription = null, modifier = iconP,
                tint = MaterialTheme.colors.primary)
        }
}
