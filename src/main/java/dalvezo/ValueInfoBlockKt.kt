/*
 * Renders one labelled value line: an optional title above a row holding an optional wave
 * animation and a text in which the value is emphasised ahead of its description. Callers pass
 * strings that are already formatted, and nothing here changes them.
 */
package dalvezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import design.compose.common.Dimens
import app.design.theme.resolveSpacing
import design.compose.realtime.RealtimeWaveAnimation
import design.compose.theme.getInstantColors
import androidx.compose.foundation.layout.size

@Composable
fun ValueInfoBlock(
    value: String,
    description: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    showDivider: Boolean = false,
) {
    Column(modifier = modifier) {
        // When title is null no title text is emitted, so the row sits at the top of the column.
        title?.let {
            Text(
                text = it,
                color = MaterialTheme.getInstantColors().titleColor,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.XS.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showDivider) {
                // Shown only when showDivider is true, at a fixed 12 dp, ahead of the text; the
                // row's XS spacing separates the two.
                RealtimeWaveAnimation(
                    modifier = Modifier
                        .size(12.dp),
                )
            }

            // For value "5" and description "min" this builds "5 min", where "5" uses the
            // bodyLarge size and semibold weight, while the space and "min" keep the bodyMedium,
            // normal style set on Text below.
            val text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = MaterialTheme.typography.bodyLarge.fontSize,
                        fontWeight = FontWeight.SemiBold,
                    ),
                ) // Appliquer la taille de police à la partie spécifique du texte
                {
                    append(value)
                }
                append(" ")
                append(description)
            }

            Text(
                text = text,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
