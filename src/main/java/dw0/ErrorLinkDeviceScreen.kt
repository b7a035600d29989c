/*
 * Renders a scrollable error screen inside a card: a decorative icon, a title, an HTML-formatted
 * description and two stacked buttons. The public composable only sets up the scroll container and
 * the card. It passes both click callbacks unchanged to the private content composable, which
 * wires them to the primary and secondary buttons.
 */
package dw0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import design.compose.common.AppCard
import app.textstyles.toAnnotatedString

@Composable
fun ErrorLinkDeviceScreen(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    // Scrolling is applied after fillMaxSize, so the Box fills the available space and content
    // taller than it scrolls instead of being cut off.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // The card spans the full width with small spacing on every side. Both callbacks default
        // to no-ops, so the screen can be shown without handlers.
        AppCard(
            modifier = Modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            ErrorLinkDeviceContent(
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
            )
        }
    }
}

/**
 * This composable holds no state of its own and only forwards the callbacks. The icon has no
 * content description, so accessibility services skip it. Color.Unspecified leaves the drawable's
 * own colors untinted. The title keeps the headlineSmall style but forces 18sp.
 */
@Composable
private fun ErrorLinkDeviceContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Medium padding surrounds the content, medium gaps separate each child, and every child is
    // centered horizontally.
    Column(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon
        Icon(
            painter = painterResource(id = DrawableIds.errorLinkDevice),
            contentDescription = null,
            modifier = Modifier,
            tint = Color.Unspecified
        )

        // Title
        Text(
            text = stringResource(id = ResourceIds2.errorLinkDeviceTitle),
            modifier = Modifier,
            style = MaterialTheme.typography.headlineSmall.copy(fontSize = 18.sp)
        )

        // Description
        val descriptionSource = HtmlCompat.fromHtml(
            stringResource(id = ResourceIds2.errorLinkDeviceDescription),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The description resource is parsed as HTML in compact mode, and the resulting Spanned is
        // converted to an AnnotatedString so inline markup reaches the Compose Text. The text is
        // centered because it may wrap over several lines.
        Text(
            text = descriptionSource.toAnnotatedString(),
            modifier = Modifier,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        // Primary button
        Column(verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))) {
            // The buttons share an inner column with a smaller gap than the outer one, which keeps
            // them grouped, and the primary button comes first.
            primaryButton(
                text = stringResource(id = ResourceIds2.errorLinkDevicePrimaryAction),
                onClick = onPrimaryClick
            )

            // Secondary button
            secondaryButton(
                text = stringResource(id = ResourceIds2.errorLinkDeviceSecondaryAction),
                onClick = onSecondaryClick
            )
        }
    }
}
