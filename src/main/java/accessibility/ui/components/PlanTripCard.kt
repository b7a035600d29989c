/*
 * Wraps the plan-trip content in a full-width AppCard with small padding. The content lambda comes
 * from PlanTripCardComposables.
 */
package accessibility.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.AppCard

@Composable
fun showPlanTripCard(modifier: Modifier = Modifier) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
        content = PlanTripCardComposables.planTripCardContent,
    )
}
