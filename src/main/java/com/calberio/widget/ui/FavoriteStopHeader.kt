/*
 * Draws the top of one favorite stop card in a Glance widget and only reads the
 * FavoriteStopWidgetItem it is given. A fixed 38 dp row holds up to two icons and the bold title,
 * with a smaller stop area line below it. Each optional part is left out whole, so the title moves
 * left when an icon is missing.
 */
package com.calberio.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.util.decodeBase64Bitmap
import com.calberio.widget.FavoriteStopWidgetItem

/**
 * Header of a favorite stop card: the line icon (stored as Base64 in the widget state), the
 * disruption icon when there is one, the favorite's title, and the stop area name under them.
 */
@Composable
fun FavoriteStopHeader(item: FavoriteStopWidgetItem, modifier: GlanceModifier = GlanceModifier) {
    // Decoding runs again only when the Base64 string changes, not on each recomposition; a null
    // result means no line icon is drawn.
    val lineBitmap = remember(item.lineIcon) { item.lineIcon.decodeBase64Bitmap() }
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp).height(38.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (lineBitmap != null) {
                Image(provider = ImageProvider(lineBitmap), contentDescription = null, modifier = GlanceModifier.size(28.dp))
                Spacer(modifier = GlanceModifier.width(5.dp))
            }
            // 0 means no disruption icon; 0 is never a valid Android resource id.
            if (item.disruptionResId != 0) {
                Image(provider = ImageProvider(item.disruptionResId), contentDescription = null, modifier = GlanceModifier.size(16.dp))
                Spacer(modifier = GlanceModifier.width(5.dp))
            }
            // One line only, so a long title stays inside the 38 dp row.
            Text(
                text = item.title,
                maxLines = 1,
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            )
        }
        // An empty name drops this line and its bottom padding, so the card is that much shorter.
        if (item.stopAreaName.isNotEmpty()) {
            Text(
                text = item.stopAreaName,
                maxLines = 1,
                modifier = GlanceModifier.padding(start = 10.dp, end = 10.dp, bottom = 3.dp),
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 12.sp)
            )
        }
    }
}
