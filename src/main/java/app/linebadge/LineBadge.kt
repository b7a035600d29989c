package app.linebadge

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A mark drawn on the top end corner of a line label, such as a disruption icon. */
data class LineBadge(
    @DrawableRes val icon: Int,
    val contentDescription: String? = null,
)

/** The size of a [LineBadge] on its line label. */
enum class LineBadgeVariant(val size: Dp) {
    SMALL(10.dp),
    LARGE(16.dp),
}
