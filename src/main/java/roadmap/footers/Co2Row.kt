/*
 * Lays out one labelled value line: a caption label, then the value formatted through the
 * co2_value_format string resource, drawn light in the caller's color. Items are separated by the
 * small spacing token and top-aligned, so when a long label wraps onto several lines the value
 * stays level with the label's first line.
 */
package roadmap.footers

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2

@Composable
fun Co2Row(@StringRes titleId: Int, value: Int, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label all width the value does not need, so the value is pushed to
        // the right end and a long label wraps instead of squeezing it.
        Text(stringResource(id = titleId), Modifier.weight(1f), style = MaterialTheme.typography.caption)
        Text(
            stringResource(id = StringIds2.co2_value_format, value),
            color = color,
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.caption,
        )
    }
}
