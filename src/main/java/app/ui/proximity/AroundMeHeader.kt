/*
 * Draws the head row of an around-me card: an icon, the title with the subtitle below it, then the
 * distance. The icon is loaded with Coil from the operator's logo URL when there is one. Otherwise
 * a local image is used: the mode's resource, or the fallback icon when the mode has none. The
 * distance text appears only when formatDistance returns a value for it.
 */
package app.ui.proximity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode
import app.marker.getModeColorRes
import app.resources6.BikeResIds
import app.search.results.formatDistance
import coil.compose.AsyncImage
import com.calberio.model.core.data.network.AppNetwork

/**
 * The head of an around-me detail card: the operator's logo (else the mode's icon), the place's
 * [title] and its distance from the user, and below them [subtitle], the kind of place.
 */
@Composable
fun AroundMeHeader(
    operator: AppNetwork.Operator?,
    mode: TransportMode,
    title: String,
    distance: Int,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null operator and an operator without a logo URL both lead to the local icon in the
        // else branch.
        val logoUrl = operator?.logoUrl
        if (logoUrl != null) {
            // This uses the same 32dp size as the local icon, so the text that follows starts at
            // the same place whichever branch runs.
            AsyncImage(model = logoUrl, contentDescription = operator?.name, modifier = Modifier.size(32.dp))
        } else {
            // getModeColorRes can return null, and BikeResIds.fallbackModeIcon covers that case.
            // Unlike the logo, this icon has no content description.
            Image(
                painter = painterResource(mode.getModeColorRes() ?: BikeResIds.fallbackModeIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
        }
        // The title and subtitle are stacked in one column, so the row treats them as a single
        // slot between the icon and the distance.
        Column {
            Text(text = title, style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.SemiBold)
            Text(text = subtitle, style = MaterialTheme.typography.body2)
        }
        // The Int distance is widened to Double for formatDistance. When formatDistance returns
        // null, no text is added and the row ends after the column.
        formatDistance(distance.toDouble(), LocalContext.current)?.let {
            Text(text = it, style = MaterialTheme.typography.body2)
        }
    }
}
