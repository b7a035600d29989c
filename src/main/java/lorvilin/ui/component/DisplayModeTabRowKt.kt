/*
 * Renders a tab row with one tab per display mode, each showing an icon above a label, and reports
 * taps through a callback. The component keeps no selection state: the caller passes the selected
 * index and must update it from onDisplayModeChange, which receives the tapped DisplayMode rather
 * than its index. DisplayModeTabRow draws the tabs and hands the underline to Indicator, which
 * places a 3 dp primary-colored bar under the tab at the same index.
 */
package lorvilin.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lorvilin.R
import app.chart.DisplayMode
import app.design.theme.SpacingTokens
import app.design.theme.toDp

@Composable
fun DisplayModeTabRow(
    displayModes: List<DisplayMode>,
    selectedDisplayModeIndex: Int,
    onDisplayModeChange: (DisplayMode) -> Unit,
    modifier: Modifier,
) {
    // The transparent background lets whatever sits behind the row show through, and the indicator
    // lambda swaps the default underline for Indicator below.
    TabRow(
        selectedTabIndex = selectedDisplayModeIndex,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        indicator = { tabPositions ->
            Indicator(
                tabPositions = tabPositions,
                selectedDisplayModeIndex = selectedDisplayModeIndex,
            )
        },
    ) {
        displayModes.forEachIndexed { index, displayMode ->
            val isSelected = remember(selectedDisplayModeIndex, index) { selectedDisplayModeIndex == index }

            val text = remember(displayMode) {
                // An exhaustive when with no else branch, so a new DisplayMode value will not
                // compile until a string here and an icon below are added for it.
                when (displayMode) {
                    DisplayMode.DISTANCE -> R.string.display_mode_distance
                    DisplayMode.CO2 -> R.string.display_mode_co2
                }
            }

            Tab(
                selected = isSelected,
                onClick = { onDisplayModeChange(displayMode) }
            ) {
                val iconId = when (displayMode) {
                    DisplayMode.DISTANCE -> R.drawable.ic_distance
                    DisplayMode.CO2 -> R.drawable.ic_co2
                }

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Selected tabs tint both icon and label with the primary color and the rest
                    // with onSurface, so the highlight follows selectedDisplayModeIndex.
                    val iconTextTint = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface

                    // The content description is null because the label below already names the
                    // tab.
                    Icon(
                        painter = painterResource(id = iconId),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconTextTint,
                    )

                    Text(
                        text = stringResource(text),
                        modifier = Modifier.padding(
                            top = SpacingTokens.spacingXs.toDp(),
                            bottom = SpacingTokens.spacingSm.toDp(),
                        ),
                        color = iconTextTint,
                        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                    )

                }
            }
        }
    }
}

@Composable
fun Indicator(
    tabPositions: List<TabPosition>,
    selectedDisplayModeIndex: Int
) {
    // tabPositions holds one entry per tab, so selectedDisplayModeIndex must lie in 0 until
    // displayModes.size; with two modes, index 1 puts the bar under the second tab, while index 2
    // would throw.
    TabRowDefaults.Indicator(
        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedDisplayModeIndex]),
        height = 3.dp,
        color = MaterialTheme.colors.primary,
    )
}
