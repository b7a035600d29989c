/*
 * Shares one composable lambda that draws a pill-shaped badge with a pluralized count of lines,
 * for callers that pass the count in.
 */
package app.transport.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources6.StyleIds
import app.resources4.ColorIds

/**
 * As a singleton, this object creates the lambda once and gives the same reference to every
 * caller.
 */
object ComposableSingletonsModeAndLinesFlowRowKt {

    /**
     * Clipping comes before background, so the colour fills only the circular shape. The padding
     * sits on the Text, so the badge grows with the label.
     */
    val linesCountBadge: @Composable (Int) -> Unit = { lines ->
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(colorResource(id = ColorIds.badgeBackground))
        ) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument that puts the number in the string.
            Text(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                text = pluralStringResource(StyleIds.linesCount, lines, lines),
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = ColorIds.badgeText),
                textAlign = TextAlign.Center
            )
        }
    }
}
