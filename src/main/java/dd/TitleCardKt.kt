/*
 * Wraps caller content in a full-width card headed by a title, so settings groups share one
 * layout. The title and content sit in a column spaced by spacingLg, and the top and bottom
 * padding can be overridden per card. The title is marked as a heading for accessibility
 * navigation.
 */
package dd

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun TitleCard(
    title: String,
    modifier: Modifier = Modifier,
    paddingTop: Dp = SpacingTokens.spacingLg.resolveSpacing(),
    paddingBottom: Dp = SpacingTokens.spacingLg.resolveSpacing(),
    content: @Composable () -> Unit
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Only vertical padding is set here, so content runs edge to edge and sets its own
        // horizontal insets, as PreferenceLine does.
        Column(
            modifier = Modifier
                .padding(top = paddingTop, bottom = paddingBottom),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                    .semantics { heading() }
            )
            content()
        }
    }
}
