/*
 * Renders a clickable card that shows a support item's title and description, with a trailing
 * icon. The public function wraps the layout in a Surface that reports the item's id when tapped.
 * The onClick overload of Surface is experimental in Material, which is why the function opts in.
 * The private function arranges the text column and the icon in one vertically centred row.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import com.app.idfm.maas.ui.enterprise.support.SupportItem

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EnterpriseSupportCard(
    support: SupportItem.ContentItem.BasicContent,
    modifier: Modifier = Modifier,
    onSupportClick: (String) -> Unit
) {
    // A tap passes only support.id to the callback, so the caller must look the item up again if
    // it needs more than the id.
    Surface(
        onClick = { onSupportClick(support.id) },
        modifier = modifier
            .defaultMinSize(minHeight = 62.dp)
            .fillMaxWidth(),
        elevation = 6.dp
    ) {
        EnterpriseSupportCardContent(support)
    }
}

@Composable
private fun EnterpriseSupportCardContent(support: SupportItem.ContentItem.BasicContent) {
    Row(
        modifier = Modifier.padding(top = 17.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the icon. Long titles or
        // descriptions wrap instead of pushing the icon off the card.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = support.title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1
            )
            // Vertical padding on an empty Spacer adds 5dp above and 5dp below, a 10dp gap between
            // the title and the description.
            Spacer(modifier = Modifier.padding(vertical = 5.dp))
            Text(
                text = support.description,
                style = MaterialTheme.typography.overline
            )
        }
        // The icon is decorative (null description) and takes the theme's primary colour, so it
        // follows theme changes.
        Icon(
            painter = painterResource(id = DrawableIds.cardTrailingIcon),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = MaterialTheme.colors.primary
        )
    }
}
