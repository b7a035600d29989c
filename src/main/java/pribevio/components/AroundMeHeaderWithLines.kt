/*
 * Shows a place name as a semibold title above a flow row of its transport modes and lines, both
 * inset by the content padding. The title has no bottom padding, so the row's compact vertical
 * padding alone sets the gap between the two.
 */
package pribevio.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.transport.ui.ModeAndLinesFlowRow
import kotlinx.collections.immutable.ImmutableList
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Line
import app.line3.TransportMode
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AroundMeHeaderWithLines(
    name: String,
    modes: ImmutableList<TransportMode>,
    lines: ImmutableList<Line>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = name,
            modifier = Modifier.padding(
                start = resolveSpacing(SpacingTokens.contentPadding),
                top = resolveSpacing(SpacingTokens.contentPadding),
                end = resolveSpacing(SpacingTokens.contentPadding)
            ),
            fontWeight = FontWeight.SemiBold
        )
        // Displays modes and lines in the order the caller provides, without filtering; the
        // grouped sheet passes modes with regional rail already removed.
        ModeAndLinesFlowRow(
            modes,
            lines,
            Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.contentPadding),
                vertical = resolveSpacing(SpacingTokens.compactSpacing)
            )
        )
    }
}
