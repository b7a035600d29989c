/*
 * Draws a two-tab passes screen from a caller-owned TabState. A crossfade switches between a
 * loading view and the content. The content is either an error card or a toggle row of tabs above
 * the current tab's list. The screen holds no data of its own: taps are passed out through the
 * callbacks, and a new TabState redraws it.
 */
package drasatia.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import welnonia.tabs.TabState
import welnonia.tabs.tabTitleRes
import app.ui.button.ButtonToggleGroup
import app.ui.loading.LoadingStateView
import app.card.model.Operation
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.passes.common.PassesCardError
import app.resources3.ResourceIds2
import app.util.isGreaterThan
import kotlinx.collections.immutable.toImmutableList
import ticket.items.DeviceItem
import ticket.items.TicketItem

@Composable
fun DrasaTiaScreen(
    passesState: TabState,
    onTabChange: (DrasaTiaTab) -> Unit,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onRefreshClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onFilterClick: () -> Unit = {},
    onDeviceEvent: (TicketItem) -> Unit = {},
    onBackupEvent: (DeviceItem) -> Unit = {},
    onAddClick: () -> Unit = {}
) {

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val isRefreshing = rememberSaveable { mutableStateOf(false) }
        // Only the Loading state counts as loading here, so ChangeTab keeps the tab row on screen
        // and shows its spinner lower down.
        val isLoading: Boolean = passesState is TabState.Loading

        // The crossfade is keyed on a boolean, so it animates only when loading starts or ends.
        // Moving between Error and tab content, or between tabs, changes the content with no fade.
        Crossfade(
            targetState = isLoading,
            label = "DrasaTiaChangeStateAnimation"
        ) { loading ->
            when {
                loading -> {
                    LoadingStateView()
                }

                // On the error card, the primary button reports through onBackClick and the
                // secondary button through onAddClick. The isNoNetwork flag is passed on as
                // checkConnectivity.
                passesState is TabState.Error -> {
                    PassesCardError(
                        checkConnectivity = passesState.isNoNetwork,
                        onPrimaryClick = onBackClick,
                        secondaryLabel = ResourceIds2.errorResource,
                        onSecondaryClick = onAddClick
                    )
                }

                // The toggle row is drawn for every TabSelection state, so it stays visible
                // whether the body below is a spinner or data.
                passesState is TabState.TabSelection -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // The enum's declaration order sets the button order, and each button's
                        // index is a position in this list. It is remembered, so the list is built
                        // once.
                        val tabs = remember { DrasaTiaTab.entries }
                        // The index is used both ways: currentTab becomes the selected index, and
                        // a tapped index goes back through tabs[it] to the DrasaTiaTab given to
                        // onTabChange.
                        val currentTabIndex = tabs.indexOf(passesState.currentTab)

                        ButtonToggleGroup(
                            selectedIndex = currentTabIndex,
                            buttons = tabs.map { stringResource(it.tabTitleRes()) }.toImmutableList(),
                            onTabChange = { onTabChange(tabs[it]) },
                            modifier = Modifier
                                .padding(
                                    horizontal = SpacingTokens.spacingScreenPadding.resolveSpacing()
                                )
                                .padding(
                                    top = SpacingTokens.spacingLg.resolveSpacing(),
                                    bottom = SpacingTokens.spacingSm.resolveSpacing()
                                ),
                            badgeCount = { index ->
                                // Only the backups tab shows a badge, and only when it has a positive count
                                when {
                                    index == tabs.indexOf(DrasaTiaTab.BACKUPS) && passesState.backupCount.isGreaterThan(0) -> {
                                        passesState.backupCount
                                    }

                                    else -> null
                                }
                            }
                        )

                        // Only ChangeTab and Data draw a body. Any other TabSelection state leaves
                        // just the toggle row.
                        when (passesState) {
                            is TabState.ChangeTab -> {
                                LoadingStateView()
                            }

                            is TabState.Data -> {
                                // Data holds a single items list, and it is handed to whichever
                                // tab is current.
                                when (passesState.currentTab) {
                                    DrasaTiaTab.DEVICES -> {
                                        // On the devices tab, onSearchClick handles the devices
                                        // action and onFilterClick the watch action. onDeviceEvent
                                        // gets a selected TicketItem, and onBackupEvent gets the
                                        // DeviceItem whose action was picked.
                                        DevicesScreen(
                                            devices = passesState.items,
                                            isCurrentDeviceLinked = passesState.isCurrentDeviceLinked,
                                            supportType = passesState.currentSupport,
                                            isCurrentWatchLinked = passesState.isCurrentWatchLinked,
                                            mediaTypeFilter = Operation.MyDevices,
                                            onDevicesAction = onSearchClick,
                                            onWatchAction = onFilterClick,
                                            onDeviceSelected = onDeviceEvent,
                                            onDeviceActionSelected = onBackupEvent,
                                        )
                                    }

                                    DrasaTiaTab.BACKUPS -> {
                                        // The backups tab shares onDeviceEvent with the devices
                                        // tab for item selection. Its single action reports
                                        // through onRefreshClick.
                                        BackupsScreen(
                                            backups = passesState.items,
                                            mediaTypeFilter = Operation.MyBackUps,
                                            onAction = onRefreshClick,
                                            onItemSelected = onDeviceEvent,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
