/*
 * Renders a screen under a toolbar that shows a loading view, an error card or a tabbed list,
 * chosen from the given DrasaTiaState. The composable keeps no state of its own: tabs, items, the
 * active tab and the device link state all come from the caller, and every user action goes back
 * out through a callback. A tab button reports its position, which the caller maps back to a
 * DrasaTiaTab and passes in again as activeTab, and the inner Crossfade then swaps between the
 * devices and backups lists.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.demands.components.ButtonToggleGroup
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaState
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import com.`is`.android.billetique.nfc.sav.ui.passes.getTabName
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * All callbacks except onTabChange default to no-ops, so a caller that omits one gets a control
 * that does nothing when tapped.
 */
@Composable
fun DrasaTiaScreen(
    tabs: ImmutableList<DrasaTiaTab>,
    items: ImmutableList<MediaTypeItem>,
    isCurrentDeviceLinked: DeviceLinkState,
    activeTab: DrasaTiaTab,
    passesState: DrasaTiaState,
    onTabChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    reloadData: () -> Unit = {},
    retrieveTitles: () -> Unit = {},
    linkDevice: () -> Unit = {},
    actionOnDevice: (MediaTypeItem) -> Unit = {},
    showInfoAlert: (DeviceItem) -> Unit = {},
    goBack: () -> Unit = {}
) {

    // Box places the toolbar and the state Crossfade in the same area, drawn in that order.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        //TOOLBAR
        SavToolbarHeader(Modifier.fillMaxWidth())
        // Switches between loading, error and content
        Crossfade(targetState = passesState, label = "DrasaTiaChangeStateAnimation") { state ->
            when {
                // LOADING
                state.loading -> {
                    // Loading is tested before error, so a state with both flags set shows the
                    // loading view.
                    LoadingStateView()
                }
                // ERROR
                state.error -> {
                    // Retry calls reloadData and the close button calls goBack; this branch shows
                    // no tabs.
                    PassesCardError(
                        onClickCallback = reloadData,
                        closeButtonStringRes = com.`is`.android.billetique.nfc.R.string.ticketing_button_close,
                        onCloseCallback = goBack
                    )
                }
                else -> {
                    // Reached only when the state is neither loading nor in error.
                    Column {

                        // indexOf yields -1 when activeTab is not in tabs, and that -1 is passed
                        // unchanged as activeIndex.
                        val indexOfActiveTab = tabs.indexOf(activeTab)
                        // Names are built in the same order as tabs, so button positions match tab
                        // indices; with tabs [DEVICES, BACKUPS] and activeTab BACKUPS, button 1 is
                        // active and tapping button 0 calls onTabChange(0).
                        val tabNames: List<String> = tabs.map { tab ->
                            stringResource(
                                id = getTabName(tab)
                            )
                        }

                        // onToggle reports a position, not a DrasaTiaTab; the caller must look it
                        // up in tabs.
                        ButtonToggleGroup(
                            activeIndex = indexOfActiveTab,
                            items = tabNames.toImmutableList(),
                            onToggle = onTabChange,
                            modifier = Modifier
                                .padding(horizontal = MaterialTheme.spacings.small)
                                .padding(
                                    top = MaterialTheme.spacings.medium,
                                    bottom = MaterialTheme.spacings.small
                                )
                        )

                        // Keyed on activeTab alone, so switching tabs animates only this area
                        // while the toggle group stays in place.
                        Crossfade(targetState = activeTab, label = "DrasaTiaChangeStateAnimation") {
                            // Any tab value other than DEVICES or BACKUPS falls to the empty
                            // branch and shows nothing below the toggle group.
                            when (it) {
                                // DEVICE TAB
                                DrasaTiaTab.DEVICES -> {
                                    // Both tabs receive the same full items list; the
                                    // MediaTypeFilter argument is what tells each screen which
                                    // entries it concerns.
                                    DevicesScreen(
                                        passes = items,
                                        isCurrentDeviceLinkState = isCurrentDeviceLinked,
                                        mediaTypeFilters = MediaTypeFilter.MY_DEVICES,
                                        linkDevice = linkDevice,
                                        actionOnDevice = actionOnDevice,
                                        showInfoAlert = showInfoAlert
                                    )
                                }
                                // BACKUPS TAB
                                DrasaTiaTab.BACKUPS -> {
                                    // Shares actionOnDevice with the devices tab, so one handler
                                    // serves item actions from both lists.
                                    BackupsScreen(
                                        passes = items,
                                        mediaTypeFilters = MediaTypeFilter.BACKUPS,
                                        retrieveTitles = retrieveTitles,
                                        actionOnDevice = actionOnDevice
                                    )
                                }
                                else -> {}
                            }
                        }

                    }
                }
            }
        }

    }
}
