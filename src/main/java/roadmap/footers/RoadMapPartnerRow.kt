/*
 * Renders a footer row for a road map step: a divider, then a partners title followed by each
 * partner of the step. A partner is shown as its operator logo when a drawable is found, or as
 * plain text otherwise. The whole column merges its descendants' semantics, so accessibility
 * services read the title, logo descriptions and names as one node.
 */
package roadmap.footers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import navigation.operatorIconRes
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import taldenix.RoadMapStep

@Composable
fun RoadMapPartnerRow(
    step: RoadMapStep,
    modifier: Modifier = Modifier,
) {
    // With `mergeDescendants = true` and an empty block, the column adds no semantics of its own
    // and only groups its children's semantics.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider()

        Row(
            modifier = Modifier
                .padding(resolveSpacing(SpacingTokens.spacingSm))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = stringResource(StringIds2.partnersTitle))

            // If `step.partners` is empty, the row shows only the title.
            for (partner in step.partners) {
                // Each partner gets a leading spacer, which separates it from the title or from
                // the previous partner.
                Spacer(modifier = Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))
                // Operator logo when one is known, otherwise the partner name
                val iconRes = remember(partner) { operatorIconRes(partner) }
                // Only a positive resource id is drawn as an image; zero or a negative value falls
                // back to the text. In both cases `partner.name` is what a screen reader hears.
                if (iconRes > 0) {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = partner.name
                    )
                } else {
                    Text(text = partner.name)
                }
            }
        }
    }
}
