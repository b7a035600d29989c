/*
 * Draws a skeleton screen for a list of journeys while data loads, built only from fixed-size
 * Spacer blocks styled with fadePlaceholder(visible = true). JourneyLoading stacks an optional row
 * of two wide blocks, a single title-sized block and three JourneyCardShimmering cards in one
 * Column. Each card mimics a card layout: three rows inside AppCard, where weight(1f) spacers push
 * blocks to the right edge. All gaps and paddings come from SpacingTokens through resolveSpacing,
 * while block sizes are hard-coded dp values.
 */
package routev2.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.textstyles.fadePlaceholder
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * A placeholder that will be shown when the cards are loading.
 */
@Composable
public fun JourneyCardShimmering(modifier: Modifier = Modifier) {
    // The caller's modifier goes to the card and is widened to full width; the inner Column starts
    // from a fresh Modifier, so caller settings never reach the card's content padding.
    AppCard(modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
            horizontalAlignment = Alignment.Start,
        ) {
            Row {
                // A weighted spacer takes all width left after the fixed 70dp block, which pushes
                // that block to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(
                    modifier =
                        Modifier
                            .height(25.dp)
                            .width(70.dp)
                            .fadePlaceholder(visible = true),
                )
            }
            // The 200dp block sits at the left and the 40dp block at the right; CenterVertically
            // lines them up even though their heights differ (30dp against 25dp).
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(
                    modifier =
                        Modifier
                            .height(30.dp)
                            .width(200.dp)
                            .fadePlaceholder(visible = true),
                )
                Spacer(modifier = Modifier.weight(1f))
                Spacer(
                    modifier =
                        Modifier
                            .height(25.dp)
                            .width(40.dp)
                            .fadePlaceholder(visible = true),
                )
            }
            // This row repeats the right-aligned pattern of the first row with a narrower 30dp
            // block.
            Row {
                Spacer(modifier = Modifier.weight(1f))
                Spacer(
                    modifier =
                        Modifier
                            .height(25.dp)
                            .width(30.dp)
                            .fadePlaceholder(visible = true),
                )
            }
        }
    }
}

@Composable
public fun JourneyLoading(loading: Boolean, modifier: Modifier = Modifier) {
    // The bottom padding uses spacingLg while the top uses spacingSm, so there is more room below
    // the last card than above the first row.
    Column(
        verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        modifier = modifier
            .padding(
                start = resolveSpacing(SpacingTokens.spacingMd),
                top = resolveSpacing(SpacingTokens.spacingSm),
                end = resolveSpacing(SpacingTokens.spacingMd),
                bottom = resolveSpacing(SpacingTokens.spacingLg),
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // The loading flag gates only this row of two 150dp blocks; the title block and the three
        // cards below are drawn whatever its value.
        if (loading) {
            Row(
                horizontalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingSm)),
            ) {
                Spacer(
                    modifier =
                        Modifier
                            .height(40.dp)
                            .width(150.dp)
                            .fadePlaceholder(visible = true),
                )

                Spacer(
                    modifier =
                        Modifier
                            .height(40.dp)
                            .width(150.dp)
                            .fadePlaceholder(visible = true),
                )
            }
        }

        Spacer(
            modifier =
                Modifier
                    .height(30.dp)
                    .width(100.dp)
                    .fadePlaceholder(visible = true),
        )

        // The card count is fixed at three, and each card is called with the default Modifier, so
        // it fills the Column's width inside the outer padding.
        JourneyCardShimmering()
        JourneyCardShimmering()
        JourneyCardShimmering()
    }
}
