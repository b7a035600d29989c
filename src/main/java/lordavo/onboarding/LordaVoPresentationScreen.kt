/*
 * Lays out a stateless, vertically scrollable and centred column: a full-width illustration, a
 * title, an HTML-formatted description and then a block of two buttons. The buttons' click
 * handlers come from the caller. The default no-op handlers let the screen be drawn without any
 * wiring. All sizes come from SpacingTokens resolved at composition, so spacing follows the theme
 * rather than fixed dp values.
 */
package lordavo.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.textstyles.toAnnotatedString
import app.ui.button.primaryButton
import app.ui.button.secondaryButton

@Composable
fun LordaVoPresentationScreen(
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) {
    // verticalScroll lets content taller than the screen scroll. spacedBy puts a spacingLg gap
    // between every pair of direct children, including around the spacer.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fit together with fillMaxWidth scales the drawable to the column width while keeping its
        // aspect ratio, so its height follows the screen width.
        Image(
            painter = painterResource(id = DrawableIds.drawableSlot62),
            contentDescription = stringResource(id = ResourceIds.presentationImageDescription),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(id = ResourceIds.presentationTitle),
            modifier = Modifier
                .padding(top = SpacingTokens.spacingSm.resolveSpacing())
                .padding(horizontal = SpacingTokens.spacingXxl.resolveSpacing()),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        // The resource text is parsed as HTML and converted to an AnnotatedString, so tags in the
        // string render as styling instead of literal text. Compact mode separates block elements
        // with a single line break.
        Text(
            text = HtmlCompat.fromHtml(
                stringResource(id = ResourceIds.presentationDescription),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
                .toAnnotatedString(),
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingXxl.resolveSpacing()),
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The buttons get their own nested column so they can use tighter spacingSm gaps and
        // narrower side margins than the text above.
        Column(
            modifier = Modifier
                .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                .padding(bottom = SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            primaryButton(
                text = stringResource(id = ResourceIds.presentationPrimaryButton),
                onClick = primaryAction
            )
            // Only the secondary button explicitly asks to fill the width; the primary button
            // relies on primaryButton's own default sizing.
            secondaryButton(
                text = stringResource(id = ResourceIds.presentationSecondaryButton),
                fillMaxWidth = true,
                onClick = secondaryAction,
            )
        }
    }
}
