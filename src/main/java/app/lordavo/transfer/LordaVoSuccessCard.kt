/*
 * Draws the transfer success card as a centered column: an icon beside a title, a centered
 * description, an info message and two buttons. LordaVoSuccessCard only wraps SuccessCardContent
 * in an AppCard and forwards the two click callbacks, which the primary and secondary buttons run
 * unchanged. Each padding and gap set in this file uses the spacingLg token.
 */
package app.lordavo.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import message.compose.MessageType
import message.compose.MessageV2Layout
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import design.compose.common.AppCard
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * The caller's modifier goes to the AppCard, not to the inner column, so outer size and placement
 * apply to the whole card.
 */
@Composable
fun LordaVoSuccessCard(
    modifier: Modifier = Modifier,
    consultMyNa: () -> Unit,
    backToHome: () -> Unit
) = AppCard(modifier) {
    SuccessCardContent(
        consultMyNa = consultMyNa,
        backToHome = backToHome
    )
}

@Composable
private fun SuccessCardContent(
    consultMyNa: () -> Unit,
    backToHome: () -> Unit
) {
    // fillMaxWidth lets CenterHorizontally center the children across the full card width.
    // spacedBy puts one spacingLg gap between each pair of children, with none before the first or
    // after the last.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and title side by side
        Row(
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it. With a null
            // contentDescription, accessibility services skip the icon and read the title next to
            // it.
            Icon(
                painter = painterResource(
                    id = DrawableIds.drawableSlot48
                ),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(
                    ResourceIds2.transferSuccessTitle
                ),
                style = MaterialTheme.typography.h6
            )
        }
        // TextAlign.Center centers each wrapped line within the width left after the horizontal
        // padding.
        Text(
            text = stringResource(
                ResourceIds2.transferSuccessDescription
            ),
            modifier = Modifier.padding(
                horizontal = SpacingTokens.spacingLg.resolveSpacing()
            ),
            textAlign = TextAlign.Center
        )
        // Both strings are parsed as HTML, so markup in the resources becomes styled spans. Unlike
        // the texts and buttons, this message gets no horizontal padding here.
        MessageV2Layout(
            type = MessageType.INFO,
            secondaryText = AnnotatedString.fromHtml(
                stringResource(
                    ResourceIds2.transferSuccessInfoTitle
                )
            ),
            text = AnnotatedString.fromHtml(
                stringResource(
                    ResourceIds2.transferSuccessInfoText
                )
            )
        )
        // The callbacks are passed through without wrapping, so each click runs the caller's
        // lambda directly.
        primaryButton(
            text = stringResource(
                ResourceIds2.consultMyNaButton
            ),
            modifier = Modifier.padding(
                horizontal = SpacingTokens.spacingLg.resolveSpacing()
            ),
            onClick = consultMyNa
        )
        secondaryButton(
            text = stringResource(
                ResourceIds2.backToHomeButton
            ),
            modifier = Modifier.padding(
                horizontal = SpacingTokens.spacingLg.resolveSpacing()
            ),
            onClick = backToHome
        )
    }
}
