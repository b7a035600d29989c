/*
 * Draws a waiting period in the roadmap as a card holding WaitingStepTextLambda, inside a column
 * with a dashed timeline that uses the place_from icon; bordered adds the pdf border to the card.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.R
import app.compose.thenIf
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.marker.pdfBorder
import app.roadmap.timeline.dashedTimeline
import design.compose.common.AppCard

@Composable
fun RoadMapWaitingStep(
    modifier: Modifier = Modifier,
    bordered: Boolean = false
) {
    Row(
        modifier = modifier
    ) {
        // The dashed timeline gets the icon and half of the XS spacing; the end padding keeps the
        // card clear of the column's end edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .dashedTimeline(
                    R.drawable.ic_place_from,
                    resolveSpacing(SpacingTokens.SPACING_XS) / 2
                )
                .padding(end = resolveSpacing(SpacingTokens.SPACING_SM))
        ) {
            // Only bottom padding is applied, so the card sits directly under whatever precedes
            // it, with the XS gap only below.
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = resolveSpacing(SpacingTokens.SPACING_XS)
                    )
                    .thenIf(bordered, Modifier.pdfBorder())
            ) {
                WaitingStepTextLambda()
            }
        }
    }
}
