/*
 * Builds a login prompt screen and a reusable icon-and-text row. The screen stacks three parts in
 * one full-size column: a colored strip as tall as statusBarHeightDp(), a scrolling block, and a
 * button area. The scrolling block holds an illustration, a title and a bordered card with four
 * RowIconText benefit rows. Below it, the button area stays fixed at the bottom. The showAlternate
 * flag only changes the labels and order of the two buttons.
 */
package offer.alvinex.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.resources5.CommonStringIds
import design.compose.common.AppColorRes
import design.compose.common.AppIconRes
import design.AppText
import app.resources3.DrawableIds
import resources.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import systembars.statusBarHeightDp

/**
 * Both callbacks default to no-ops, so the screen can be previewed without wiring. Whichever
 * button carries the BL_CONNECTION label always calls onPrimaryAction, whether it is the primary
 * or the secondary button.
 */
@Composable
fun InciteToLoginScreen(
    showAlternate: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {}
) {
    // The scrolling column below uses weight(1f), so it gets a bounded height equal to the space
    // the status strip and buttons leave over. Without that weight, the scroll would have no fixed
    // viewport and the buttons would not stay on screen.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This strip takes the status bar's height and fills it with the status bar color, so the
        // scrolling content starts below the system bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(statusBarHeightDp())
                .background(colorResource(AppColorRes.STATUS_BAR_BACKGROUND))
        )
        // Scrollable main content
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the illustration as decorative. FillWidth scales the
            // image to the screen width and lets its height follow the image's aspect ratio.
            Image(
                painter = painterResource(DrawableIds.LOGIN_ILLUSTRATION),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // The two chained paddings add together: the title gets spacingXl above it and
            // spacingMd on each side. Because the parent's spacedBy also inserts spacingMd, the
            // gap below the image is spacingMd plus spacingXl.
            Text(
                text = stringResource(StringIds.SOL_TITLE),
                modifier = Modifier
                    .padding(top = SpacingTokens.spacingXl.resolveSpacing())
                    .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )

            // Modifier order matters here. The first two paddings act as outer margins, and the
            // border and background are drawn inside them with the same medium shape. The last
            // padding insets the card's content from the border. Moving the background before the
            // paddings would paint the margins too.
            Column(
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
                    .padding(bottom = SpacingTokens.spacingSm.resolveSpacing())
                    .border(1.dp, colorResource(AppColorRes.CARD_BORDER), MaterialTheme.shapes.medium)
                    .background(colorResource(AppColorRes.CARD_BACKGROUND), MaterialTheme.shapes.medium)
                    .padding(SpacingTokens.spacingSm.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                horizontalAlignment = Alignment.Start
            ) {
                // align(CenterHorizontally) overrides the card's Start alignment for this heading
                // only.
                Text(
                    stringResource(StringIds.SOL_LIST_TITLE),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                // This text is centered as a block, but it sets no textAlign, so lines that wrap
                // stay start-aligned inside that block.
                Text(
                    stringResource(StringIds.SOL_LIST_DETAIL),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.bodyMedium
                )

                // The four rows fill the card's width and are spaced by the card's spacingSm.
                RowIconText(
                    iconRes = AppIconRes.ICON_BENEFIT_FIRST,
                    textRes = StringIds.SOL_ITEM_1
                )

                RowIconText(
                    iconRes = AppIconRes.ICON_BENEFIT_SECOND,
                    textRes = StringIds.SOL_ITEM_2
                )

                RowIconText(
                    iconRes = AppIconRes.ICON_BENEFIT_THIRD,
                    textRes = StringIds.SOL_ITEM_3
                )

                RowIconText(
                    iconRes = AppIconRes.ICON_BENEFIT_FOURTH,
                    textRes = StringIds.SOL_ITEM_4
                )
            }
        }
        // Button section below scrollable content
        Column(
            modifier = Modifier.padding(SpacingTokens.spacingMd.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            horizontalAlignment = Alignment.Start
        ) {
            // If showAlternate is true, the BL_CONNECTION button is the primary one. If it is
            // false, BL_HOME_CREATE becomes the primary button wired to onSecondaryAction, and
            // BL_CONNECTION moves to the secondary button.
            if (showAlternate)
            {
                PrimaryButton(
                    text = stringResource(StringIds.BL_CONNECTION),
                    onClick = onPrimaryAction
                )

                SecondaryButton(
                    text = stringResource(CommonStringIds.BL_HOME_ACCOUNT),
                    onClick = onSecondaryAction
                )
            }
            else
            {
                PrimaryButton(
                    text = stringResource(StringIds.BL_HOME_CREATE),
                    onClick = onSecondaryAction
                )

                SecondaryButton(
                    text = stringResource(StringIds.BL_CONNECTION),
                    onClick = onPrimaryAction
                )
            }

        }
    }
}

@Composable
fun RowIconText(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier
) {
    // mergeDescendants with an empty block joins the icon and text into one accessibility node.
    // Since the icon has no description, screen readers announce only the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified turns off tinting, so the drawable keeps its own colors instead of
        // taking the content color.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // Start alignment keeps wrapped benefit text lined up beside the icon.
        AppText(
            text = stringResource(textRes),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Start
        )
    }
}
