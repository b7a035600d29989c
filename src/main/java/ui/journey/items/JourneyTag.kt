/*
 * Wraps DefaultChip as a journey tag whose background and text colors can be overridden by color
 * resource ids.
 */
package ui.journey.items

import androidx.annotation.ColorRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import design.compose.common.DefaultChip
import app.resources4.ColorIds

@Composable
fun JourneyTag(
    text: String,
    modifier: Modifier = Modifier,
    @ColorRes backgroundColorRes: Int? = null,
    @ColorRes contentColorRes: Int? = null,
) {
    // Each color falls back on its own. The background falls back to ColorIds.tagColor and the
    // content to the theme's primary color, so passing only one id keeps the other default. The
    // text is bodyMedium at medium weight.
    DefaultChip(
        text = text,
        modifier = modifier,
        color = backgroundColorRes
            ?.let { colorResource(id = it) }
            ?: colorResource(id = ColorIds.tagColor),
        contentColor = contentColorRes?.let { colorResource(id = it) } ?: MaterialTheme.colorScheme.primary,
        textStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
    )
}
