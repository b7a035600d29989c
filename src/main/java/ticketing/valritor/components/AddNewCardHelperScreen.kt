/*
 * Builds a one-page onboarding screen that shows how to add a card. AddNewCardHelperScreen passes
 * the caller's two callbacks and an upper-cased button label to SinglePageOnboardingScreen. That
 * screen's content slot hands back a color, and ScreenContent uses it to draw a centered column:
 * illustration, title, subtitle, an icon-and-text hint row and, only when showSteps is true, three
 * numbered steps. Every text and icon tint uses that supplied color, so the body follows whatever
 * color the onboarding screen picks. No state is kept; the output depends only on showSteps and
 * the resources.
 */
package ticketing.valritor.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import spacer.VerticalSpacer
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.resolveSpacing
import app.design.theme.getTypography as resolveTypography
import app.strings.StringIds
import java.util.Locale
import qualalin.StepItem
import onboarding2.SinglePageOnboardingScreen
import ticketing.resources.TicketingDrawables
import ticketing.resources.TicketingStrings

/**
 * Helper screen explaining how to add a new card.
 *
 * @param showSteps Whether the step-by-step instructions should be displayed.
 * @param onPrimary Callback passed as the screen's primary action.
 * @param onSecondary Callback passed as the screen's secondary action.
 */
@Composable
fun AddNewCardHelperScreen(
    showSteps: Boolean,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
) {
    // The primary callback becomes the confirm action and the secondary becomes dismiss.
    // Upper-casing with Locale.ROOT keeps the label the same on every device locale; for example,
    // a Turkish locale would otherwise change how the letter i is cased.
    SinglePageOnboardingScreen(
        validationButton = stringResource(StringIds.addCardHelperTitle).uppercase(Locale.ROOT),
        onConfirmClick = onPrimary,
        onDismissClick = onSecondary,
    ) { contentColor ->
        ScreenContent(
            showSteps = showSteps,
            contentColor = contentColor,
        )
    }
}

/**
 * Body content for the helper screen.
 *
 * Groups the illustration, title, body copy, the hint row and the optional numbered steps.
 */
@Composable
private fun ScreenContent(
    showSteps: Boolean,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // Horizontal and bottom padding are separate calls because they pad different sides; there is
    // no top padding, so the illustration sits at the top edge of the slot.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            .padding(bottom = resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(TicketingDrawables.infoIcon),
            contentDescription = null,
        )

        VerticalSpacer(resolveSpacing(SpacingTokens.spacingMd))

        Text(
            text = stringResource(TicketingStrings.addCardTitle),
            color = contentColor,
            textAlign = TextAlign.Center,
            style = resolveTypography(TextStyles.lgBold),
        )

        VerticalSpacer(resolveSpacing(SpacingTokens.spacingMd))

        Text(
            text = stringResource(TicketingStrings.addCardSubtitle),
            color = contentColor,
            textAlign = TextAlign.Center,
            style = resolveTypography(TextStyles.mdRegular),
        )

        // This gap is the extra-small step rather than the medium one used elsewhere, so the hint
        // row sits visibly closer to the subtitle.
        VerticalSpacer(resolveSpacing(SpacingTokens.spacingXs))

        // wrapContentWidth keeps the row only as wide as its content, so the parent's
        // CenterHorizontally centers the icons and hint text as one group.
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both hint icons have null descriptions; the hint text next to them is what screen
            // readers announce.
            Icon(
                painter = painterResource(TicketingDrawables.hintLeadingIcon),
                contentDescription = null,
                tint = contentColor,
            )
            Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingXs)))
            Icon(
                painter = painterResource(TicketingDrawables.hintTrailingIcon),
                contentDescription = null,
                tint = contentColor,
            )
            Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))
            Text(
                text = stringResource(TicketingStrings.addCardHint),
                color = contentColor,
                style = resolveTypography(TextStyles.mdBold),
            )
        }

        VerticalSpacer(resolveSpacing(SpacingTokens.spacingMd))

        // When showSteps is false, the column ends with the medium spacer above followed by the
        // bottom padding.
        if (showSteps) {
            // spacedBy puts the same large gap between the title and each step, with no gap before
            // the first child or after the last.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            ) {
                Text(
                    text = stringResource(TicketingStrings.stepsTitle),
                    color = contentColor,
                    style = resolveTypography(TextStyles.smBold),
                )
                // Each step's index is hard-coded, so reordering these calls also means
                // renumbering them to keep the shown sequence 1, 2, 3.
                StepItem(
                    iconRes = TicketingDrawables.stepOneIcon,
                    titleRes = TicketingStrings.stepOne,
                    index = 1,
                )
                StepItem(
                    iconRes = TicketingDrawables.stepTwoIcon,
                    titleRes = TicketingStrings.stepTwo,
                    index = 2,
                )
                StepItem(
                    iconRes = TicketingDrawables.stepThreeIcon,
                    titleRes = TicketingStrings.stepThree,
                    index = 3,
                )
            }
        }
    }
}
