/*
 * Renders a card asking the user to save before recovery, followed by a full-width button for
 * users who have no access. The button's label and icon come from
 * SaveBeforeRecoveryComposables.textButtonContent, and a tap calls onNoAccessClick.
 */
package elviria.recovery.changedevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.resources3.ResourceIds2
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
internal fun SaveBeforeRecoveryInstruction(
    onNoAccessClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier.fillMaxWidth()
    ) {
        // One padding value applies to all sides, since nothing in this card needs to reach its
        // edges.
        Column(
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
        ) {
            Text(text = AnnotatedString.fromHtml(stringResource(ResourceIds2.save_before_recovery_instruction)))
            // Zero contentPadding removes TextButton's default inner padding, so the label lines
            // up with the instruction text above.
            TextButton(
                onClick = onNoAccessClick,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(0.dp),
                content = SaveBeforeRecoveryComposables.textButtonContent
            )
        }
    }
}
