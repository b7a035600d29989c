/*
 * Draws a location as a title row with the location icon, and an optional subtitle row under it
 * when the item has one. The icon takes its tint from the Material3 color scheme. The subtitle
 * color comes from the `appColors` extension on the older Material `MaterialTheme`.
 */
package app.quote.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quote.ui.QuoteItem
import app.resources4.DrawableIds
import theme.appColors

/**
 * The caller's modifier goes only on the outer column, and both rows are left-aligned in it. A
 * location without a subtitle therefore takes just one row of height.
 */
@Composable
public fun Location(location: QuoteItem.LocationItem, modifier: Modifier = Modifier): Unit =
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The icon is decorative, with no content description. The end padding of 8dp plus the
            // width of 18dp make up a 26dp leading block.
            Icon(painterResource(id = DrawableIds.locationIcon), contentDescription = null,
                modifier = Modifier.padding(end = 8.dp).size(18.dp),
                tint = MaterialTheme.colorScheme.primary)
            // The title is drawn at 14sp in semibold, after the icon in the same top-aligned row.
            Text(location.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
        // When the subtitle is null, no second row is drawn. The 26dp spacer below equals the
        // icon's 8dp padding plus its 18dp size, so the subtitle starts in line with the title
        // text.
        location.subtitle?.let { subtitle ->
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Indents the subtitle under the title, past the icon
                Spacer(Modifier.size(26.dp))
                Text(subtitle, color = androidx.compose.material.MaterialTheme.appColors.secondaryText)
            }
        }
    }
