/*
 * Shows a scrollable support screen for a device linked to another account: an error message above
 * a card with a description and a support button, plus an optional secondary section. isLimited
 * picks the limited or standard wording for the message, the description and the secondary text.
 * showSecondary decides whether the divider, secondary text and secondary button are drawn at all.
 * Both clicks go straight to the caller's callbacks, and no state is kept.
 */
package app.nfc.attachment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import design.compose.common.AppCard
import message.compose.MessageType
import message.compose.MessageV2

@Composable
fun SupportAssociatedToOtherAccount(
    isLimited: Boolean,
    showSecondary: Boolean,
    modifier: Modifier = Modifier,
    onSupportClick: () -> Unit = { },
    onSecondaryClick: () -> Unit = { }
) {
    // The padding comes after verticalScroll, so it is part of the scrolled content and moves with
    // it instead of staying fixed around the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(resolveSpacing(SpacingTokens.screenPadding)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing))
    ) {
        // The title stays the same in both modes, and only the body text depends on isLimited.
        val title = stringResource(ResourceIds2.supportOtherAccountMessageTitle)
        val message = stringResource(
            if (isLimited) ResourceIds2.supportOtherAccountMessageLimited else ResourceIds2.supportOtherAccountMessage
        )
        // The title and the chosen message go into a message component marked as an error.
        MessageV2(
            text = message,
            type = MessageType.ERROR,
            title = title
        )
        AppCard {
            Column(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.itemSpacing)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Here isLimited switches to the limited description, and fillMaxWidth with
                // centred alignment keeps wrapped lines centred across the card.
                Text(
                    text = stringResource(
                        if (isLimited) ResourceIds2.supportOtherAccountDescriptionLimited
                        else ResourceIds2.supportOtherAccountDescription
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                PrimaryButton(
                    text = stringResource(ResourceIds2.supportButtonLabel),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSupportClick
                )
                // When showSecondary is false, nothing is drawn below the support button, so
                // onSecondaryClick can never be called.
                if (showSecondary) {
                    // The vertical padding adds to the column's item gap on both sides of the
                    // divider, which sets the secondary section further apart.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.sectionPadding))
                    )
                    Text(
                        text = stringResource(
                            if (isLimited) ResourceIds2.supportOtherAccountSecondaryLimited
                            else ResourceIds2.supportOtherAccountSecondary
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The button label is the same in both modes, and only the text above it
                    // changes with isLimited.
                    SecondaryButton(
                        text = stringResource(ResourceIds2.secondaryButtonLabel),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onSecondaryClick
                    )
                }
            }
        }
    }
}
