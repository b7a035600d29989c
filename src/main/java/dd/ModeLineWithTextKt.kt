/*
 * Shows a transport mode and line badge followed by a line of text in one vertically centred row.
 * The badge comes from ModeAndLine, and the mode name is looked up from the current context's
 * resources. When the text already spells out the mode name and short line name, the badge is
 * hidden from accessibility services so the same words are not read twice.
 */
package dd

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.line3.TransportMode
import app.marker.getModeName
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.transport.ui.ModeAndLine

@Composable
fun ModeLineWithText(
    lineMode: TransportMode,
    lineColor: Color,
    lineSName: String,
    lineName: String?,
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val modeName = getModeName(lineMode, LocalContext.current.resources)
        // The badge is not read out when the text already names the mode and the line
        val badgeModifier = if(text == "$modeName $lineSName") {
            // An empty clearAndSetSemantics block drops the semantics of the badge and all its
            // children.
            Modifier.clearAndSetSemantics { }
        } else {
            Modifier
        }
        ModeAndLine(
            lineMode,
            lineColor,
            lineSName,
            lineName,
            Modifier.then(badgeModifier),
        )
        // weight(1f) gives the text all the width the badge leaves, so long text wraps instead of
        // pushing the badge out.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .weight(1f)
                .padding(start = SpacingTokens.spacingSm.resolveSpacing()),
        )
    }
}
