/*
 * Renders a padded card whose column stacks an illustration, a title and a description, both taken
 * as string resource ids from MessageResources. When the state carries an info message, a row with
 * an info icon and HTML-formatted text is added below. All gaps and insets come from spacing
 * tokens passed through resolveSpacing, so the layout follows the theme's spacing scale, while
 * image sizes are fixed in dp.
 */
package app.nooffers.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.toAnnotatedString
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import design.compose.common.AppCard
import ticketing.nooffers.MessageResources

/**
 * The caller's modifier styles only the outer card; the inner column always builds its own
 * modifier from scratch.
 */
@Composable
fun NoOffersScreen(
    state: MessageResources,
    modifier: Modifier = Modifier
) {
    // Screen padding is chained onto the caller's modifier, so anything the caller passed is kept
    // and the padding is applied after it.
    AppCard(
        modifier = modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The null contentDescription keeps this illustration out of accessibility
                // announcements; its top padding adds to the column's own spacing.
                Image(
                    painter = painterResource(DrawableIds.noOffersIllustration),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = resolveSpacing(SpacingTokens.spacingLg))
                        .size(120.dp)
                )

                // The column aligns children to the start and this text is not stretched, so
                // centering only affects how wrapped lines sit within the text's own width.
                Text(
                    text = stringResource(state.title),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingXs))
                )

                // The two padding calls stack: a horizontal inset first, then a bottom gap that
                // separates the description from the optional info row.
                Text(
                    text = stringResource(state.description),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs))
                        .padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
                )

                // Only the presence of the info message is checked; the text shown is a fixed HTML resource.
                if (state.infoMessage != null) {
                    // The row fills the width so the text beside the 50 dp icon wraps in the space
                    // that remains.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Image(
                            painter = painterResource(DrawableIds.info),
                            contentDescription = null,
                            modifier = Modifier.width(50.dp)
                        )
                        // Compact mode parses the markup into a Spanned with single line breaks
                        // between block elements, which toAnnotatedString then converts for
                        // Compose Text.
                        val spanned = HtmlCompat.fromHtml(
                            stringResource(ResourceIds2.noOffersInfoMessage),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                        // Only end padding is set, keeping the text off the card's right edge,
                        // while the fixed-width icon provides the gap on the left.
                        Text(
                            text = spanned.toAnnotatedString(),
                            modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingXs)),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    )
}
