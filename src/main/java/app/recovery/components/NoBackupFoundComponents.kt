/*
 * Builds the scrollable screen shown when no backup is found. The screen is a header with a title
 * and subtitle, then two cards from HaveOldSupportCard (first with false, then with true), then
 * the card from DontHaveOldDeviceCard. Every card uses the same layout: horizontal padding outside
 * the card, inner padding, a row holding an icon and a title that takes the remaining width, a
 * large spacer, and then either a button or a message. The caller's onClick reaches only the
 * button in the last card. No state is held apart from the remembered scroll position.
 */
package app.recovery.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.primaryButton
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import sav.selectpass.components.FilteredPassesHeader as filteredPassesHeader
import resources.DrawableIds
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Card with an icon, a title and a primary button. It does not handle the click itself; onClick
 * goes straight to primaryButton. With the default empty lambda, the button does nothing.
 */
@Composable
fun DontHaveOldDeviceCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first and the small horizontal padding is chained after it,
    // so the padding sits inside whatever size or placement the caller sets.
    AppCard(
        modifier =
            modifier
                .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
        content = {
            Column(
                modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and the title text carries the meaning.
                    Image(
                        painter = painterResource(id = DrawableIds.noOldDeviceIcon),
                        contentDescription = null,
                    )

                    // weight(1F) gives the title all the row width left after the icon, so a long
                    // title wraps instead of pushing the icon out. The top padding moves the text
                    // slightly down against the icon.
                    Text(
                        text = stringResource(id = ResourceIds2.dontHaveOldDeviceTitle),
                        modifier =
                            Modifier
                                .weight(1F)
                                .padding(
                                    start = SpacingTokens.spacingSm.resolveSpacing(),
                                    top = SpacingTokens.spacingSm.resolveSpacing(),
                                ),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // Separates the icon-and-title row from the button below it.
                Spacer(modifier = Modifier.height(SpacingTokens.spacingLg.resolveSpacing()))
                primaryButton(
                    text = stringResource(id = ResourceIds2.dontHaveOldDeviceButton),
                    onClick = onClick,
                )
            }
        },
    )
}

/**
 * Card with no click action, where one flag picks the icon, title and message together. True uses
 * oldSupportIcon, haveOldSupportTitle and haveOldSupportMessage. False uses supportIcon,
 * noOldSupportTitle and noOldSupportMessage.
 */
@Composable
fun HaveOldSupportCard(
    haveOldSupport: Boolean,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier =
            modifier
                .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
        content = {
            Column(
                modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fixed 52dp size makes both icon choices take the same space, so the
                    // title starts at the same offset in both cards.
                    Image(
                        painter = painterResource(id = if (haveOldSupport) AppIconRes.oldSupportIcon else AppIconRes.supportIcon),
                        contentDescription = null,
                        modifier = Modifier.size(52.dp),
                    )

                    Text(
                        text = stringResource(id = if (haveOldSupport) ResourceIds2.haveOldSupportTitle else ResourceIds2.noOldSupportTitle),
                        modifier =
                            Modifier
                                .weight(1F)
                                .padding(
                                    start = SpacingTokens.spacingSm.resolveSpacing(),
                                    top = SpacingTokens.spacingSm.resolveSpacing(),
                                ),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                Spacer(modifier = Modifier.height(SpacingTokens.spacingLg.resolveSpacing()))
                // No style is passed here, unlike the title, so the message uses the default text
                // style in effect.
                Text(
                    text =
                        stringResource(
                            id = if (haveOldSupport) ResourceIds2.haveOldSupportMessage else ResourceIds2.noOldSupportMessage,
                        ),
                )
            }
        },
    )
}

/**
 * Full screen that stacks the header and the three cards. onClick is passed only to
 * DontHaveOldDeviceCard.
 */
@Composable
fun SavNoBackupFoundScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Box(
        modifier =
            modifier
                .fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // verticalScroll comes before the bottom padding, so the padding is part of the scrolled
        // content and the last card can scroll clear of the bottom edge. spacedBy puts spacingLg
        // between the header and each card.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = SpacingTokens.spacingXxl.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            filteredPassesHeader(
                titleResId = ResourceIds2.noBackupFoundTitle,
                textResId = ResourceIds2.noBackupFoundSubtitle,
            )
            // Called twice with opposite flags, giving the false variant first and then the true
            // variant.
            HaveOldSupportCard(haveOldSupport = false)
            HaveOldSupportCard(haveOldSupport = true)
            DontHaveOldDeviceCard(onClick = onClick)
        }
    }
}
