/*
 * Draws the ineligibility screen in Compose: an alert card whose text and right-hand status icon
 * depend on switchRequested, with an FAQ button below it. Clicks on the card action and on the FAQ
 * button go straight to the caller's callbacks. tagScreen runs from a LaunchedEffect keyed on
 * switchRequested. It fires on first composition and again each time that flag changes, but not on
 * every recomposition.
 */
package app.ineligibility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.R
import app.ui.button.TertiaryButton
import compose.card.AlertCardWithBody
import app.design.theme.SpacingTokens
import app.design.theme.toDp

@Composable
internal fun IneligibilityScreen(
    modifier: Modifier = Modifier,
    switchRequested: Boolean,
    onClick: () -> Unit,
    onClickFaq: () -> Unit,
    tagScreen: (Boolean) -> Unit,
) {

    // Shared padding for the alert card; the FAQ button uses the same token, but only
    // horizontally.
    val boxModifier = Modifier
        .padding(SpacingTokens.contentPadding.toDp())
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With switchRequested true, the body, the action text and the right-hand status badge all
        // switch to their switch-requested variants; otherwise the defaults are used.
        AlertCardWithBody(
            // The title is only shown while no switch has been requested.
            title = if (switchRequested) null else stringResource(R.string.ineligibility_title),
            text = stringResource(
                id = if (switchRequested) R.string.ineligibility_body_switch_requested else R.string.ineligibility_body,
            ),
            modifier = boxModifier,
            primaryText = stringResource(
                id = if (switchRequested) R.string.ineligibility_action_switch_requested else R.string.ineligibility_action,
            ),
            onPrimaryClick = onClick,
            icon = { IneligibilityIcons(hasError = switchRequested) },
        )
        TertiaryButton(
            text = stringResource(R.string.ineligibility_faq),
            modifier = Modifier.padding(horizontal = SpacingTokens.contentPadding.toDp()),
            onClick = onClickFaq,
        )
    }
    // Keyed on switchRequested, so recompositions with an unchanged flag do not report the screen
    // again; a change cancels the previous effect and runs tagScreen with the new value.
    LaunchedEffect(
        switchRequested,
    ) {
        tagScreen(switchRequested)
    }
}

/**
 * Two 130 dp illustrations side by side, each with a 24 dp status badge pinned to its bottom-end
 * corner.
 */
@Composable
private fun IneligibilityIcons(hasError: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.contentGap.toDp()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
            // content colour.
            Icon(
                painter = painterResource(id = R.drawable.ineligibility_left_image),
                contentDescription = null,
                modifier = Modifier.sizeIn(minWidth = 130.dp, minHeight = 130.dp),
                tint = Color.Unspecified
            )
            // The left badge is always the default status icon, whatever hasError is.
            Icon(
                painter = painterResource(id = app.resources4.R.drawable.ic_status_default),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .sizeIn(minWidth = 24.dp, minHeight = 24.dp),
                tint = Color.Unspecified
            )
        }
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(id = R.drawable.ineligibility_right_image),
                contentDescription = null,
                modifier = Modifier.sizeIn(minWidth = 130.dp, minHeight = 130.dp),
                tint = Color.Unspecified
            )
            // Only this badge reflects hasError, showing the switch-requested icon when it is
            // true.
            Icon(
                painter = painterResource(
                    id = if (hasError) app.resources4.R.drawable.ic_status_switch_requested else app.resources4.R.drawable.ic_status_default
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .sizeIn(minWidth = 24.dp, minHeight = 24.dp),
                tint = Color.Unspecified
            )
        }
    }
}
