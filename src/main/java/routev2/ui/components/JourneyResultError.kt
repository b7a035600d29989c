/*
 * Compose view for a journey-result error: a centered, padded column showing the error's icon and
 * its message as clickable HTML text. A refresh button that calls onClick is added only when the
 * error asks for one. All content comes from the ContentState.Error argument, and the same spacing
 * token sets both the padding and the gap between items.
 */
package routev2.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import app.ui.button.PrimaryButton
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.ClickableHtmlText
import resources.R as KeyRes
import app.routev2.ui.ContentState

@Composable
fun JourneyResultError(
    error: ContentState.Error,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = true) {}
            .padding(resolveSpacing(SpacingTokens.spacingMd)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null content description keeps the fixed-size icon out of accessibility output. The
        // message below carries the meaning.
        Image(
            painter = painterResource(id = error.iconRes),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
        )
        ClickableHtmlText(
            text = error.errorRes.asString(),
            style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
        )
        // When showRefreshButton is false, nothing here calls onClick, so its default no-op is
        // harmless.
        if (error.showRefreshButton) {
            PrimaryButton(text = androidx.compose.ui.res.stringResource(KeyRes.string.refresh), onClick = onClick)
        }
    }
}
