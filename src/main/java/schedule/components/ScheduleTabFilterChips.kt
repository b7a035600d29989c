/*
 * Renders a horizontally scrolling row of filter chips, one per schedule tab, and reports taps
 * through onSelected. Tapping an unselected chip passes its tab, and tapping the selected chip
 * again passes null. The caller owns the selection: the row only compares selectedTab with each
 * tab to decide which chip shows as selected. ScheduleTabLeadingIcon draws each chip's icon: a
 * mode drawable tinted with the current content color when the tab has a primary mode, otherwise
 * the tab's own icon resource.
 */
package schedule.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.marker.DrawableOptions
import app.marker.getCachedDrawable
import app.marker.getModeColorRes
import app.marker.getModeShape
import app.drawable.rememberDrawablePainter
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.`is`.android.views.schedules.ScheduleTab
import kotlinx.collections.immutable.ImmutableList
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleTabFilterChips(
    selectedTab: ScheduleTab?,
    tabs: ImmutableList<ScheduleTab>,
    onSelected: (ScheduleTab?) -> Unit,
    modifier: Modifier = Modifier
) {
    // One spacing value serves as both the outer horizontal padding and the gap between chips, so
    // the end chips sit as far from the edges as from each other.
    val spacing = resolveSpacing(SpacingTokens.spacingSm)

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        items(
            count = tabs.size,
            key = { index -> tabs[index].toString() },
            contentType = { null }
        ) { index ->
            val tab = tabs[index]
            // Uses ScheduleTab equality, and a null selectedTab leaves every chip unselected.
            val isSelected = (selectedTab == tab)
            // Only the first character is changed, titlecased in the default locale, so "bus
            // lines" becomes "Bus lines". A first character that is not lowercase is kept as is.
            val label = stringResource(tab.title)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

            FilterChip(
                label = { Text(label) },
                selected = isSelected,
                onClick = {
                    // Clicking the active tab again clears the selection
                    onSelected(if (isSelected) null else tab)
                },
                leadingIcon = {
                    ScheduleTabLeadingIcon(tab)
                }
            )
        }
    }
}

/**
 * Shows a tinted mode drawable for tabs bound to a transport mode, otherwise the tab's own icon.
 */
@Composable
private fun ScheduleTabLeadingIcon(tab: ScheduleTab) {
    // The tint is the content color in effect where the icon is composed, so the icon follows
    // whatever color the chip supplies.
    val iconTint = LocalContentColor.current
    val primaryMode = tab.primaryMode

    if (primaryMode != null) {
        val context = LocalContext.current
        // The drawable helper takes an ARGB int, and the same int serves as a remember key.
        val borderColor = iconTint.toArgb()

        // Keyed on mode, color and context, so the drawable is rebuilt only when one of them
        // changes, for example when the tint changes.
        val drawable = remember(primaryMode, borderColor, context) {
            // When getModeColorRes returns null, the drawable stays null and no icon is drawn;
            // this branch does not fall back to tab.icon.
            getModeColorRes(primaryMode)?.let { modeColorRes ->
                getCachedDrawable(
                    context = context,
                    iconRes = modeColorRes,
                    colorInt = borderColor,
                    parameters = DrawableOptions(
                        borderType = primaryMode.getModeShape(context),
                        borderColorOverride = borderColor
                    )
                )
            }
        }

        if (drawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit
            )
        }
    } else {
        val icon = tab.icon

        // A tab with neither a primary mode nor an icon gets no leading image.
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
    }
}
