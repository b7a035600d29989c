/*
 * Renders a Material tab row of schedule tabs, with one ScheduleTabItem per entry. SchedulesTabRow
 * finds the selected index in the list and gives each item its selection state. It also passes a
 * highlight flag, which is set only for mode tabs that contain TRAMWAY while the row-level flag is
 * true. Each item shows, in order of preference, the first transport mode icon, the tab's image or
 * its title text, and adds a primary-colored dot when highlighted. A tap passes the tapped tab
 * back out through setSelected.
 */
package schedule.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.`is`.android.views.schedules.ScheduleTab
import kotlinx.collections.immutable.ImmutableList
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode
import app.transport.ui.Mode as TransportModeIcon

@Composable
fun ScheduleTabItem(
    tab: ScheduleTab,
    highlighted: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
    minWidth: Dp = 30.dp,
    onSelect: (ScheduleTab) -> Unit,
) {
    val title = stringResource(tab.title)
    Tab(
        selected = selected,
        onClick = {
            onSelect(tab)
        },
        modifier = modifier
            .padding(
                bottom = resolveSpacing(SpacingTokens.spacingSm),
            ),
    ) {
        // Only a ModesTab supplies a mode icon, and only from its first mode. An empty mode list
        // gives null and falls through to the image or text branch. Keying on tab means the lookup
        // is redone only when the tab changes.
        val modeIcon = remember(tab) {
            (tab as? ScheduleTab.ModesTab)?.modes?.firstOrNull()
        }
        val icon = tab.icon
        val description = stringResource(tab.title)

        val tint = MaterialTheme.colors.primary
        val indicatorSize = 8.dp
        // Dot in the top end corner marks a highlighted tab
        val indicatorModifier = Modifier
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                    // The dot is drawn after the content, so it sits on top. Its center is the
                    // top-right corner (x = width, y = 0), so an 8 dp dot with a 4 dp radius
                    // reaches 4 dp past the top and end edges.
                    drawCircle(
                        color = tint,
                        radius = indicatorSize.toPx() / 2,
                        center = Offset(size.width, 0f),
                    )
                }
            }
        // width(minWidth) sets a fixed width, 30 dp by default, rather than a minimum. The
        // semantics description gives the icon branches the tab title as their accessible label.
        var textModifier = Modifier
            .width(minWidth)
            .semantics {
                contentDescription = description
            }

        // The dot modifier is chained after width and semantics, so it draws within the
        // fixed-width bounds of the icon or text.
        if (highlighted) {
            textModifier = textModifier.then(indicatorModifier)
        }

        if (modeIcon != null) {
            TransportModeIcon(
                modeIcon,
                modifier = textModifier,
            )
        } else if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = textModifier,
            )
        } else {
            Text(
                text = title,
                modifier = textModifier,
            )
        }
    }
}

@Composable
fun SchedulesTabRow(
    selected: ScheduleTab,
    highlighted: Boolean,
    tabs: ImmutableList<ScheduleTab>,
    modifier: Modifier = Modifier,
    setSelected: (ScheduleTab) -> Unit,
) {
    // Precondition: selected must be an element of tabs, because this index is used directly to
    // look up tabPositions for the indicator.
    val selectedIndex = remember(tabs, selected) { tabs.indexOf(selected) }

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                height = 3.dp,
                color = MaterialTheme.colors.primary,
            )
        },
    ) {
        tabs.forEachIndexed { index, tab ->
            val isSelected = remember(selectedIndex, index) { selectedIndex == index }
            val modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))
            // A ModesTab is highlighted only when its modes include TRAMWAY and the row-level flag
            // is true. A tab without TRAMWAY, or any non-mode tab, never shows the dot.
            val isHighlighted = tab is ScheduleTab.ModesTab &&
                tab.modes.contains(TransportMode.TRAMWAY) &&
                highlighted

            ScheduleTabItem(
                tab = tab,
                highlighted = isHighlighted,
                onSelect = setSelected,
                selected = isSelected,
                modifier = modifier,
            )
        }
    }
}
