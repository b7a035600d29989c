/*
 * Shows an operator's brand as a circular logo followed by the brand name. The brand is found by
 * the item's `operatorId` in the map passed in. If no brand matches, nothing is drawn at all. The
 * logo loads through Coil from a request that `buildImageRequest` builds with the current context.
 */
package app.quote.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quote.ui.QuoteItem
import app.util.buildImageRequest
import coil.compose.AsyncImage
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.collections.immutable.ImmutableMap

@Composable
public fun Operator(
    operator: QuoteItem.OperatorItem,
    brands: ImmutableMap<String, AppNetwork.Operator>,
    modifier: Modifier = Modifier,
) {
    // The early return happens before the modifier is used, so a missing brand leaves no space on
    // screen.
    val brand = brands[operator.operatorId] ?: return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // The URL is set only when `logoUrl` is not null.
        val request = buildImageRequest(context) {
            brand.logoUrl?.let { setUrl(it) }
        }
        // Modifiers apply from outside in. The 16dp end gap sits outside the 32dp circle. The
        // shadow and surface background fill that circle, and the inner 2dp padding leaves the
        // image 28dp across.
        AsyncImage(request, null, Modifier.padding(end = 16.dp).size(32.dp)
            .shadow(2.dp, CircleShape).background(MaterialTheme.colorScheme.surface, CircleShape).padding(2.dp))
        // The weight lets the name take all width left after the logo. A null name is shown as
        // empty text.
        Text(brand.name ?: "", Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
