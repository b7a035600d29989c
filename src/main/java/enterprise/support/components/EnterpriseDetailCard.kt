/*
 * Draws a full-width elevated card with a logo image and a name on one row, and an optional
 * caller-supplied section below a divider. The public function sets the card's size and elevation
 * on a Surface. It passes the content lambda, URL and name to a private layout function. That
 * function adds the divider and the extra column only when the lambda is non-null, so callers that
 * pass nothing get just the header row.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun EnterpriseDetailCard(
    logoUrl: String,
    name: String,
    modifier: Modifier = Modifier,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // defaultMinSize keeps the card at least 62dp tall, but it can still grow with its content,
    // for example when the extra section is shown.
    Surface(
        modifier = modifier
            .defaultMinSize(minHeight = 62.dp)
            .fillMaxWidth(),
        elevation = 6.dp
    ) {
        EnterpriseDetailCardContent(content, logoUrl, name)
    }
}

@Composable
private fun EnterpriseDetailCardContent(
    content: (@Composable ColumnScope.() -> Unit)?,
    logoUrl: String,
    name: String
) {
    Column(
        modifier = Modifier.padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null description means accessibility services skip the logo, and only the 54dp
            // height is fixed.
            AsyncImage(
                model = logoUrl,
                contentDescription = null,
                modifier = Modifier.height(54.dp)
            )
            // The image has no weight, so the row measures it first. The leftover width is then
            // split 60/40 between this gap and the name, which pushes the name toward the right.
            // For example, 300dp left over gives a 180dp gap and a 120dp name.
            Spacer(modifier = Modifier.weight(0.6f))
            Text(
                text = name,
                modifier = Modifier.weight(0.4f),
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Optional extra section below a divider
        if (content != null) {
            Divider(
                modifier = Modifier.padding(top = 14.dp, bottom = 20.dp)
            )
            // The caller's lambda runs in this ColumnScope with the same 14dp side padding as the
            // header row, so the two sections line up.
            Column(
                modifier = Modifier.padding(horizontal = 14.dp),
                content = content
            )
        }
    }
}
