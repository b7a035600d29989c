/*
 * Draws a row of tabs, one for each transport mode in the given list, each with the mode's icon
 * and, when the mode has a name resource, its capitalized name. The caller owns the selection: the
 * row highlights the tab matching selected and reports taps through setSelected without changing
 * any state itself.
 */
package com.app.idfm.pribevio.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.core.data.transport.getModeName
import com.calberio.design.compose.transport.ui.Mode
import com.calberio.model.core.data.transport.Modes
import app.util.capitalizeFirst as capitalized

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun GroupedPointTabs(
    selected: Modes,
    modes: ImmutableList<Modes>,
    modifier: Modifier = Modifier,
    setSelected: (Modes) -> Unit
) {
    // The index is recomputed only when selected or the list changes, and the indicator reads
    // tabPositions at this index, so selected must appear in modes; with the preview's list and
    // RAPIDTRANSIT it is 0.
    val selectedIndex = remember(selected, modes) { modes.indexOf(selected) }
    // On a transparent background, the indicator moves to the selected tab's position, inset 8dp
    // on each side and drawn 3dp tall in the primary color.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.padding(top = 8.dp),
        backgroundColor = Color.Transparent,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                Modifier
                    .tabIndicatorOffset(
                        currentTabPosition = tabPositions[selectedIndex],
                    )
                    .padding(horizontal = 8.dp),
                height = 3.dp,
                color = MaterialTheme.colors.primary
            )
        },
        tabs = {
            modes.forEachIndexed { index, mode ->
                val label = remember(mode) { mode.getModeName() }
                // Selection is compared by index, and indexOf finds the first match, so if modes
                // lists a mode twice only the first of those tabs is highlighted.
                Tab(
                    selected = selectedIndex == index,
                    onClick = { setSelected.invoke(mode) },
                    text = {
                        if (label != null) {
                            // When getModeName gives no resource, this block draws nothing and the
                            // tab shows only its icon.
                            Text(
                                stringResource(label).capitalized(),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    },
                    icon = {
                        Mode(mode = mode, modifier = Modifier.size(24.dp))
                    }
                )
            }
        }
    )
}

@Preview
@Composable
private fun GroupedPointTabsPreview() {
    GroupedPointTabs(
        selected = Modes.RAPIDTRANSIT,
        modes = persistentListOf(
            Modes.RAPIDTRANSIT, Modes.LOCALTRAIN, Modes.BUS
        ),
        setSelected = {}
    )
}
