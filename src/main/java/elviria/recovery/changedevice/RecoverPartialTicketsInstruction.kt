/*
 * Renders a card that explains partial ticket recovery, warns the user and offers two actions:
 * recover all tickets or only the long ones. Its content is stacked in columns spaced by
 * spacingLg. The composable keeps no state and passes each button tap straight to the callback the
 * caller supplied.
 */
package elviria.recovery.changedevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.button.primaryButton
import app.ui.button.TertiaryButton as textButton
import design.compose.common.AppCard
import message.compose.MessageType
import message.compose.MessageV2

@Composable
internal fun RecoverPartialTicketsInstruction(
    onRecoverAllClick: () -> Unit,
    onRecoverLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxWidth is chained after it, so the card always
    // spans the available width.
    AppCard(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
        ) {
            // The resource string is parsed with fromHtml so markup in it renders as styled text.
            // Bottom padding is left out because the column spacing already separates this text
            // from the warning.
            Text(
                text = AnnotatedString.fromHtml(stringResource(ResourceIds2.recover_partial_tickets_instruction)),
                modifier = Modifier.padding(
                    start = SpacingTokens.spacingLg.resolveSpacing(),
                    top = SpacingTokens.spacingLg.resolveSpacing(),
                    end = SpacingTokens.spacingLg.resolveSpacing()
                )
            )
            // With no horizontal padding, the warning stretches across the card's full width while
            // the text and buttons stay inset.
            MessageV2(
                text = stringResource(ResourceIds2.recover_partial_tickets_warning),
                type = MessageType.WARNING,
                modifier = Modifier.fillMaxWidth(),
            )
            // Restores the side insets for the buttons and adds the bottom inset that closes the
            // card.
            Column(
                modifier = Modifier.padding(
                    start = SpacingTokens.spacingLg.resolveSpacing(),
                    end = SpacingTokens.spacingLg.resolveSpacing(),
                    bottom = SpacingTokens.spacingLg.resolveSpacing()
                ),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
            ) {
                primaryButton(
                    text = stringResource(ResourceIds2.recover_all_tickets),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onRecoverAllClick,
                )
                // textButton is an import alias for TertiaryButton, which gives this action less
                // weight than the primary one above.
                textButton(
                    text = stringResource(ResourceIds2.recover_long_tickets),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onRecoverLongClick,
                )
            }
        }
    }
}
