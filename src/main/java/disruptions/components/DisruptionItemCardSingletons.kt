/*
 * Holds composable lambdas in an object so that each one is created once and shared: one forwards
 * to DisruptionItemCardXmlPreview, the other draws a placeholder laid out like a disruption card.
 * The placeholder stacks a header row, a long body paragraph and a lower section. The header row
 * has an icon-sized box beside a title and a date line. The lower section has a divider, a heading
 * and a row of four icon-sized boxes. The texts are hard-coded samples, except the heading, which
 * comes from a string resource, and nothing is passed in.
 */
package disruptions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import theme.extendedColors
import app.design.compose.skeleton
import app.design.sizes.ComponentSizes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DimenIds
import app.resources6.StringIds2

/**
 * Both members are vals, so each lambda is built when the object initializes and every caller gets
 * the same instance.
 */
internal object DisruptionItemCardSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        DisruptionItemCardXmlPreview()
    }

    val placeholderContent: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingLg))) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd))
            ) {
                // This Spacer has no content and is sized by lineIconSize, so it fills the icon
                // slot with a box marked by skeleton().
                Spacer(Modifier.size(dimensionResource(DimenIds.lineIconSize)).skeleton())
                // weight(1f) gives this column all the row width left after the icon box and the
                // spacingMd gap.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Travaux de modernisation",
                        modifier = Modifier.skeleton(),
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = "Mise a jour le 28 octobre",
                        modifier = Modifier
                            .padding(top = resolveSpacing(SpacingTokens.spacingSm))
                            .skeleton(),
                        color = MaterialTheme.extendedColors.textSecondary,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // Both padding calls add up, with spacingMd on top and then spacingMd on each side.
            // skeleton() comes last in the chain, so it applies inside both paddings.
            Text(
                text = "En raison de travaux, le trafic est interrompu. En raison de travaux, le trafic est interrompu. En raison de travaux, le trafic est interrompu. En raison de travaux, le trafic est interrompu. En raison de travaux, le trafic est interrompu.",
                modifier = Modifier
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                    .skeleton(),
                style = MaterialTheme.typography.body1
            )
            // spacedBy(spacingMd) puts equal gaps between the divider, the heading and the row of
            // boxes.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd))
            ) {
                // The divider is the only element here without skeleton().
                Divider()
                Text(
                    text = stringResource(StringIds2.disruptionsSectionTitle),
                    modifier = Modifier
                        .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                        .skeleton(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )
                Row(
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                    horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd))
                ) {
                    // The count of four is fixed, and each box takes
                    // ComponentSizes.current().iconSize.
                    repeat(4) {
                        Spacer(Modifier.size(ComponentSizes.current().iconSize).skeleton())
                    }
                }
            }
        }
    }
}
