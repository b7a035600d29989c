/*
 * Draws a horizontal row of transport-mode tabs, each showing an icon above a localized name, with
 * an underline under the chosen tab. ModesTab finds where the chosen mode sits in the list, uses
 * that index to place the TabRow indicator, and builds one ModeTab per mode. ModeTab wraps a
 * Material Tab and hands the icon and label slots to ModeTabContent for layout. Selection is not
 * stored here: a click reports the mode through setSelected, and the caller passes the new value
 * back in as selected.
 */
package app.transport.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode
import app.marker.getModeNameRes
import app.util.capitalizeFirst
import kotlinx.collections.immutable.ImmutableList

/**
 * Vertical padding of height is applied here on the Tab and again inside ModeTabContent, so each
 * side gets twice height. ModesTab does not pass its own height, so this default spacing token is
 * always used there.
 */
@Composable
private fun ModeTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    height: Dp = resolveSpacing(SpacingTokens.spacingXs),
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier =
            modifier
                .padding(vertical = height),
    ) {
        ModeTabContent(height = height, icon = icon, label = label)
    }
}

/**
 * Stacks the icon above the label, centered and separated by the extra-small spacing token; a null
 * slot is simply left out of the column.
 */
@Composable
private fun ModeTabContent(
    height: Dp,
    icon: (@Composable () -> Unit)?,
    label: (@Composable () -> Unit)?,
) {
    Column(
        modifier = Modifier.padding(vertical = height),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon?.invoke()
        label?.invoke()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongMethod")
@Composable
fun ModesTab(
    selected: TransportMode,
    modes: ImmutableList<TransportMode>,
    modifier: Modifier = Modifier,
    label: String? = null,
    height: Dp = 30.dp,
    setSelected: (TransportMode) -> Unit,
) {
    // indexOf gives the position of the first matching entry; remember recomputes it only when
    // selected or modes change. The same index drives both the indicator and each tab's selected
    // state.
    val selectedIndex = remember(selected, modes) { modes.indexOf(selected) }
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        indicator = { tabPositions ->
            val collapsedModifier =
                with(TabRowDefaults) {
                    // Moves and resizes the indicator to match the selected tab's bounds; the
                    // padding below then shortens it by the small spacing token on each side.
                    Modifier.tabIndicatorOffset(
                        currentTabPosition = tabPositions[selectedIndex],
                    )
                }

            TabRowDefaults.Indicator(
                modifier = collapsedModifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                height = 3.dp,
                color = MaterialTheme.colors.primary,
            )
        },
    ) {
        modes.forEachIndexed { index, mode ->
            val labelRes = remember(mode) { mode.getModeNameRes() }
            val isSelected = remember(selectedIndex, index) { selectedIndex == index }
            ModeTab(
                selected = isSelected,
                onClick = {
                    setSelected(mode)
                },
                icon = {
                    // The icon is hidden from accessibility; the label carries the description.
                    Mode(
                        modifier =
                            Modifier
                                .size(height)
                                .semantics {
                                    invisibleToUser()
                                },
                        mode = mode,
                    )
                },
                label = {
                    if (labelRes != null) {
                        val modeName = stringResource(labelRes)
                        // Builds the spoken description by joining the optional label and the mode
                        // name, dropping a null label: label "Mode" with name "bus" gives "Mode,
                        // bus", and a null label gives "bus".
                        val selectedModeName =
                            remember(label, modeName) {
                                listOfNotNull(
                                    label,
                                    modeName,
                                ).joinToString(", ")
                            }
                        // Only the visible text has its first letter capitalized ("Bus"). It is
                        // bold when selected and cut off with an ellipsis to stay on one line.
                        Text(
                            text = modeName.capitalizeFirst(),
                            modifier =
                                Modifier
                                    .semantics {
                                        contentDescription = selectedModeName
                                    },
                            style = MaterialTheme.typography.body2,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                },
            )
        }
    }
}
