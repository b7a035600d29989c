/*
 * Renders a full-width card that explains how to recover package tickets and gives the user one
 * primary button, whose clicks go straight to the caller's onRecoverClick. The card stacks
 * HTML-formatted guide text, then a warning message shown only when warning is true, then the
 * button. Padding is split between the pieces: the guide column pads the top and sides, and the
 * button pads the bottom and sides. This leaves the warning banner free of side insets inside the
 * card.
 */
package elviria.recovery.changedevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.R
import app.ui.button.primaryButton
import design.compose.common.AppCard
import message.compose.MessageType
import message.compose.MessageV2

@Composable
fun RecoverPackageTicketsInstruction(
    onRecoverClick: () -> Unit,
    modifier: Modifier = Modifier,
    warning: Boolean = false,
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        // This outer column has no padding of its own, and spacedBy only adds gaps between
        // children that are present, so the spacing stays even with or without the warning.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        ) {
            // Top and side padding sit here rather than on the outer column so that only the guide
            // text is inset and the warning below can stretch across the card.
            Column(
                modifier =
                Modifier.padding(
                    top = resolveSpacing(SpacingTokens.spacingLg),
                    start = resolveSpacing(SpacingTokens.spacingLg),
                    end = resolveSpacing(SpacingTokens.spacingLg),
                ),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            ) {
                // The guide text is stored as HTML markup
                Text(
                    text = AnnotatedString.fromHtml(stringResource(R.string.recover_package_tickets_instruction_guide)),
                )
            }
            if (warning) {
                MessageV2(
                    text = stringResource(R.string.recover_package_tickets_instruction_warning),
                    type = MessageType.WARNING,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The bottom padding here is what separates the button from the card's lower edge,
            // because neither enclosing column adds any.
            primaryButton(
                text = stringResource(R.string.recover_package_tickets_instruction_button),
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = resolveSpacing(SpacingTokens.spacingLg),
                        start = resolveSpacing(SpacingTokens.spacingLg),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    ),
                onClick = onRecoverClick,
            )
        }
    }
}
