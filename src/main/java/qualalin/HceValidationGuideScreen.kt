/*
 * Draws a two-page, scrollable guide on validating, with HceValidationGuideScreen choosing the
 * page from a zero-based index. The first page shows an optional purchase confirmation, a title
 * and steps 1 and 2 with images. The second page shows an illustration with an animation layered
 * over it, step 3 and a phone-case warning. Both pages build their steps with StepItem, which lays
 * out an icon and title row and then an optional subtitle and image. Each page keeps its own
 * scroll state, and no other state is shared.
 */
package qualalin

import validation.HowToValidateRoute
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources3.RawIds
import app.resources3.StringIds
import design.compose.common.AppColorRes
import design.compose.common.AppStringRes2
import design.compose.common.ISLottieAnimation
import app.bottombar.DimenIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun HceHelpFirstPage(route: HowToValidateRoute) {
    // Background comes before the padding, so its colour fills the whole screen. The padding comes
    // after verticalScroll, so it sits inside the scrolled content and scrolls away with it.
    Column(
        modifier = Modifier
            .background(colorResource(AppColorRes.screenBackground))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            .padding(
                top = dimensionResource(DimenIds.contentTopPadding),
                bottom = resolveSpacing(SpacingTokens.spacingXl)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the PURCHASE route shows the confirmation line. Every other route starts straight
        // at the spacer below it.
        if (route == HowToValidateRoute.PURCHASE) {
            Text(
                text = stringResource(StringIds.purchaseConfirmation),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }

        // This spacer is drawn whatever the route, so the title always has the same gap above it.
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingMd)))
        Text(
            text = stringResource(StringIds.validationGuideTitle),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingXl)))

        // The index values 1 and 2 go into each icon's content description. The second page goes
        // on with index 3, so the numbering runs across both pages.
        StepItem(
            iconRes = DrawableIds.stepOneIcon,
            titleRes = StringIds.stepOneTitle,
            index = 1,
            imageRes = DrawableIds.stepOneImage
        )
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingXl)))
        StepItem(
            iconRes = DrawableIds.stepTwoIcon,
            titleRes = StringIds.stepTwoTitle,
            index = 2,
            imageRes = DrawableIds.stepTwoImage
        )
    }
}

@Composable
fun HceHelpSecondPage() {
    // This page spaces its children with Arrangement.spacedBy instead of Spacer calls. Each of its
    // three children is therefore separated by the same extra-large gap.
    Column(
        modifier = Modifier
            .background(colorResource(AppColorRes.screenBackground))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            .padding(
                top = dimensionResource(DimenIds.contentTopPadding),
                bottom = resolveSpacing(SpacingTokens.spacingXl)
            ),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXl)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is a fixed 250dp square clipped to 80dp corners, so the image and the animation
        // are both cut to the same rounded shape.
        Box(
            modifier = Modifier
                .size(250.dp)
                .clip(RoundedCornerShape(80.dp))
        ) {
            // The illustration has a null description, so it is treated as decorative. The
            // animation is the later child in the Box, so it is drawn on top of the image.
            Image(painter = painterResource(DrawableIds.secondPageIllustration), contentDescription = null)
            ISLottieAnimation(RawIds.hceAnimation, repeat = true)
        }
        StepItem(
            iconRes = DrawableIds.stepThreeIcon,
            titleRes = StringIds.stepThreeTitle,
            index = 3
        )
        WarnRemovePhoneCase()
    }
}

@Composable
fun HceValidationGuideScreen(page: Int, route: HowToValidateRoute) {
    // Only pages 0 and 1 draw anything. The when has no else branch, so any other page value
    // leaves the screen empty.
    when (page) {
        0 -> HceHelpFirstPage(route)
        1 -> HceHelpSecondPage()
    }
}

/**
 * When a step has no index, its icon gets no content description. The subtitle and the image are
 * only drawn when their resource IDs are not null.
 */
@Composable
fun StepItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    index: Int? = null,
    @StringRes subtitleRes: Int? = null,
    @DrawableRes imageRes: Int? = null,
) {
    // Merging descendants means a screen reader reads the icon description, title and subtitle
    // together as one announcement.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Reads the whole step as a single accessibility node
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = index?.let {
                    stringResource(AppStringRes2.stepNumberDescription, it)
                },
                modifier = Modifier.size(30.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )

            // The 30dp minimum height matches the icon size. A one-line title is centred against
            // the icon, while a longer title can grow taller than it.
            Box(
                modifier = Modifier.defaultMinSize(minHeight = 30.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = stringResource(titleRes),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Normal)
                )
            }
        }

        subtitleRes?.let {
            Text(
                text = stringResource(it),
                modifier = Modifier
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal)
            )
        }

        // The image has no description of its own, so within the merged node only the icon
        // description, title and subtitle are announced.
        imageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingMd)),
            )
        }
    }
}
