/*
 * Draws a full-screen message: a background with one card on top. The card holds a title, a
 * divider, a bold message and a primary button. All text comes from string resource ids, and the
 * button's click is handed through unchanged from the caller.
 */
package app.invoice.contest

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.ui.button.PrimaryButton
import app.ui.component.Background

import design.compose.common.AppCard

import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
private fun SavDisputeCard(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    onClick: () -> Unit
) {
    // The card's outer padding is the smaller spacingSm, while everything inside it uses
    // spacingLg.
    AppCard(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
        content = {
            SavDisputeCardContent(
                titleRes = titleRes,
                messageRes = messageRes,
                buttonRes = buttonRes,
                onClick = onClick
            )
        }
    )
}

@Composable
private fun SavDisputeCardContent(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    onClick: () -> Unit
) {
    Column {
        // Only the title takes a fixed colour resource; the message below keeps the default text
        // colour but is set in bold.
        Text(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            text = stringResource(id = titleRes),
            color = colorResource(id = R.color.sav_dispute_card_title),
            style = MaterialTheme.typography.body1
        )

        // Unlike the texts, the divider has no padding, so it runs edge to edge inside the card.
        Divider()

        Text(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            text = stringResource(id = messageRes),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )

        // There is no top padding here, because the message's spacingLg bottom padding already
        // separates it from the button.
        PrimaryButton(
            modifier = Modifier.padding(
                start = resolveSpacing(SpacingTokens.spacingLg),
                end = resolveSpacing(SpacingTokens.spacingLg),
                bottom = resolveSpacing(SpacingTokens.spacingLg)
            ),
            text = stringResource(id = buttonRes),
            onClick = onClick
        )
    }
}

/**
 * Public entry point; the three resource ids and the click action reach the card unchanged.
 */
@Composable
fun SavDisputeMessageScreen(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    onClick: () -> Unit
) {
    Box {
        // Drawn first, so the card, the Box's next child, lies over it.
        Background()
        SavDisputeCard(
            titleRes = titleRes,
            messageRes = messageRes,
            buttonRes = buttonRes,
            onClick = onClick
        )
    }
}
