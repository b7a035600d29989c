/*
 * Draws a message on a rounded, coloured band. BannerType supplies a background and a content
 * colour, and InfoBanner uses the content colour for the icon tint, the text and the action label
 * alike.
 */
package banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The kinds of banner; each has its own colours. */
enum class BannerType(val background: Color, val content: Color) {
    /**
     * ARGB hex values with a full 0xFF alpha, so both colours are opaque. The background colour
     * comes first, the content colour second.
     */
    WARNING(Color(0xFFFFF3CD), Color(0xFF664D03)),
    ERROR(Color(0xFFF8D7DA), Color(0xFF842029)),
}

/**
 * A message on a coloured band: the icon (when [showIcon] and [icon] is set) before the text, and
 * under them the action button when [actionText] is set.
 */
@Composable
fun InfoBanner(
    text: String,
    type: BannerType,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    @DrawableRes icon: Int? = null,
    actionText: String? = null,
    onActionClick: () -> Unit = {},
) {
    // The caller's modifier goes first, so its own size or placement applies before the full
    // width, the background and the 12.dp inner padding. The background is set before the padding,
    // so it also fills the padded area.
    Column(
        modifier
            .fillMaxWidth()
            .background(type.background, RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon needs both the flag and an id. With showIcon true and icon null, only the
            // text is shown.
            if (showIcon && icon != null) {
                Icon(painterResource(icon), contentDescription = null, tint = type.content, modifier = Modifier.size(24.dp))
            }
            // The 8.dp start padding is applied even when no icon precedes the text.
            Text(text, color = type.content, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
        }
        // A null actionText draws no button, so the default empty onActionClick is never reached.
        actionText?.let {
            TextButton(onClick = onActionClick) { Text(it, color = type.content) }
        }
    }
}
