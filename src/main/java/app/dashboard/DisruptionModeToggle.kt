/*
 * Shows the given tabs as a centred group of toggle buttons. Labels and accessibility descriptions
 * come from each tab's label and tag resources, and a toggle is reported back as the tab at that
 * position.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import design.compose.common.TogglableButtonGroup
import kotlinx.collections.immutable.toImmutableList

@Composable
fun DisruptionModeToggle(
    tabs: List<DisruptionModeTab>,
    selectedTab: DisruptionModeTab,
    onTabSelected: (DisruptionModeTab) -> Unit,
) {
    // Recomputed only when the selection or the list changes. The index is -1 when the selected
    // tab is not in the list.
    val selectedIndex = remember(selectedTab, tabs) { tabs.indexOf(selectedTab) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // getOrNull drops any toggled index outside the list.
        TogglableButtonGroup(
            buttons = tabs.map { stringResource(it.labelRes) }.toImmutableList(),
            onButtonToggled = { index ->
                tabs.getOrNull(index)?.let(onTabSelected)
            },
            selectedIndex = selectedIndex,
            contentDescriptions = tabs.map { stringResource(it.tagRes) }.toImmutableList(),
        )
    }
}
