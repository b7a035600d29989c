/*
 * Shows a scrollable error screen: one card with a heading row made of an icon and a title, a
 * message parsed from HTML, a plain hint, a support button and a footer parsed from HTML. It keeps
 * no state. The only behaviour is the caller's onClick, which runs when the button is pressed, and
 * the caller's modifier, which styles only the outer container.
 */
package app.nfc.attachment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.toAnnotatedString
import app.ui.button.PrimaryButton
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import app.resources3.ResourceIds2

/**
 * onClick defaults to a no-op, so a caller that passes nothing gets a button that does nothing
 * when pressed.
 */
@Composable
fun ErrorWatchAssociateToOtherAccount(modifier: Modifier = Modifier, onClick: () -> Unit = { }) {
    // fillMaxSize comes before verticalScroll, so the scroll viewport takes the available space
    // and a card taller than the screen can still be scrolled to its end.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The screen padding goes on the card's own modifier, so it spaces the card away from the
        // screen edges rather than spacing its content.
        AppCard(modifier = Modifier.padding(resolveSpacing(SpacingTokens.screenPadding))) {
            // spacedBy puts the gap only between children, not above the first or below the last,
            // so the bottom padding is needed to keep the footer off the card's edge.
            Column(
                modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.bottomPadding)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing))
            ) {
                // Icon and title are announced together as the card's heading
                Row(
                    modifier = Modifier.semantics(mergeDescendants = true) { heading() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription leaves the icon out of accessibility, so the
                    // merged heading is read from the title text alone.
                    Image(
                        painter = painterResource(AppIconRes.watchError),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.innerSpacing))
                    )
                    Text(
                        text = stringResource(ResourceIds2.errorWatchOtherAccountTitle),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The resource string is parsed as HTML in compact mode, then turned into Compose
                // text so its markup becomes styling.
                Text(
                    text = HtmlCompat.fromHtml(
                        stringResource(ResourceIds2.errorWatchOtherAccountMessage),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toAnnotatedString(),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.itemSpacing)),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Unlike the message and footer, this string is shown as plain text and is not
                // parsed as HTML.
                Text(
                    text = stringResource(ResourceIds2.errorWatchOtherAccountHint),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.itemSpacing)),
                    style = MaterialTheme.typography.bodyMedium
                )
                PrimaryButton(
                    text = stringResource(ResourceIds2.supportButtonLabel),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.itemSpacing)),
                    onClick = onClick
                )
                // Both paddings apply one after the other, so the footer gets the column's item
                // gap plus the extra section padding above it, and the same side insets as the
                // other texts.
                Text(
                    text = HtmlCompat.fromHtml(
                        stringResource(ResourceIds2.errorWatchOtherAccountFooter),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toAnnotatedString(),
                    modifier = Modifier
                        .padding(top = resolveSpacing(SpacingTokens.sectionPadding))
                        .padding(horizontal = resolveSpacing(SpacingTokens.itemSpacing)),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
