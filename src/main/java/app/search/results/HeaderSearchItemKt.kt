/*
 * Draws a search-results section header and a loading placeholder with the same paddings and
 * titleSmall style, so the layout keeps its size when the real header replaces the placeholder.
 */
package app.search.results

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.calberio.design.compose.util.shimmerPlaceHolder
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun HeaderSearchItem(
    text: String,
    modifier: Modifier = Modifier
) {
    // The heading semantics let screen readers jump between result sections; padding is applied at
    // the top and sides only, never the bottom.
    Text(
        text = text,
        modifier = modifier
            .padding(top = resolveSpacing(SpacingTokens.spacingLg))
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            .semantics { heading() },
        style = MaterialTheme.typography.titleSmall
    )
}

// Placeholder shown while search results are loading.
@Composable
fun HeaderSearchItemShimmer(
    modifier: Modifier = Modifier
) {
    // Repeats the header's paddings exactly, so content below doesn't shift.
    Row(
        modifier = modifier
            .padding(top = resolveSpacing(SpacingTokens.spacingLg))
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
    ) {
        // The fixed text only sets the placeholder's width and line height.
        Text(
            text = "header",
            modifier = Modifier.shimmerPlaceHolder(),
            style = MaterialTheme.typography.titleSmall
        )
    }
}
