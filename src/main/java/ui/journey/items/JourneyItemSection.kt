/*
 * Shows a journey section title as an accessibility heading whose state description also names the
 * transport mode.
 */
package ui.journey.items

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import app.routev2.ui.toNameRes
import app.layout2.LineLayout
import androidx.compose.ui.semantics.heading

@Composable
fun JourneyItemSection(title: String?, routeTab: LineLayout.LineType, modifier: Modifier = Modifier) {
    // A null title renders nothing at all, not even an empty Text.
    title?.let {
        val modeDescription = routeTab.toNameRes()?.let { res -> stringResource(res) }
        Text(
            modifier = modifier.semantics {
                heading()
                // Joins the title and the mode name with a comma, such as "Title, Mode". When
                // toNameRes gives no resource, only the title is used.
                stateDescription = listOfNotNull(it, modeDescription)
                    .joinToString(", ")
            },
            text = title,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
