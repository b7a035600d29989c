/*
 * Renders a rounded home ticketing card with three parts: a text column holding an optional
 * subtitle above a title, an illustration on the right with an optional action badge, and an
 * optional footer underneath. The outer column carries both the click handling and the disabled
 * state, so the footer shares the card's tap target. Whether a subtitle is present also decides if
 * the row's contents are centered or top-aligned.
 */
package com.`is`.android.billetique.nfc.ticketing.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCardComposables.bodyLambda
import modifiers.disabledState
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.resolveSpacing
import app.design.theme.getTypography

@Composable
fun HomeTicketingCard(
    subtitleRes: Int?,
    titleRes: Int,
    illustration: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    hasAction: Boolean = true,
    isDisabled: Boolean = false,
    showChevron: Boolean = true,
    footer: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    AppCard(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp)
    ) {

        Column(
            modifier = Modifier
                .then(
                    if (onClick != null && showChevron && !isDisabled) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier
                )
                .disabledState("HomeTicketingCard", isDisabled)
        ) {

            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .wrapContentHeight(),
                verticalAlignment = if (subtitleRes == null) Alignment.CenterVertically else Alignment.Top
            ) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = resolveSpacing(SpacingTokens.spacingMd))
                        .padding(
                            start = resolveSpacing(SpacingTokens.spacingMd),
                            end = resolveSpacing(SpacingTokens.spacingLg)
                        )
                ) {
                    subtitleRes?.let {
                        Text(
                            text = stringResource(subtitleRes),
                            modifier = Modifier.semantics { applySemantics() },
                            textAlign = TextAlign.Start,
                            style = getTypography(TextStyles.smRegular)
                        )
                    }
                    Text(
                        text = stringResource(id = titleRes),
                        textAlign = TextAlign.Start,
                        style = getTypography(TextStyles.lgRegular)
                    )
                }

                Box(modifier = Modifier.fillMaxHeight()) {
                    illustration()
                    // Action badge pinned to the bottom end corner of the illustration
                    if (hasAction) {
                        Surface(
                            modifier = Modifier.align(Alignment.BottomEnd),
                            shape = RoundedCornerShape(50, 50, 0, 50),
                            content = bodyLambda
                        )
                    }
                }
            }

            footer?.invoke()
        }
    }
}

private fun SemanticsPropertyReceiver.applySemantics() {
    heading()
}
