/*
 * Draws a full-width padded card whose children are merged into a single accessibility node, with
 * the card body supplied by a shared lambda.
 */
package accessibility.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun AccessibilityBusCard(modifier: Modifier = Modifier) {
    // The semantics block is empty: it adds no properties and only merges the children, so a
    // screen reader announces the card as one item.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm))
            .semantics(mergeDescendants = true) {},
        content = AccessibilityBusCardComposables.busCardLambda1,
    )
}
