/*
 * Draws one row that pairs a transport line's mode-and-line badge with an optional bold title. The
 * mode shown is the line's own mode when `TransportMode.fromMode` recognises it, and the step's
 * mode otherwise. The badge colour comes from the line's colour string, with black's ARGB value
 * passed as the default. The badge is hidden from accessibility services, and the title fills the
 * width the badge leaves.
 */
package dalrovio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line2.Line
import app.line3.TransportMode
import app.transport.ui.ModeAndLine
import app.util.parseColorOrDefault
import androidx.compose.ui.semantics.invisibleToUser

@Suppress("LongMethod")
@Composable
internal fun DalroVio(
    title: String?,
    line: Line,
    stepMode: TransportMode,
    modifier: Modifier = Modifier,
) {
    // Falls back to the step's mode when the line's mode is not known
    val transportMode = remember(line.mode, stepMode) { TransportMode.fromMode(line.mode) ?: stepMode }

    // The same small spacing token sets both the top padding and the gap between the badge and the
    // title.
    Row(
        modifier = modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This runs outside `remember`, so the colour string is parsed again on each recomposition
        // of the row. The result is an ARGB int, which is why it is wrapped in `Color` below.
        val color = line.color.parseColorOrDefault(Color.Black.toArgb())
        // `invisibleToUser` removes the badge from the accessibility tree, so within this row
        // screen readers reach only the title text.
        ModeAndLine(
            transportMode = transportMode,
            lineHexColor = Color(color),
            lineShortName = line.sname,
            lineImage = line.imageName,
            modifier = Modifier
                .semantics { invisibleToUser() }
                .align(Alignment.CenterVertically),
            spacing = SpacingTokens.spacingXs.resolveSpacing(),
            isCompact = false,
        )

        // A null title leaves the badge alone in the row. Because only the title carries
        // `weight(1f)`, the badge keeps its natural width and the title takes the rest.
        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .weight(1f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
